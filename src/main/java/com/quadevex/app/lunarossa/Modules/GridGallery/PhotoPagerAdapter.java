/*
 * Backs a ViewPager with one page per Gallery in the list. Each page inflates the photo_pager
 * layout, loads the image from the main URL plus the item's path with Picasso, scaled to fit and
 * centered, and fills the name and description texts. The page view itself is the key the pager
 * tracks, which isViewFromObject and destroyItem rely on.
 */
package com.quadevex.app.lunarossa.Modules.GridGallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.Modules.Home.Gallery.Gallery;
import com.quadevex.app.lunarossa.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    MainActivity mainActivity;
    LayoutInflater inflater;
    List<Gallery> images;
    String position;

    //constructor
    public PhotoPagerAdapter(MainActivity mainActivity, List<Gallery> images,String position){
        this.mainActivity=mainActivity;
        this.images=images;
        this.position = position;
        inflater=(LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object object) {
        // The key is the inflated page, so the layout root must be a LinearLayout for this cast
        // and the one in destroyItem.
        return v==(LinearLayout)object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View v=inflater.inflate(R.layout.photo_pager,container,false);
        ImageView imageView= v.findViewById(R.id.imagePhotoPager);
        TextView namePhotoPager =v.findViewById(R.id.namePhotoPager);
        TextView descriptionPhotoPager =v.findViewById(R.id.descriptionPhotoPager);

        String urlImage=mainActivity.getMainUrl()+images.get(position).getPath();
        Picasso.with(mainActivity).load(urlImage).fit().centerInside().into(imageView);

        // A name or description holding the text "null" is skipped, leaving that TextView with
        // whatever the layout gives it.
        if (!images.get(position).getName().equals("null")){
            namePhotoPager.setText(images.get(position).getName());
        }


        if (!images.get(position).getDescription().equals("null")){
            descriptionPhotoPager.setText(images.get(position).getDescription());
        }


        // The page must be added to the container before it is returned, or the pager has nothing
        // to show.
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container,int position,Object object){
        container.removeView((LinearLayout)object);
    }

}
