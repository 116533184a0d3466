/*
 * Turns the carta JSON, an array of category objects each with an optional children array of
 * products, into a list of Carta objects, one per category.
 */
package com.quadevex.app.lunarossa.Modules.Carta;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartaModel {

    public static List<Carta> jsonToData(String json) {
        List<Carta> list = new ArrayList<>();
        JSONArray jsonArray;

        try {
            // Text that is not a JSON array throws here, and the method then returns the empty
            // list.
            jsonArray = new JSONArray(json);
            //array of data
            for (int i = 0; i < jsonArray.length(); i++) {
                Carta carta = new Carta();
                // Each getString below throws when its key is missing, which ends the whole parse
                // at this category.
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                //category  --//--//--//--//--//--//--//--//--//--//--//--//--//--//--
                carta.getCategory().setName(jsonObject.getString("name"));
                carta.getCategory().setDescription(jsonObject.getString("description"));
                carta.getCategory().setId(jsonObject.getString("id"));
                //products  --//--//--//--//--//--//--//--//--//--//--//--//--//--//--
                if (jsonObject.has("children")) {
                    //Products in category
                    JSONArray productos = jsonObject.getJSONArray("children");
                    // Runs only when the category has a children array; categories without one
                    // keep an empty product list.
                    for (int j=0; j<productos.length(); j++) {
                        CartaProduct producto = new CartaProduct();
                        JSONObject productObject = (JSONObject) jsonObject.getJSONArray("children").get(j);
                        producto.setId(productObject.getString("id"));
                        producto.setName(productObject.getString("name"));
                        producto.setDescription(productObject.getString("description"));
                        producto.setPrice(productObject.getString("price"));
                        producto.setPath(productObject.getString("path"));
                        carta.getProducts().add(producto);
                    }
                }
                // The category is added only after all its products parse, so a failure inside it
                // leaves it out while earlier categories stay in the result.
                list.add(carta);
            }
        }
        catch (JSONException e) {
            // The error is only printed; callers get whatever was parsed before it.
            e.printStackTrace();
        }
        return list;
    }
}
