/*
 * Builds the home screen. It sets the action bar title, then places three child fragments (main
 * image, venue data and photo carousel) into their own containers through the child fragment
 * manager, passing each the template and the activity. It also wires three text buttons that clear
 * the current fragments through the activity's LoadFragments and then load the grid gallery,
 * reservations or shop screen with the same template. mainActivity must be set before
 * onCreateView, because every step there uses it.
 */
package com.quadevex.app.lunarossa.Modules.Home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quadevex.app.lunarossa.LoadFragments;
import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.Modules.Home.Data.DataFragment;
import com.quadevex.app.lunarossa.Modules.Home.Data.MainImageFragment;
import com.quadevex.app.lunarossa.Modules.Home.Gallery.GalleryFragment;
import com.quadevex.app.lunarossa.R;

public class HomeFragment extends Fragment {

    //vars
    private MainActivity mainActivity;
    /**
     * From the arguments; passed to every child and to every screen the buttons open, and null
     * when no arguments were given.
     */
    private String template;
    /**
     * Fetched in onCreateView before the listeners that use it are attached.
     */
    private LoadFragments fragMenu;

    public static HomeFragment newInstance(String template) {
        Bundle args = new Bundle();
        args.putString("template", template);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public HomeFragment(){

    }

    /**
     * onCreateView dereferences mainActivity with no null check; onAttach sets it as well, for a
     * fragment the system rebuilds.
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
        // Throws ClassCastException if the host is not MainActivity.
        this.mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.home, container, false);

        readBundle(getArguments());

        // The title is reset to the app name each time this view is created.
        mainActivity.getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        this.fragMenu = mainActivity.getMenuLogic().getFragMenu();

        //Our main image
        MainImageFragment mF = MainImageFragment.newInstance(template);
        // Each child gets the activity the same way Home did, and again when it is attached.
        mF.setMainActivity(this.mainActivity);
        // Each replace targets its own container; commit is scheduled, not immediate, so the
        // children attach after this method returns and their lifecycle follows this fragment.
        getChildFragmentManager().beginTransaction().replace(R.id.main_image, mF, "gallery").commit();

        //Data
        DataFragment dF = DataFragment.newInstance(template);
        dF.setMainActivity(this.mainActivity);
        getChildFragmentManager().beginTransaction().replace(R.id.data_basic, dF, "data").commit();

        //Gallery
        GalleryFragment gF = GalleryFragment.newInstance(template);
        gF.setMainActivity(this.mainActivity);
        getChildFragmentManager().beginTransaction().replace(R.id.gallery, gF, "gallery").commit();

        //Buttons
        addButtonsClick(view);

        return view;
    }

    /*
     *
     * Listeners
     */
    private void addButtonsClick(View view){
        TextView goGalleryB = view.findViewById(R.id.goGridGallery);
        goGalleryB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Current fragments are cleared before the next screen loads; all three buttons
                // use this same pair of calls.
                fragMenu.removeFragments();
                fragMenu.loadFragmentGridGallery(template);
            }
        });

        TextView goBook = view.findViewById(R.id.goReservas);
        goBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragMenu.removeFragments();
                fragMenu.loadFragmentReservas(template);
            }
        });

        TextView goMenu = view.findViewById(R.id.goOrders);
        goMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragMenu.removeFragments();
                fragMenu.loadFragmentShop(template);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
