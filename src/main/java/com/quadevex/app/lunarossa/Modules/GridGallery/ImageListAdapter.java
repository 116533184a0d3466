/*
 * Feeds a GridView with square image cells: each cell is an ImageView sized to the width the grid
 * reports and filled by Picasso from the main URL plus the item's path. The caller must call
 * setMainActivity before the grid first asks for a view, since getView takes the URL base and the
 * Picasso context from it.
 */
package com.quadevex.app.lunarossa.Modules.GridGallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.Modules.Home.Gallery.Gallery;
import com.quadevex.app.lunarossa.R;
import com.quadevex.app.lunarossa.utils.Utilities;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends ArrayAdapter<Gallery> {

    private Context context;
    private LayoutInflater inflater;

    private List<Gallery> photos;
    private GridView gridGallery;
    private MainActivity mainActivity;

    // Constructor
    public ImageListAdapter(Context context, ArrayList<Gallery> photos, GridView gridView) {
        super(context, R.layout.listview_item_image,photos);

        this.context=context;
        this.photos=photos;
        this.gridGallery=gridView;
        this.inflater= LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when the grid passes one in, so only new cells are inflated.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.listview_item_image,parent,false);
        }
        // The item layout's root must itself be an ImageView, because the new or recycled cell is
        // cast to one directly.
        ImageView image=(ImageView)convertView;
        String imgUri=mainActivity.getMainUrl()+getItem(position).getPath();
        int imageWidth=Utilities.calculateSizeImage(gridGallery);
        ViewGroup.LayoutParams layoutParams=convertView.getLayoutParams();
        layoutParams.width=imageWidth;
        layoutParams.height=imageWidth;
        convertView.setLayoutParams(layoutParams);
        Picasso.with(mainActivity.getBaseContext()).load(imgUri).resize(imageWidth, imageWidth).centerCrop().into(image);
        return convertView;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
