/*
 * Shows a map with one marker per shop, taken from string-array resources, and below it a list
 * giving each shop's address and its distance from the device. On creation it checks connectivity.
 * If online, it starts an ApiTask whose completion in processFinish only serves as the trigger to
 * set up the MapView; if offline, it replaces the main content with a network warning. Once the
 * map is ready, onMapReady asks for location, which fills positionActual from the last known fix,
 * then adds markers and text rows and moves the camera. mainActivity, used here without a null
 * check, is set by onAttach.
 */
package com.quadevex.app.lunarossa.Modules.Localization;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.quadevex.app.lunarossa.Api.ApiTask;
import com.quadevex.app.lunarossa.Api.AsyncResponse;
import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.R;
import com.quadevex.app.lunarossa.utils.LayoutResources;
import com.quadevex.app.lunarossa.utils.Utilities;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

public class LocalizationFragment extends Fragment implements AsyncResponse,
        OnMapReadyCallback,
        LocationListener {

    private String template;
    private MainActivity mainActivity;
    private View view;
    private boolean network;

    private GoogleMap mGoogleMap;
    private MapView mMapView;

    /**
     * Device position, filled only by onLocationChanged; while it is null, getDistanceShow returns
     * an empty string, so the distance rows are blank.
     */
    private LatLng positionActual;
    private TextView txtDistance;
    private TextView txtDirection;



    public LocalizationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param template Template menu
     * @return A new instance of fragment LocalizationFragment.
     */
    public static LocalizationFragment newInstance(String template) {
        // The template is passed through the arguments Bundle rather than a constructor, so the
        // framework can rebuild the fragment with the empty constructor and the value still
        // reaches readBundle.
        LocalizationFragment fragment = new LocalizationFragment();
        Bundle args = new Bundle();
        args.putString("template", template);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The action bar title, the connectivity check, the API URL and the location lookup all go
     * through this reference, which onAttach sets as well.
     */
    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            template = bundle.getString("template");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mainActivity = (MainActivity) context;
    }

    /**
     * Vinculamos el layout Localization con este Fragment
     * @param inflater objeto inflador para cargar XML
     * @param container contenedor padre de la vista
     * @param savedInstanceState estado guardado del fragment
     * @return vista del fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because processFinish, onMapReady and the bottom rows' helpers
        // look up their child views through it after creation.
        view = inflater.inflate(R.layout.localization, container, false);
        readBundle(getArguments());
        //Seteamos titulo del Actionbar
        mainActivity.getSupportActionBar().setTitle(getResources()
                .getString(R.string.title_localizacion));


        Utilities utilities = new Utilities(mainActivity.getBaseContext());
        // The outcome decides the whole screen: only the online branch ever leads to
        // processFinish, and so to the map, the markers and the distance list.
        network = utilities.isNetworkAvailable();
        //Si es posible conectarnos a Internet
        if (network) {
            ProgressBar progressBar = view.findViewById(R.id.progressBar);
            progressBar.setProgress(0);
            ApiTask apiTask = new ApiTask();
            apiTask.setProgressBar(progressBar);
            apiTask.delegate = this;
            //Obtenemos datos de las direcciones
            String api = getResources().getString(R.string.api_data) + mainActivity.getApiUserId();
            // The response text is never read; only the callback to processFinish matters, because
            // it is what starts the map setup.
            apiTask.execute(api);
        }else{//sin internet mostramos mensaje de alerta
            // Offline, every child of mainData is removed and replaced by the warning text, so no
            // map is built and no location is requested.
            LinearLayout content = view.findViewById(R.id.mainData);
            content.removeAllViews();
            TextView textDanger = LayoutResources.getDangerText(mainActivity, R.string.danger_network);
            content.addView(textDanger);
        }

        return view;
    }

    /**
     * When neither fine nor coarse permission is granted, it only requests them and returns, so
     * positionActual stays null for this pass and the distances come out empty. Otherwise, when a
     * provider is enabled, it seeds positionActual from the last known fix and registers this
     * fragment for updates.
     */
    private void getLocalization() {
        LocationManager locationManager = (LocationManager) mainActivity.getSystemService(Context.LOCATION_SERVICE);
        // Passing true limits the choice to providers that are currently enabled; the same
        // provider is used for both the last-known fix and the updates.
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (ActivityCompat.checkSelfPermission(mainActivity, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mainActivity,
                android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            //Requerimos permisos de acceso a la localizacion
            ActivityCompat.requestPermissions(mainActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
            ActivityCompat.requestPermissions(mainActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 200);
        }else if (provider != null) {
            //Obtenemos localizacion actual y refrescamos
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null)
                onLocationChanged(location);

            // Updates arrive at most every 20000 ms with no minimum distance. They only overwrite
            // positionActual; the rows already added are not rebuilt.
            locationManager.requestLocationUpdates(provider, 20000, 0, this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Updates start again with the map when the view is built anew.
        ((LocationManager) mainActivity.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }

    @Override
    public void processFinish(String output) {
        // An answer that comes after the user has left the screen builds no map.
        if (!isAdded()) return;
        // MapView needs the host lifecycle forwarded to it by hand, so onCreate and onResume are
        // called here, once data has arrived, before the map is requested.
        mMapView = view.findViewById(R.id.map);
        mMapView.onCreate(null);
        mMapView.onResume();
        try {
            // A failure here is only logged; getMapAsync is still called afterwards.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registers this fragment as OnMapReadyCallback, so onMapReady runs once the GoogleMap is
        // available.
        mMapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // Must come before the loop below, because the distances read positionActual, which this
        // call sets from the last known fix when one exists.
        getLocalization();
        //Obtenemos arrays de los strings xml
        String[] address = getResources().getStringArray(R.array.dir_shops);
        String[] lat = getResources().getStringArray(R.array.lat_shops);
        String[] lng = getResources().getStringArray(R.array.long_shops);
        //Seteamos latitud y longitud en objeto latLng
        double lat_double = Double.parseDouble(lat[0]);
        double long_double = Double.parseDouble(lng[0]);
        LatLng latLng = new LatLng(lat_double, long_double);


        //Recorremos arrays de direecciones para poner Marcadores
        for (int i = 0; i < address.length; i++) {
            lat_double = Double.parseDouble(lat[i]);
            long_double = Double.parseDouble(lng[i]);
            latLng = new LatLng(lat_double, long_double);
            setMarker(latLng, address[i]);

            //Seteamos texto
            String distance = getDistanceShow(latLng);
            addTextToBottomMap(address[i]);
            addDistanceToBottomMap(distance);
        }


        //Obtenemos la posicion de la ultima tienda
        CameraUpdate center = CameraUpdateFactory.newLatLng(latLng);
        //Obtenemos el zoom
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(getResources().getInteger(R.integer.zoom_map));

        //Seteamos posicion y zoom
        mGoogleMap.moveCamera(zoom);
        mGoogleMap.moveCamera(center);

    }

    /**
     * Appends one horizontal row, a location pin followed by the given text, to ContentTextDirs.
     * Repeated calls stack rows in call order.
     */
    private void addTextToBottomMap(String address) {
        LinearLayout contentTextDirs = view.findViewById(R.id.ContentTextDirs);

        LinearLayout layoutH = new LinearLayout(contentTextDirs.getContext());
        layoutH.setOrientation(LinearLayout.HORIZONTAL);
        layoutH.setPadding(0,25,0,0);
        contentTextDirs.addView(layoutH);

        ImageView imgMark = new ImageView(layoutH.getContext());
        imgMark.setImageDrawable(getResources().getDrawable(R.drawable.ic_location_on_24dp));
        imgMark.setPadding(30, 0,0,0);
        TextView textLocation = new TextView(layoutH.getContext());
        textLocation.setText(address);
        textLocation.setTextColor(getResources().getColor(R.color.colorTextos));
        textLocation.setPadding(30, 5,0,0);

        layoutH.addView(imgMark);
        layoutH.addView(textLocation);

    }

    /**
     * Same row layout as addTextToBottomMap but with the walking icon; onMapReady passes it the
     * distance text, which may be empty.
     */
    private void addDistanceToBottomMap(String distance) {
        LinearLayout contentTextDirs = view.findViewById(R.id.ContentTextDirs);

        LinearLayout layoutH = new LinearLayout(contentTextDirs.getContext());
        layoutH.setOrientation(LinearLayout.HORIZONTAL);
        layoutH.setPadding(0,25,0,0);
        contentTextDirs.addView(layoutH);

        ImageView imgMark = new ImageView(layoutH.getContext());
        imgMark.setImageDrawable(getResources().getDrawable(R.drawable.ic_directions_walk_24dp));
        imgMark.setPadding(30, 0,0,0);
        TextView textLocation = new TextView(layoutH.getContext());
        textLocation.setText(distance);
        textLocation.setTextColor(getResources().getColor(R.color.colorTextos));
        textLocation.setPadding(30, 5,0,0);

        layoutH.addView(imgMark);
        layoutH.addView(textLocation);

    }

    /**
     * Adds a marker titled with the shop address; mGoogleMap must already be set, which onMapReady
     * does before any call.
     */
    private void setMarker(LatLng latLng, String title) {
        //Seteamos el marker
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title(title);
        mGoogleMap.addMarker(markerOptions);

    }

    /**
     * Builds the display text for the straight-line distance between the shop and positionActual,
     * or returns an empty string while no device position is known.
     */
    private String getDistanceShow(LatLng positionShop) {

        String text = "";
        Location locationShop = new Location("Pos tienda");
        locationShop.setLatitude(positionShop.latitude);
        locationShop.setLongitude(positionShop.longitude);

        if (positionActual != null) {

            Location gps = new Location("Posición Actual");
            gps.setLatitude(positionActual.latitude);
            gps.setLongitude(positionActual.longitude);

            String decimal = " metros";
            float distance = locationShop.distanceTo(gps);
            // Strictly greater, so exactly 2000 m stays in metres as "2000,00 metros", while 3456
            // m becomes 3.456 and is shown as "3,46 kms".
            if (distance > 2000) {
                distance /= 1000;
                decimal = " kms";


            }

            // Locale.FRANCE makes the decimal separator a comma; for example, 1500.5 m is
            // formatted as "1500,50 metros".
            text = String.format(Locale.FRANCE, "%.2f", distance) + decimal;
        }
        return text;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only stores the new fix; nothing here refreshes the markers or the distance rows.
        double latitud = location.getLatitude();
        double longitud = location.getLongitude();

        positionActual = new LatLng(latitud, longitud);

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }


}
