/*
 * Shows a reservation form whose date spinners start on today's date, checks the required fields,
 * and posts the booking to a web endpoint through ApiPost. onCreateView inflates the layout, fills
 * the spinners in setSpinners, and then preselects today in setNow; that order matters because
 * setNow reads the adapters setSpinners installs. onClick validates the input, builds parallel
 * name/value arrays and starts the asynchronous request with this fragment as delegate.
 * processFinish then shows a success or failure toast and loads the home fragment.
 */
package com.quadevex.app.lunarossa.Modules.Reservas;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quadevex.app.lunarossa.Api.ApiPost;
import com.quadevex.app.lunarossa.Api.AsyncResponse;
import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.R;

import java.util.Calendar;

/**
 * Booking form screen. It posts the entered reservation to the bookings endpoint and shows a toast
 * with the result. onCreateView and every handler dereference mainActivity, which onAttach sets, so
 * a fragment the system rebuilds has it too.
 */
public class ReservasFragment extends Fragment implements AsyncResponse,View.OnClickListener {
    private MainActivity mainActivity;
    private View view;
    /**
     * spinnerInvitados is an EditText, and its text is sent as the guest count.
     */
    private EditText nombre,telefono,email,textComentarios,spinnerInvitados;
    private Spinner spinnerDia,spinnerMes,spinnerAno,spinnerHora,spinnerMinutos;
    private EditText textHora;

    private String template,sender,receiver,subject,body;
    private String[] phone={""};

    /**
     * The template goes into the arguments Bundle so it is still there when the system recreates
     * the fragment; readBundle copies it back in onCreateView.
     */
    public static ReservasFragment newInstance(String templ){
        Bundle arg=new Bundle();
        arg.putString("template",templ);
        ReservasFragment fragment=new ReservasFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Any value set here is replaced in onAttach by the activity the fragment is attached to.
     */
    public void setMainActivity(MainActivity app){
        mainActivity=app;
    }

    private void readBundle(Bundle bundle) {
        // With no arguments, template keeps its current value, which is null on a fresh instance.
        if (bundle != null) {
            template = bundle.getString("template");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        this.mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance){
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view=inflater.inflate(R.layout.reservas,container,false);
        readBundle(this.getArguments());
        // This throws if the activity has no support action bar.
        mainActivity.getSupportActionBar().setTitle(getResources().getString(R.string.title_reservas));

        // setSpinners must run before setNow, which reads the adapters it creates.
        setSpinners();
        setNow();
        //Text
        textComentarios=view.findViewById(R.id.textComentarios);
        //Text Reserva
        nombre=view.findViewById(R.id.nombreReserva);
        telefono=view.findViewById(R.id.telfReserva);
        email=view.findViewById(R.id.emailReserva);
        spinnerInvitados=view.findViewById(R.id.invitados_spinner);

        Button btn = view.findViewById(R.id.sendMail);
        btn.setOnClickListener(this);


        return view;
    }

    private void setNow(){
        //Fecha actual
        Calendar calendario = Calendar.getInstance();
        String year=String.valueOf(calendario.get(Calendar.YEAR));
        // DAY_OF_MONTH has no leading zero, so the 5th matches only an item written "5".
        String day= String.valueOf(calendario.get(Calendar.DAY_OF_MONTH));

        int month=calendario.get(Calendar.MONTH);

        //Set Adapters
        for(int count=0;count<spinnerDia.getAdapter().getCount();count++){
            if(day.equals(spinnerDia.getItemAtPosition(count).toString())){
                spinnerDia.setSelection(count);
            }
        }

        for(int count=0;count<spinnerMes.getAdapter().getCount();count++){
            // Calendar.MONTH is zero-based, so January selects position 0 and December position
            // 11, whatever text mes_array shows there.
            if(month==count){
                spinnerMes.setSelection(count);
            }
        }

        // spinnerAno holds only the current and the next year, so this always selects position 0.
        for(int count=0;count<spinnerAno.getAdapter().getCount();count++){
            if(year.equals(spinnerAno.getItemAtPosition(count).toString())){
                spinnerAno.setSelection(count);
            }
        }
    }

    private void setSpinners(){
        //Spinners
        spinnerDia = view.findViewById(R.id.dia_spinner);
        // Each adapter uses spinner_item for the closed spinner and the platform layout for the
        // dropdown list.
        ArrayAdapter<CharSequence> adapterDia = ArrayAdapter.createFromResource(mainActivity,
                R.array.dias_array,R.layout.spinner_item);
        adapterDia.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDia.setAdapter(adapterDia);

        spinnerMes = view.findViewById(R.id.mes_spinner);
        ArrayAdapter<CharSequence> adapterMes = ArrayAdapter.createFromResource(mainActivity,
                R.array.mes_array,R.layout.spinner_item);
        adapterMes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMes.setAdapter(adapterMes);

        spinnerAno = view.findViewById(R.id.ano_spinner);
        Integer year=Calendar.getInstance().get(Calendar.YEAR);
        // For a current year Y the choices are Y and Y+1 as strings, so a booking can be at most
        // one calendar year ahead.
        String[] years={year.toString(),(year + 1)+""};
        ArrayAdapter<String> adapterAno = new ArrayAdapter<String>(this.getActivity(),
                R.layout.spinner_item,years);
        adapterAno.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAno.setAdapter(adapterAno);


        //Spinner Hora
        spinnerHora = view.findViewById(R.id.hora_spinner);
        ArrayAdapter<CharSequence> adapterHora = ArrayAdapter.createFromResource(mainActivity,
                R.array.horas_array,R.layout.spinner_item);
        adapterHora.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerHora.setAdapter(adapterHora);

        //Spinner Minutos
        spinnerMinutos = view.findViewById(R.id.minutos_spinner);
        ArrayAdapter<CharSequence> adapterMinutos = ArrayAdapter.createFromResource(mainActivity,
                R.array.minutos_array,R.layout.spinner_item);
        adapterMinutos.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMinutos.setAdapter(adapterMinutos);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {

        //Envio en Reservas
        String n_comensales=spinnerInvitados.getText().toString();
        String spinnerHora_str=spinnerHora.getSelectedItem().toString();
        String spinnerMin_str=spinnerMinutos.getSelectedItem().toString();
        Log.e("mierda",spinnerInvitados.getText().toString());

        // compareTo(...)==0 is an exact, case-sensitive match. A spinner left on its placeholder
        // text ("Personas", "hora", "minutos") or any empty name, email, phone or guest field
        // shows the error toast and sends nothing. Comments are optional.
        if(nombre.length()==0 || email.length()==0 || telefono.length()==0
                || spinnerInvitados.length()==0 || n_comensales.compareTo("Personas")==0
                || spinnerHora_str.compareTo("hora")==0 || spinnerMin_str.compareTo("minutos")==0){

            // Mensaje formulario vacio o con errores
            Toast toast = Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.msg_order_empty), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();

        }else{
            //Envio Post - Reservas
            String apiKey = this.mainActivity.getResources().getString(R.string.api_key);
            String userId = this.mainActivity.getResources().getString(R.string.user_id);
            String token  = this.mainActivity.getCarrito().getToken();

            // name[i] is posted with value[i], so both arrays must keep the same order and length,
            // ten entries each.
            String[] name={"name","email","phone","uuid","comensales","comments","date","time","apiToken","user"};
            // The date is built from the spinners' displayed text as day/month/year, so the month
            // part is the mes_array text, not a number.
            String fecha=spinnerDia.getSelectedItem().toString()+"/"+spinnerMes.getSelectedItem().toString()+"/"
                    +spinnerAno.getSelectedItem().toString();
            // An hour item "21" and a minutes item "30" give "21:30".
            String time=spinnerHora_str+":"+spinnerMin_str;
            String[] value={nombre.getText().toString(),
                    email.getText().toString(),
                    telefono.getText().toString(),
                    token,
                    n_comensales,
                    textComentarios.getText().toString(),
                    fecha,
                    time,
                    apiKey,
                    userId
            };
            String url=this.mainActivity.getResources().getString(R.string.api_reservas);
            ProgressBar progressBar = this.view.findViewById(R.id.progressBar);
            progressBar.setProgress(0);
            // LinearLayout.LayoutParams takes pixels, so the bar is 100x100 px with a 20 px left
            // margin, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100);
            params.setMargins(20, 0, 0, 0);
            progressBar.setLayoutParams(params);
            ApiPost task = new ApiPost(name,value);
            task.setProgressBar(progressBar);
            // The delegate is set before execute so the response reaches processFinish.
            task.delegate=this;
            task.execute(url);
        }
    }

    // -- Mensaje de si ha realizado o no reserva correctamente ---//

    @Override
    public void processFinish(String output) {
        //En 200 todo ok, otro valor algo ha pasado
        String msg = "";
        // Only the exact string "200" counts as success; any other output shows the failure
        // message.
        if (output.equals("200")) {
            msg = mainActivity.getResources().getString(R.string.msg_reserva_success);
        } else {
            //Error al reservar
            msg = mainActivity.getResources().getString(R.string.msg_reserva_fail);
        }
        Toast toast = Toast.makeText(mainActivity, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
        // Both outcomes leave the form and load the home fragment with the activity's template,
        // not this fragment's template field.
        mainActivity.getMenuLogic().getFragMenu().loadFragmentHome(mainActivity.getTemplate());
    }

}
