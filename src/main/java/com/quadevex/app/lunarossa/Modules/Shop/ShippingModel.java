/*
 * Parses a JSON object and returns its "value" field as a string, or an empty string when the text
 * is not valid JSON or has no such field.
 */
package com.quadevex.app.lunarossa.Modules.Shop;

import org.json.JSONException;
import org.json.JSONObject;

public class ShippingModel {

    public static String jsonToData(String jsonString){

        String coinData = "";

        try {

            JSONObject json = new JSONObject(jsonString);
            coinData = json.getString("value");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return coinData;

    }

}
