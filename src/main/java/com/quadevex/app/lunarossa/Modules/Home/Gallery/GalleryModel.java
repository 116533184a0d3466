/*
 * Parses the gallery endpoint's JSON array into Gallery objects, reading five string keys per
 * element. A missing key throws JSONException and stops the loop: the partly read entry and all
 * later ones are dropped. For example, five entries with the third lacking "path" yield two.
 */
package com.quadevex.app.lunarossa.Modules.Home.Gallery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryModel {
    public GalleryModel(){

    }

    public static List<Gallery> jsonToData(String somethingJSON){
        List<Gallery> photos = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(somethingJSON);

            for(int i = 0; i < jsonArray.length(); i++){
                Gallery object  = new Gallery();

                // An element that is not a JSON object throws ClassCastException, which the catch
                // below does not handle.
                JSONObject obj = (JSONObject) jsonArray.get( i );
                object.setName(obj.getString("name"));
                object.setDescription(obj.getString("description"));
                object.setPosition(obj.getString("position"));
                object.setPath(obj.getString("path"));
                object.setId(obj.getString("id"));

                photos.add(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return photos;
    }
}
