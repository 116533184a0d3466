package com.quadevex.app.lunarossa.Modules.GridGallery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quadevex.app.lunarossa.Api.ApiTask;
import com.quadevex.app.lunarossa.Api.AsyncResponse;
import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.Modules.Home.Gallery.Gallery;
import com.quadevex.app.lunarossa.Modules.Home.Gallery.GalleryModel;
import com.quadevex.app.lunarossa.R;
import com.quadevex.app.lunarossa.utils.LayoutResources;
import com.quadevex.app.lunarossa.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of gallery thumbnails; fetches the gallery list once per view creation and reports back
 * through processFinish.
 */
public class GridGalleryFragment extends Fragment implements AsyncResponse {

    // Object
    private View view;
    private LinearLayout holderGridGallery;
    private GridView gridGallery;
    private boolean network;
    private List<Gallery> listPhotos;

    // General
    private String template;
    private MainActivity mainActivity;

    // Buid fragment
    public static GridGalleryFragment newInstance(String template) {
        Bundle args = new Bundle();
        args.putString("template", template);
        GridGalleryFragment fragment = new GridGalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public GridGalleryFragment() {
        // Required empty public constructor
    }

    /**
     * onCreateView uses mainActivity directly; onAttach sets it as well, for a fragment the system
     * rebuilds.
     */
    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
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
        this.mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.grid_gallery, container, false);
        holderGridGallery = view.findViewById(R.id.holderGridGallery);
        gridGallery = view.findViewById(R.id.gridViewImg);
        // Return value is unused here; the adapter calls it again per cell to get the square side
        // length.
        Utilities.calculateSizeImage(gridGallery);

        readBundle(getArguments());
        mainActivity.getSupportActionBar().setTitle(getResources().getString(R.string.title_grid_gallery));

        Utilities utilities = new Utilities(mainActivity.getBaseContext());
        network = utilities.isNetworkAvailable();

        // Offline: the grid holder is replaced by a warning text and no request is made, so
        // processFinish never runs.
        if (!network) {
            holderGridGallery.removeAllViews();
            TextView danger = LayoutResources.getDangerText(mainActivity, R.string.danger_network);
            holderGridGallery.addView(danger);
        } else {
            ProgressBar progressBar = view.findViewById(R.id.progressBar);
            progressBar.setProgress(0);
            ApiTask apiTask = new ApiTask();
            apiTask.setProgressBar(progressBar);
            apiTask.delegate = this;
            // Gallery endpoint from resources with the user id appended to the end.
            String UrlApi = getResources().getString(R.string.api_gallery) + mainActivity.getApiUserId();
            apiTask.execute(UrlApi);
        }


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // Handle the gallery API response
    @Override
    public void processFinish(String output) {


        // The first parsed entry is dropped, so the grid shows entries from index 1 on; an empty
        // result, as after a failed request, is left as it is and shows an empty grid.
        listPhotos = GalleryModel.jsonToData(output);
        if (!listPhotos.isEmpty()) {
            listPhotos.remove(0);
        }

        // Looked up in this fragment's own view, which is kept even when the user has left the
        // screen before the answer.
        final GridView gridView = view.findViewById(R.id.gridViewImg);
        // Create Adapter
        ImageListAdapter adapter = new ImageListAdapter(mainActivity, (ArrayList<Gallery>) listPhotos, gridGallery);
        adapter.setMainActivity(mainActivity);

        gridView.setAdapter(adapter);

        // set item click listener on grid
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Passes the grid position as a string; the photo screen uses it as the pager
                // index into the same list with the first entry also dropped, so both indexes line
                // up.
                mainActivity.getMenuLogic().getFragMenu().loadFragmentPhoto(mainActivity.getTemplate(), String.valueOf(position), "gallery");
            }
        });

    }
}
