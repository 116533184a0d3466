/*
 * Reads a JSON response of the form results[0].geometry.location and keeps its lat and lng as a
 * LatLng. Parsing runs once in the constructor. getLatLng then only returns the stored value,
 * which stays null if the JSON lacks any of those keys or is malformed.
 */
package com.quadevex.app.lunarossa.Modules.Localization;

import android.content.res.Resources;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseLatLng {
    private LatLng latLng;
    private String response;
    private Resources resources;

    public ParseLatLng(String response){
        this.response = response;

        parseJson();
    }

    private void parseJson(){
        try {
            // Only the first entry of results is used; an empty results array throws
            // JSONException, so latLng is left null.
            JSONObject root = new JSONObject(response);
            JSONArray results = root.getJSONArray("results");
            JSONObject center = (JSONObject) results.get(0);
            JSONObject geometry = center.getJSONObject("geometry");
            JSONObject location = geometry.getJSONObject("location");
            // getString also accepts a numeric JSON value and returns it as text, which
            // parseDouble then converts.
            double lat = Double.parseDouble (location.getString("lat"));
            double lng = Double.parseDouble (location.getString("lng"));
            latLng = new LatLng(lat, lng);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public LatLng getLatLng(){
        return latLng;
    }
}
