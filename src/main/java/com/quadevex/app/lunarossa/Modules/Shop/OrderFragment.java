/*
 * Collects delivery details and card data for the cart held by MainActivity, charges the card
 * through Stripe, and only after a successful charge posts the order to the shop API. onCreateView
 * fills the form and computes the total in cents from the cart's discounted total plus shipping.
 * onClick validates the fields and postal code, disables the button and asks ClientSecret for a
 * payment intent secret, whose callback starts the Stripe confirmation. The result comes back
 * through onActivityResult into PaymentResultCallback, which either calls createOrderQuadevex or
 * shows an error and re-enables the button. processFinish handles the server's answer, returns to
 * the home screen and clears the cart only on a "200" code.
 */
package com.quadevex.app.lunarossa.Modules.Shop;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quadevex.app.lunarossa.Api.ApiPost;
import com.quadevex.app.lunarossa.Api.AsyncResponse;
import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.Modules.Shop.Stripe.ClientSecret;
import com.quadevex.app.lunarossa.R;
import com.quadevex.app.lunarossa.utils.Utilities;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.view.CardInputWidget;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class OrderFragment extends Fragment implements AsyncResponse, View.OnClickListener {

    /**
     * Set by onAttach from the host context, so the host must be a MainActivity; every resource
     * lookup, toast and cart read in this class goes through it.
     */
    private MainActivity mainActivity;

    private String template;
    private View view;
    private EditText name, email, addressNumber, cp, telf, addressNotes, orderNotes;
    /**
     * Name of the place picked in the autocomplete widget; it stays null until a place is
     * selected, and onClick refuses the order while it is null or empty.
     */
    private String dir;
    private TextView totalPrice, lblTotal, orderDiscount, orderDiscountPrice, linkPrivacy;
    private LinearLayout linearFragment;
    private CheckBox privacy;
    private Button btOrder;
    /**
     * Order total in cents, computed once in onCreateView and passed to ClientSecret, so cart
     * changes made after the view is built do not change the charged amount.
     */
    private int amount;
    private CardInputWidget cardInputWidget;
    /**
     * Filled by the ClientSecret callback and read by startCheckoutStripe, which that same
     * callback calls right after setting it.
     */
    private String paymentIntentClientSecret;
    /**
     * Created anew on each checkout attempt; it stays null until the first card confirmation is
     * sent, which is why onActivityResult checks it.
     */
    private Stripe stripe;

    /**
     * Stores the template id in the arguments bundle so it survives fragment re-creation;
     * readBundle reads it back in onCreateView.
     */
    public static OrderFragment newInstance(String id_template){
        Bundle args = new Bundle();
        args.putString("template", id_template);

        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    private void readBundle(Bundle args){
        if(args != null){
            template = args.getString("template");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than MainActivity.
        this.mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.order, container, false);

        readBundle(getArguments());

        // Poner titulo en la barra superior
        String title = getResources().getString(R.string.title_order);
        mainActivity.getSupportActionBar().setTitle(title);

        // RESTO DE PROGRAMA
        name                = view.findViewById(R.id.nameOrder);
        telf                = view.findViewById(R.id.telfOrder);
        addressNumber       = view.findViewById(R.id.addressNumber);
        addressNotes        = view.findViewById(R.id.addressNotes);
        email               = view.findViewById(R.id.emailOrder);
        telf                = view.findViewById(R.id.telfOrder);
        cp                  = view.findViewById(R.id.cpOrder);
        lblTotal            = view.findViewById(R.id.orderLblTotal);
        totalPrice          = view.findViewById(R.id.orderTotalPrice);
        orderNotes          = view.findViewById(R.id.orderNotes);
        orderDiscount       = view.findViewById(R.id.orderDiscount);
        orderDiscountPrice  = view.findViewById(R.id.orderDiscountPrice);
        privacy             = view.findViewById(R.id.checkBoxPrivacy);
        linkPrivacy         = view.findViewById(R.id.linkPrivacy);
        cardInputWidget     = view.findViewById(R.id.cardInputWidget);
        btOrder             = view.findViewById(R.id.btOrder);

        // The postal code is taken from its own field and checked against the delivery list, so
        // the card widget does not ask for one.
        cardInputWidget.setPostalCodeEnabled(false);

        // Lets links in the privacy text respond to taps.
        linkPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        Cart carrito = mainActivity.getCarrito();

        String lbl_total1 = mainActivity.getResources().getString(R.string.total_envio);
        String lbl_total2 = lbl_total1;
        // The starting total is the cart's discounted pickup total; shipping is added below only
        // when it is not free.
        Float suma = carrito.getTotalPickWithDiscount();

        // Free shipping needs the discounted total strictly above the threshold: with a threshold
        // of 20 and a total of exactly 20, the shipping cost is still added.
        if(carrito.getTotalPickWithDiscount() > carrito.getEnvioGratis()){
            lbl_total2 += " (Envío Gratis)";
        }else{

            lbl_total2 += " (A domicilio + " + carrito.getShipping() + "€)";
            suma = suma + carrito.getShipping();
        }
        lblTotal.setText(lbl_total2);

        // Recalculamos el precio del total por si fractura
        amount = Math.round(Float.parseFloat(Utilities.formatPrice(suma * 100)));
        // Dividing by 100D keeps the decimals for display: an amount of 1250 shows as 12.5 and
        // 1200 as 12.0.
        String total = String.valueOf(amount / 100D);
        totalPrice.setText(total + "€");

        // The discount percent and amount are shown for information only; the total above already
        // includes the discount through getTotalPickWithDiscount.
        orderDiscount.setText("Descuento " + Utilities.formatPrice(carrito.getDiscount()) + "%");
        orderDiscountPrice.setText(Utilities.formatPrice(carrito.getDiscountPrice()) + "€");

        // Evento pulsar boton
        Button btOrder = view.findViewById(R.id.btOrder);

        btOrder.setOnClickListener(this);

        // Wires the place autocomplete that sets dir and, when reverse geocoding finds one, the
        // postal code.
        directionAutoComplete();

        return view;
    }

    /**
     * Configures the Places autocomplete child fragment declared in the layout and listens for
     * selections; the lookup assumes R.id.autocomplete_fragment is present in this layout.
     */
    private void directionAutoComplete(){
        // Initialize the AutocompleteSupportFragment.
        AutocompleteSupportFragment autocompleteFragment = (AutocompleteSupportFragment)
                getChildFragmentManager().findFragmentById(R.id.autocomplete_fragment);

        // Specify the types of place data to return.
        autocompleteFragment.setPlaceFields(Arrays.asList( Place.Field.ID, Place.Field.NAME,
                Place.Field.ADDRESS, Place.Field.ADDRESS_COMPONENTS, Place.Field.LAT_LNG));

        // This later call replaces the list set just above, so selections carry only ID, name and
        // coordinates, and the postal code has to come from reverse geocoding the coordinates.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG));
        autocompleteFragment.setHint(getString(R.string.direction));
        autocompleteFragment.getView().setBackgroundColor(mainActivity.getResources().getColor(R.color.badgeText));

        // Set up a PlaceSelectionListener to handle the response.
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {

                LatLng latLng = place.getLatLng();
                String numCp = "";

                try {
                   // Geocoding failures are printed and leave numCp empty, so the postal code
                   // field keeps whatever the user typed.
                   numCp = getPlaceInfo(latLng.latitude, latLng.longitude);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The place name becomes the delivery address sent with the order, even when no
                // postal code was found.
                dir = place.getName();

                if(!numCp.equals("")){
                    cp.setText(numCp);
                }

            }
            @Override
            public void onError(Status status) {
                // Selection errors are only logged; dir keeps its previous value.
                Log.i("ContentValues", "An error occurred: " + status);
            }
        });
    }

    /**
     * Reverse-geocodes one coordinate pair to a postal code, asking for at most one result; it
     * returns an empty string when there is no result or the first address has no postal code, and
     * an IOException from the geocoder propagates to the caller.
     */
    private String getPlaceInfo(double latitude, double longitud) throws IOException {

        String numCp = "";

        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(mainActivity);

        addresses = geocoder.getFromLocation(latitude, longitud, 1);
        if (addresses == null || addresses.isEmpty()) {
            return numCp;
        }
        String cp = addresses.get(0).getPostalCode();

        if (cp != null){
            numCp = addresses.get(0).getPostalCode();
        }

        return numCp;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onClick(View view_event) {

        Boolean fueraEnvioZona;

        // The postal code check runs before the required-field test, but its result is only used
        // once every required field is filled.
        fueraEnvioZona = checkCodigoPostal();

        // Required: name, a picked address, phone, email, postal code and the ticked privacy box;
        // address number and both notes fields may stay empty.
        if( name.length() == 0 || dir == null || dir.length() == 0 || telf.length() == 0 || email.length() == 0  || cp.length() == 0 || privacy.isChecked() == false ){

            // Mostrar mensaje error
            String msg = mainActivity.getResources().getString(R.string.msg_order_empty);
            Toast toast = Toast.makeText(mainActivity, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
            toast.show();

        } else {

            // true means the postal code is not in the delivery list, so no payment is started.
            if (fueraEnvioZona){

                String msg = mainActivity.getResources().getString(R.string.msg_order_outside);
                Toast toast = Toast.makeText(mainActivity, msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
                toast.show();

            } else {

                // Desactivar boton
                btOrder.setEnabled(false);
                btOrder.setClickable(false);
                btOrder.setBackgroundColor(mainActivity.getResources().getColor(R.color.colorHint));

                getClientSecretStripe();

            }

        }

    }

    /**
     * Requests a payment intent client secret for amount cents; startCheckoutStripe is only called
     * from this callback, so it always runs with the secret just received.
     */
    private void getClientSecretStripe(){
        ProgressBar pb = view.findViewById(R.id.progressBar);
        pb.setProgress(0);

        // Para conseguir el clientSecret de STRIPE
        new ClientSecret(new AsyncResponse() {
            @Override
            public void processFinish(String client) {
                paymentIntentClientSecret = client;
                startCheckoutStripe();
            }
        }, mainActivity, amount, pb).excecute();
    }


    /**
     * Posts the order to the shop API after a successful card charge; delegate is this fragment,
     * so ApiPost reports its status code through processFinish.
     */
    private void createOrderQuadevex(){
        String apiKey = mainActivity.getResources().getString(R.string.api_key);
        String id_user = mainActivity.getResources().getString(R.string.user_id);

        // Crear cadena de productos
        Cart carrito = mainActivity.getCarrito();
        String products = carrito.getStrProducts();
        String total_price = totalPrice.getText().toString();
        String order_notes = orderNotes.getText().toString();
        // City and payment method are fixed values, not read from the form.
        String city = "Madrid";
        String metodo_pago = "tarjeta";

        // Para enviar token dispositivo para poder identificar con firebase pedido
        String token = carrito.getToken();

        // keysOrder and valuesOrder are matched by position, 16 entries each, so adding or moving
        // a field means changing both arrays at the same index; price is the displayed total text,
        // including the € sign.
        String keysOrder[] = new String[]{"name", "email", "phone", "address", "address_number", "city", "cp", "address_notes", "uuid", "products", "price", "order_notes", "apiToken", "user", "type", "method"};
        String valuesOrder[] = new String[]{
                name.getText().toString(),
                email.getText().toString(),
                telf.getText().toString(),
                dir,
                addressNumber.getText().toString(),
                city,
                cp.getText().toString(),
                addressNotes.getText().toString(),
                token,
                products,
                total_price,
                order_notes,
                apiKey,
                id_user,
                "enviar",
                metodo_pago
        };

        String urlApiOrder = mainActivity.getResources().getString(R.string.api_orders);

        ProgressBar pb = view.findViewById(R.id.progressBar);
        pb.setProgress(0);

        ApiPost apiPost = new ApiPost(keysOrder, valuesOrder);
        apiPost.setProgressBar(pb);
        apiPost.delegate = this;

        apiPost.execute(urlApiOrder);

    }

    /**
     * Returns true when the typed postal code matches none of the codes in R.array.codigo_postal,
     * meaning the address is outside the delivery area; the match is an exact string comparison,
     * so a code with extra spaces counts as outside.
     */
    private Boolean checkCodigoPostal(){

        Boolean matchCP = true;
        String zip = cp.getText().toString();
        String arrCP[] = mainActivity.getBaseContext().getResources().getStringArray(R.array.codigo_postal);

        for(int i=0; i< arrCP.length;i++){
            if( zip.equals( arrCP[i] ) ){
                matchCP = false;
            }
        }

        return matchCP;

    }

    /**
     * Builds confirmation params from the card widget and the stored client secret, then hands
     * them to Stripe with this fragment as host, so the result arrives through onActivityResult.
     */
    private void startCheckoutStripe() {

        PaymentMethodCreateParams params = cardInputWidget.getPaymentMethodCreateParams();

        if (params != null) {
            ConfirmPaymentIntentParams confirmParams = ConfirmPaymentIntentParams
                    .createWithPaymentMethodCreateParams(params, paymentIntentClientSecret);

            Context mContext = mainActivity.getApplicationContext();

            stripe = new Stripe(
                    mContext,
                    PaymentConfiguration.getInstance(mContext).getPublishableKey()
            );
            stripe.confirmPayment(this, confirmParams);
        } else {
            // An incomplete or invalid card: the user is told and may correct it and send again.
            Toast toast = Toast.makeText(mainActivity, mainActivity.getString(R.string.error_payment), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
            toast.show();
            enableOrderButton();
        }
    }

    /** Lets the user send an order again: after the server's answer, or a card that was not charged. */
    private void enableOrderButton() {
        btOrder.setEnabled(true);
        btOrder.setClickable(true);
        btOrder.setBackgroundColor(mainActivity.getResources().getColor(R.color.colorBackFinalOrder));
    }

    /**
     * Receives the confirmation result; the weak reference lets a destroyed fragment be collected,
     * and a cleared reference drops the result without any action.
     */
    private final class PaymentResultCallback
            implements ApiResultCallback<PaymentIntentResult> {
        @NonNull private final WeakReference<OrderFragment> activityRef;

        PaymentResultCallback(@NonNull OrderFragment activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(@NonNull PaymentIntentResult result) {
            final OrderFragment activity = activityRef.get();
            if (activity == null) {
                return;
            }
            PaymentIntent paymentIntent = result.getIntent();
            StripeIntent.Status status = paymentIntent.getStatus();

            // Only a Succeeded intent creates the order; statuses other than Succeeded and
            // RequiresPaymentMethod take neither branch.
            if (status == StripeIntent.Status.Succeeded) {
                // Payment completed successfully
                Gson gson = new GsonBuilder().setPrettyPrinting().create();

                createOrderQuadevex();

            } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                // Payment failed - allow retrying using a different payment method
                String card_error = mainActivity.getString(R.string.error_payment);

                Toast toast = Toast.makeText(activity.getContext(), card_error, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
                toast.show();
                // Re-enabling lets the user enter another card and resend; the next tap fetches a
                // new client secret.
                activity.enableOrderButton();

            }
        }

        @Override
        public void onError(@NonNull Exception e) {
            final OrderFragment activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Payment request failed - allow retrying using the same payment method
            String card_error = mainActivity.getString(R.string.error_payment);

            Toast toast = Toast.makeText(activity.getContext(), card_error, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
            toast.show();
            activity.enableOrderButton();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handle the result of stripe.confirmPayment; before any checkout there is none to handle.
        if (stripe != null)
            stripe.onPaymentResult(requestCode, data, new PaymentResultCallback(this));
    }


    @Override
    public void processFinish(String responseCode) {

        // Chequear respuesta
        String msg = "";
        if(responseCode.equals("200")){
            msg = mainActivity.getResources().getString(R.string.msg_order_success);
        } else {
            msg = mainActivity.getResources().getString(R.string.msg_order_fail);
        }

        // Mostrar mensaje de respuesta
        Toast toast = Toast.makeText(mainActivity, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
        toast.show();

        // Re-activar botón
        enableOrderButton();

        // Cargar el inicio
        mainActivity.getMenuLogic().getFragMenu().loadFragmentHome( mainActivity.getTemplate() );

        // Borrar los productos del carrito, solo si el pedido se ha creado
        if(responseCode.equals("200"))
            mainActivity.getCarrito().removeAllProducts();

    }

}
