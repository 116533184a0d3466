/*
 * Shows gallery photos one per page in a ViewPager, opened at a chosen index. The creator must
 * call setId before the view is built: the value "-1" makes the pager use the list passed through
 * setImages, and any other value starts a fresh gallery request. processFinish handles that
 * answer, fills the pager and turns to the page whose index the id holds. Without a network, the
 * container is emptied and a warning text is shown in its place.
 */
package com.quadevex.app.lunarossa.Modules.GridGallery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quadevex.app.lunarossa.Api.ApiTask;
import com.quadevex.app.lunarossa.Api.AsyncResponse;
import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.Modules.Home.Gallery.Gallery;
import com.quadevex.app.lunarossa.Modules.Home.Gallery.GalleryModel;
import com.quadevex.app.lunarossa.R;
import com.quadevex.app.lunarossa.utils.LayoutResources;
import com.quadevex.app.lunarossa.utils.Utilities;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PhotoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PhotoFragment extends Fragment implements AsyncResponse {

    /// General
    private String template;
    /**
     * Page index as text; "-1" selects the preset list, otherwise it must parse as an int in
     * processFinish.
     */
    private String id;
    private String volver;

    // Object
    private View view;
    private RelativeLayout container;
    private List<Gallery> images;
    private MainActivity mainActivity;
    private boolean network;


    // Builder
    public static PhotoFragment newInstance(String template) {
        Bundle arguments = new Bundle();
        arguments.putString("template", template);
        PhotoFragment fragment = new PhotoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public PhotoFragment() {
        // Required empty public constructor
    }

    public List<Gallery> getImages() {
        return images;
    }

    public void setImages(List<Gallery> images) {
        this.images = images;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVolver(String volver) {
        this.volver = volver;
    }

    // Get args
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            this.template = bundle.getString("template");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set here as well as through setMainActivity, so a fragment the system rebuilds still has
        // its activity.
        this.mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.photo, container, false);
        this.container=view.findViewById(R.id.containerPhoto);

        readBundle(getArguments());
        mainActivity.getSupportActionBar().setTitle(getResources().getString(R.string.title_photo));
        // id is read with no null check, so setId must have run first or this line throws.
        if (!id.equals("-1")){
            apiTask();
        }else{
            // Uses the list set through setImages as it is, without a request; it must be non-null
            // because the adapter reads its size.
            PhotoPagerAdapter adapter=new PhotoPagerAdapter(mainActivity,getImages(),id);
            ViewPager vp=view.findViewById(R.id.pagerMenu);
            vp.setAdapter(adapter);
        }

        return view;
    }

    // Call API for gallery images
    private void apiTask(){
        Utilities utilities = new Utilities(mainActivity.getBaseContext());
        network = utilities.isNetworkAvailable();

        if (!network) {
            this.container.removeAllViews();
            TextView danger = LayoutResources.getDangerText(mainActivity, R.string.danger_network);
            this.container.addView(danger);
        } else {
            ProgressBar progressBar = view.findViewById(R.id.progressBar);
            progressBar.setProgress(0);
            ApiTask apiTask = new ApiTask();
            apiTask.setProgressBar(progressBar);
            // The task reports back through processFinish on this fragment.
            apiTask.delegate = this;
            // The request URL is the gallery endpoint string with the user id appended.
            String UrlApi = getResources().getString(R.string.api_gallery) + mainActivity.getApiUserId();
            apiTask.execute(UrlApi);
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // Handle the gallery API response
    @Override
    public void processFinish(String output) {
        images=GalleryModel.jsonToData(output);
        // Drops the first entry, the same as the grid does, so the position from the grid matches
        // this list; an empty result is left as it is and shows an empty pager.
        if (!images.isEmpty()) {
            images.remove(0);
        }

        // The adapter must be set before setCurrentItem below; then the pager turns to the page at
        // the parsed id, e.g. "3" opens the fourth photo of the trimmed list, and an id that is
        // not a number makes parseInt throw.
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(mainActivity, images, id);
        ViewPager vp = view.findViewById(R.id.pagerPhoto);
        vp.setAdapter(adapter);

        // seek to tap element
        vp.setCurrentItem(Integer.parseInt(id));
    }

}
