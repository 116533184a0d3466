/*
 * Turns the shop settings JSON array into a ShopData by position: entries 0 to 5 give shipping
 * cost, free-shipping threshold, minimum order, open state, discount and closing message. Each
 * entry is read from its "value" key except the open state, which uses "open". A JSONException
 * stops parsing, prints the trace and returns the object with only the fields read so far.
 */
package com.quadevex.app.lunarossa.Modules.Shop;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopDataModel {

    public static ShopData jsonToData(String jsonString){

        ShopData shopData = new ShopData();

        try {
            // The array order is fixed, so the server has to send the six entries in exactly this
            // order.
            JSONArray JSONarray = new JSONArray(jsonString);

            JSONObject json1 = (JSONObject) JSONarray.get(0); // shippingCost
            float envio = Float.parseFloat(json1.getString("value"));
            shopData.setShippingCost(envio);

            JSONObject json2 = (JSONObject) JSONarray.get(1); // envioGratis
            float gratis = Float.parseFloat(json2.getString("value"));
            shopData.setEnvioGratis(gratis);

            JSONObject json3 = (JSONObject) JSONarray.get(2); // envioMinimo
            float minimo = Float.parseFloat(json3.getString("value"));
            shopData.setEnvioMinimo(minimo);

            JSONObject json4 = (JSONObject) JSONarray.get(3); // open
            String open = json4.getString("open");
            shopData.setOpen(open);

            JSONObject json5 = (JSONObject) JSONarray.get(4); // discount
            float discount = Float.parseFloat(json5.getString("value"));
            shopData.setDiscount(discount);

            JSONObject json6 = (JSONObject) JSONarray.get(5); // msgClose
            String msgClose = json6.getString("value");
            shopData.setMsgClose(msgClose);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return shopData;

    }

}
