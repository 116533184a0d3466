/*
 * Turns the menu API's JSON array into Menu objects. Each element supplies name, description,
 * price, an integer day, a photo array whose entries each carry a path, and an id.
 */
package com.quadevex.app.lunarossa.Modules.Menu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuModel {
    public static List<Menu> jsonToData(String json) {
        List<Menu> listMenu = new ArrayList<>();
        try {
            // One try covers the whole loop: the first JSONException stops parsing, but menus
            // already added are kept. For example, if the third element lacks "id", the first two
            // are returned.
            JSONArray arrayJson = new JSONArray(json);

            for(int i = 0; i < arrayJson.length(); i++) {
                Menu menu = new Menu();

                JSONObject data = (JSONObject) arrayJson.get(i);

                menu.setName(data.getString("name"));
                menu.setDescription(data.getString("description"));
                menu.setPrice(data.getString("price"));
                menu.setDay(data.getInt("day"));
                for (int x = 0; x < data.getJSONArray("photo").length(); x++) {
                    String path = ((JSONObject) data.getJSONArray("photo").get(x)).getString("path");
                    // The path is stored at its index x, so photo order in the JSON becomes the
                    // display order of the slots and the pages.
                    menu.setPath(path, x);
                }
                menu.setId(data.getString("id"));

                listMenu.add(menu);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listMenu;
    }
}
