/*
 * Shows the detail of one menu: a ViewPager of its photos with tab indicators, plus its name,
 * price, description and day. Before the fragment is displayed, the caller must call
 * setMainActivity and setMenu, because onCreateView reads both without null checks. The pager gets
 * a MenuPagerAdapter built from the same Menu, and it is hidden when the menu has no photos.
 */
package com.quadevex.app.lunarossa.Modules.Menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.R;
import com.google.android.material.tabs.TabLayout;

public class DetailMenuFragment extends Fragment {
    private String template;
    private MainActivity mainActivity;
    private View view;
    private LinearLayout container;
    private String volver;
    private boolean network;
    private Menu menu;


    public DetailMenuFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param template template seleccionado
     * @return A new instance of fragment DetailMenuFragment.
     */
    public static DetailMenuFragment newInstance(String template) {
        DetailMenuFragment fragment = new DetailMenuFragment();
        Bundle args = new Bundle();
        args.putString("template", template);
        fragment.setArguments(args);
        return fragment;
    }


    public Menu getMenu() {
        return menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void setVolver(String volver) {
        this.volver = volver;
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



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.detail_menu, container, false);
        this.container = view.findViewById(R.id.containerDetailMenu);
        readBundle(getArguments());
        //Seteamos titulo del Actionbar
        mainActivity.getSupportActionBar().setTitle(
                getResources().getString(R.string.title_menudia));

        // One page per photo path of the menu; getCount in the adapter returns sizePath.
        MenuPagerAdapter menuPagerAdapter = new MenuPagerAdapter(mainActivity, menu);
        ViewPager viewPager = view.findViewById(R.id.pagerMenu);
        viewPager.setAdapter(menuPagerAdapter);



        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        // Passing true lets the tabs rebuild themselves when the adapter's data set changes.
        tabLayout.setupWithViewPager(viewPager,true);

        // With no photos the adapter has zero pages, so the whole pager is removed from the layout
        // and takes no space.
        if (menu.sizePath() == 0) {
            viewPager.setVisibility(View.GONE);

        }

        TextView name = view.findViewById(R.id.nameDetailMenu);
        // The literal text "null" is treated as a missing value and shown as empty; getName must
        // not return a Java null, or equals would throw.
        if (!menu.getName().equals("null"))
            name.setText(menu.getName());
        else name.setText("");

        TextView price = view.findViewById(R.id.priceDetailMenu);
        // The euro sign from resources is appended only when a price is present, for example
        // "9.50" becomes "9.50" followed by that sign.
        if (!menu.getPrice().equals("null"))
            price.setText(menu.getPrice() + mainActivity.getString(R.string.euro));
        else price.setText("");

        TextView description = view.findViewById(R.id.descriptionDetailMenu);
        if (!menu.getDescription().equals("null"))
            description.setText(menu.getDescription());
        else description.setText("");
        TextView day = view.findViewById(R.id.dayDetailMenu);
        if (!menu.getDay().equals("null"))
            day.setText(menu.getDay());
        else day.setText("");



        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
