/*
 * Shows the venue details on the home screen. On view creation it checks connectivity once. When
 * online, it starts an ApiTask for the data endpoint with the user id appended and hands the task
 * this fragment as its AsyncResponse. When offline, it replaces the layout's content with a
 * network warning. processFinish parses the JSON text into a Data object kept in a field, scales
 * text sizes from the display width, and fills the description, the schedule and two phone
 * buttons. Tapping a phone button goes through callTelf, which either asks for the call permission
 * or starts a direct call.
 */
package com.quadevex.app.lunarossa.Modules.Home.Data;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quadevex.app.lunarossa.Api.ApiTask;
import com.quadevex.app.lunarossa.Api.AsyncResponse;
import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.R;
import com.quadevex.app.lunarossa.utils.LayoutResources;
import com.quadevex.app.lunarossa.utils.Utilities;

public class DataFragment extends Fragment implements AsyncResponse {

    //vars
    private MainActivity mainActivity;
    /**
     * Read from the arguments in onCreateView; it stays null when the fragment was created without
     * arguments.
     */
    private String template;
    /**
     * Result of the single connectivity check in onCreateView; it is not checked again later.
     */
    private boolean network;
    /**
     * Root inflated in onCreateView; processFinish looks up every widget through it, so it must
     * not run before onCreateView.
     */
    private View view;
    /**
     * Set only by processFinish; the phone click listeners read it at tap time, so they always use
     * the latest parsed Data.
     */
    private Data data;

    public static DataFragment newInstance(String template) {
        Bundle args = new Bundle();
        args.putString("template", template);
        DataFragment fragment = new DataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public DataFragment(){

    }

    /**
     * onAttach overwrites this with the attached context, so the value set here matters only
     * before attachment.
     */
    public void setMainActivity(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            this.template = bundle.getString("template");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the hosting activity is not MainActivity; every later use
        // of mainActivity depends on this cast.
        this.mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.data, container, false);

        readBundle(getArguments());

        //Check if network is available
        Utilities utilities = new Utilities(mainActivity.getBaseContext());
        this.network = utilities.isNetworkAvailable();

        if(network) {
            String url = getResources().getString(R.string.api_data);
            // The user id is appended with no separator, so the api_data string must already end
            // where the id belongs.
            url += mainActivity.getApiUserId();

            ProgressBar progressBar = view.findViewById(R.id.progressBar);
            // Reset before the request starts; the same bar is handed to the task below.
            progressBar.setProgress(0);

            ApiTask task = new ApiTask();
            task.setProgressBar(progressBar);
            // processFinish, this fragment's AsyncResponse method, is the receiver the task is
            // given for its result.
            task.delegate = this;
            task.execute(url);
        }else{
            //Layout Resources
            LinearLayout main = view.findViewById(R.id.mainData);
            // Clears the placeholders so the warning is the only child; no request is made in this
            // branch, so these views are not filled.
            main.removeAllViews();
            View mainDanger = LayoutResources.getDangerText(mainActivity, R.string.danger_network);
            main.addView(mainDanger);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /*
     * async Task
     */

    @Override
    public void processFinish(String output) {

        //Json output to Data
        this.data = DataModel.jsonToData(output);

        //Screen width
        double screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Sizes are raw pixels taken from the full display width, not the view's width: a 1080 px
        // wide display gives 37.8 px body text and a 54 px description.
        float textSize = (float)(screenWidth * 0.035);

        //Descripcion
        TextView description = this.view.findViewById(R.id.descripcion);
        float descriptionSize = (float)(screenWidth * 0.05);
        description.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionSize);
        // If parsing stopped at a missing key, this and later fields hold whatever Data has by
        // default.
        description.setText(data.getDescription());


        //TitleHorario
        TextView titleHorario = this.view.findViewById(R.id.titleHorario);
        titleHorario.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        //Horario
        TextView horario = this.view.findViewById(R.id.horario);
        horario.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        horario.setText(data.getHorario());

        //Telefono
        Button telefono1 = this.view.findViewById(R.id.callTelf1);
        telefono1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        telefono1.setText(data.getTelf1());

        Button telefono2 = this.view.findViewById(R.id.callTelf2);
        telefono2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        telefono2.setText(data.getTelf2());

        //Set onClick events in calls
        telefono1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callTelf(data.getTelf1());
            }
        });

        telefono2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callTelf(data.getTelf2());
            }
        });
    }

    /*
     *  Buttons onClick events
     */

    private void callTelf(String tf){
        // ACTION_CALL dials without a confirmation step and needs CALL_PHONE granted at runtime,
        // hence the check before starting it.
        if(ContextCompat.checkSelfPermission( mainActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
            // This branch only asks for the permission, with request code 1; no call is started on
            // this tap.
            ActivityCompat.requestPermissions(mainActivity, new String[]{Manifest.permission.CALL_PHONE},1);
        }else{
            // The number text from the API goes into the tel: URI as it is, with no formatting or
            // checking.
            startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse( "tel:" + tf)));
        }
    }
}
