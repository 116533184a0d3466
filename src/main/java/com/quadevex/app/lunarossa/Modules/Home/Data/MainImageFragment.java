/*
 * Loads the first gallery photo as the home screen's main picture. On view creation it checks
 * connectivity once. When online, it calls the gallery endpoint with the user id appended through
 * an ApiTask that reports back to this fragment; when offline, it replaces the image container's
 * content with a network warning. processFinish parses the response into a list, builds the image
 * URL from the activity's base URL plus the first entry's path, and has Picasso load it into the
 * ImageView found in onCreateView. GalleryFragment requests the same endpoint and drops that first
 * entry from its carousel.
 */
package com.quadevex.app.lunarossa.Modules.Home.Data;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.quadevex.app.lunarossa.Api.ApiTask;
import com.quadevex.app.lunarossa.Api.AsyncResponse;
import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.Modules.Home.Gallery.Gallery;
import com.quadevex.app.lunarossa.Modules.Home.Gallery.GalleryModel;
import com.quadevex.app.lunarossa.R;
import com.quadevex.app.lunarossa.utils.LayoutResources;
import com.quadevex.app.lunarossa.utils.Utilities;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MainImageFragment extends Fragment implements AsyncResponse {

    //vars
    private MainActivity mainActivity;
    private String template;
    private boolean network;
    /**
     * Base gallery endpoint without the user id; the id is added only to the local request string.
     */
    private String url;
    private View view;
    /**
     * Parsed response kept after processFinish; only index 0 is displayed.
     */
    private List<Gallery> gallery;
    /**
     * Picasso's target; the local mainImage inside processFinish is a different view, the
     * LinearLayout container R.id.mainImage.
     */
    public ImageView mainImage;

    public static MainImageFragment newInstance(String template) {
        Bundle args = new Bundle();
        args.putString("template", template);
        MainImageFragment fragment = new MainImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public MainImageFragment(){

    }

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
        // Throws ClassCastException if the host is not MainActivity.
        this.mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.main_image, container, false);

        mainImage = view.findViewById(R.id.viewImageMain);

        readBundle(getArguments());

        //Check if network is available
        Utilities utilities = new Utilities(mainActivity.getBaseContext());
        this.network = utilities.isNetworkAvailable();

        //Get url
        this.url = mainActivity.getResources().getString(R.string.api_gallery);

        if(network) {

            //Preparing to call api
            String fullUrl = this.url + mainActivity.getApiUserId();

            ProgressBar progressBar = view.findViewById(R.id.progressBar);
            progressBar.setProgress(0);

            ApiTask task = new ApiTask();
            task.setProgressBar(progressBar);
            task.delegate = this;
            task.execute(fullUrl);
        }else{
            //Layout Resources
            LinearLayout main = view.findViewById(R.id.mainImage);
            // No request is made in this branch, so the warning stays in place of the picture.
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
     *
     * Implements Async response api
     */

    @Override
    public void processFinish(String output) {
        this.gallery = GalleryModel.jsonToData(output);
        // An empty or unparsable response leaves the layout as inflated.
        if (this.gallery.isEmpty()) {
            return;
        }
        String urlImage = mainActivity.getMainUrl();
        // The path is concatenated directly onto getMainUrl, so the two together must form the
        // full address.
        urlImage += this.gallery.get(0).getPath();

        LinearLayout mainImage = view.findViewById(R.id.mainImage);
        int heightScreen = LayoutResources.getHeightScreen(mainActivity);
        // Width follows the container's measured width; height is the display height divided by
        // 3.5 and truncated, so a 1920 px tall display gives 548 px.
        Picasso.with(mainActivity)
                .load(urlImage)
                .resize(mainImage.getWidth(), (int)(heightScreen / 3.5))
                .into(this.mainImage);
    }
}
