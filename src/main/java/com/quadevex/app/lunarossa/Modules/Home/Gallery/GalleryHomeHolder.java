/*
 * Holds one carousel cell: the ImageView found in the row layout and the id of the photo last
 * bound to it. onBindViewHolder overwrites that id each time the holder is reused.
 */
package com.quadevex.app.lunarossa.Modules.Home.Gallery;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadevex.app.lunarossa.R;

class GalleryHomeHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public String id;

    public GalleryHomeHolder(View itemView) {
        super(itemView);
        this.imageView = itemView.findViewById(R.id.imgViewGalleryHome);
    }

    public void setId(String id){
        this.id = id;
    }

    public String getId(){
        return this.id;
    }
}
