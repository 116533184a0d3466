/*
 * Builds one Gallery from JSON object text, reading five string keys in order.
 */
package com.quadevex.app.lunarossa.Modules.GridGallery;

import com.quadevex.app.lunarossa.Modules.Home.Gallery.Gallery;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoModel {

    public static Gallery jsonToData(String jsonData){
        Gallery gallery=new Gallery();

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            gallery.setName(jsonObject.getString("name"));
            gallery.setDescription(jsonObject.getString("description"));
            gallery.setPosition(jsonObject.getString("position"));
            gallery.setPath(jsonObject.getString("path"));
            gallery.setId(jsonObject.getString("id"));

        } catch (JSONException ex) {
            // On a parse error or a missing key the partly filled Gallery is still returned; e.g.
            // with no "position" key only the name and description are set.
            ex.printStackTrace();
        }

        return gallery;
    }
}
