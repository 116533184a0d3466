/*
 * Binds the carousel's photo list to row views. Each bind builds the image URL from the activity's
 * base URL plus the photo's path and has Picasso load a square thumbnail sized from the display
 * width. It also sets a click listener that opens the photo screen through the activity's menu
 * logic, passing the row position.
 */
package com.quadevex.app.lunarossa.Modules.Home.Gallery;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quadevex.app.lunarossa.LoadFragments;
import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageHomeListAdapter extends RecyclerView.Adapter<GalleryHomeHolder> {

    /**
     * Held by reference; getItemCount and every bind read it directly.
     */
    private final List<Gallery> listPhotos;
    private MainActivity mainActivity;

    public ImageHomeListAdapter(MainActivity mainActivity, List<Gallery> listPhotos) {
        this.mainActivity = mainActivity;
        this.listPhotos = listPhotos;
    }

    @Override
    public GalleryHomeHolder onCreateViewHolder(ViewGroup parent, int i) {

        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gallery_home, parent, false);
        return new GalleryHomeHolder(view);
    }

    @Override
    public void onBindViewHolder(GalleryHomeHolder holder, int position) {

        String urlImage = mainActivity.getMainUrl();
        urlImage += this.listPhotos.get(position).getPath();

        holder.setId(this.listPhotos.get(position).getId());

        //Screen width
        int size = (ImageHomeListAdapter.getScreenWidth() / 4) - 5;
        Picasso.with(mainActivity.getBaseContext())
                .load(urlImage)
                .resize(size, size)
                .centerCrop()
                .into(holder.imageView);

        // Position in this adapter's list, captured at bind time; GalleryFragment removed the
        // first response entry, so 0 here is the second photo of the response.
        String pos = String.valueOf(position);

        //OnClick for all images in carousel

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadFragments fragMenu = mainActivity.getMenuLogic().getFragMenu();
                fragMenu.loadFragmentPhoto(mainActivity.getTemplate(), pos, "home");
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.listPhotos.size();
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
