/*
 * Shows the home screen's horizontal photo carousel. On view creation it checks connectivity once.
 * When offline, the holder's children are replaced by a network warning; when online, an ApiTask
 * requests the gallery endpoint with the user id appended and reports to processFinish.
 * processFinish parses the JSON and removes the first photo, which MainImageFragment shows as the
 * main picture. It then hands the remaining list to an ImageHomeListAdapter on a horizontal
 * LinearLayoutManager.
 */
package com.quadevex.app.lunarossa.Modules.Home.Gallery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadevex.app.lunarossa.Api.ApiTask;
import com.quadevex.app.lunarossa.Api.AsyncResponse;
import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.R;
import com.quadevex.app.lunarossa.utils.LayoutResources;
import com.quadevex.app.lunarossa.utils.Utilities;

import java.util.List;

public class GalleryFragment extends Fragment implements AsyncResponse {

    //vars
    private MainActivity mainActivity;
    private String template;
    private boolean network;
    private View view;
    /**
     * The trimmed list, shared with the adapter by reference; adapter position 0 is the second
     * entry of the response.
     */
    private List<Gallery> listPhotos;
    public RelativeLayout holderGallery;

    public static GalleryFragment newInstance(String template) {
        Bundle args = new Bundle();
        args.putString("template", template);
        GalleryFragment fragment = new GalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public GalleryFragment(){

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

        view = inflater.inflate(R.layout.gallery, container, false);

        this.holderGallery = view.findViewById(R.id.mainGallery);

        readBundle(getArguments());

        //Check if network is available
        Utilities utilities = new Utilities(mainActivity.getBaseContext());
        this.network = utilities.isNetworkAvailable();

        if(!this.network){

            // No request is made in this branch, so nothing fills the carousel.
            holderGallery.removeAllViews();
            TextView text = LayoutResources.getDangerText(mainActivity, R.string.danger_network);
            holderGallery.addView(text);

        }else {

            //Show gallery
            //url
            String url = getResources().getString(R.string.api_gallery);
            // Endpoint and id are joined with no separator.
            url += mainActivity.getApiUserId();

            ProgressBar progressBar = view.findViewById(R.id.progressBar);
            progressBar.setProgress(0);

            ApiTask task = new ApiTask();
            task.setProgressBar(progressBar);
            task.delegate = this;
            task.execute(url);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /*
     * asyncTask
     */
    @Override
    public void processFinish(String output) {
        //Json output to List<Gallery>
        List<Gallery> glry = GalleryModel.jsonToData(output);

        //Delete first image
        if (!glry.isEmpty()) {
            // The isEmpty guard keeps remove(0) from throwing; a response with one photo leaves an
            // empty carousel.
            glry.remove(0);
        }
        this.listPhotos = glry;

        RecyclerView recyclerView = this.view.findViewById(R.id.galleryHome);

        // The adapter receives this list itself, so later changes to listPhotos are seen by the
        // adapter.
        ImageHomeListAdapter galleryAdapter = new ImageHomeListAdapter(mainActivity, this.listPhotos);
        recyclerView.setAdapter(galleryAdapter);

        //Horizontal list
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false);
        // Items run left to right, not reversed, and this plain manager lets the user scroll
        // horizontally.
        recyclerView.setLayoutManager(layoutManager);
    }

}
