/*
 * Pages through the photos of one Menu, one page per path. Each page inflates menu_pager, loads
 * its image with Picasso and is itself the key object returned to the ViewPager. isViewFromObject
 * and destroyItem cast that key to LinearLayout, so the root of menu_pager must be a LinearLayout.
 */
package com.quadevex.app.lunarossa.Modules.Menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class MenuPagerAdapter extends PagerAdapter {

    MainActivity mainActivity;
    Menu menu;
    LayoutInflater inflater;



    // constructor
    public MenuPagerAdapter(MainActivity mainActivity, Menu menu) {
        this.mainActivity = mainActivity;
        this.menu = menu;


        inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // Zero photos means zero pages; DetailMenuFragment also hides the pager in that case.
        return menu.sizePath();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view is its own key, so identity comparison is enough to match a view to its
        // page.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imgMenuPager;

        View view = inflater.inflate(R.layout.menu_pager, container, false);
        imgMenuPager = view.findViewById(R.id.imageMenuPager);


        String urlPath = mainActivity.getMainUrl() + menu.getPath(position);
        // fit with centerCrop fills the page view and crops the overflow; the memory cache is
        // bypassed, so each page creation downloads again.
        Picasso.with(mainActivity)
                .load(urlPath)
                .fit()
                .centerCrop()
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(imgMenuPager);


        // The page must be added to the container here; the ViewPager does not attach the returned
        // object itself.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Mirrors instantiateItem by removing the same view that was added for this position.
        container.removeView((LinearLayout) object);
    }
}
