/*
 * Turns the server's JSON array text into Offer objects, one per element, copying eight string
 * fields, with the "img" key stored as the path.
 */
package com.quadevex.app.lunarossa.Modules.Ofertas;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OffersModel {
    public OffersModel() {
       
    }
    /*Transforma la respuesta JSON del servidor hacia el objeto Offer*/
    public static List<Offer> jsonToData(String input) {
        List<Offer> list = new ArrayList<>();
        JSONArray reqObj;
        try {
            // Convertir el Array JSON
            reqObj = new JSONArray(input);
            //Recorrer el array
            for (int idx = 0; idx < reqObj.length(); idx++) {
                //Obtenemos el OFFER n
                Offer offer = new Offer();
                //seleccion nuestro JSONObject
                JSONObject jsonObject = (JSONObject) reqObj.get(idx);
                // getString throws if a key is missing, which stops the loop, so the list keeps
                // only the offers before the faulty element.
                offer.setId(jsonObject.getString("id"));
                offer.setName(jsonObject.getString("name"));
                offer.setDescription(jsonObject.getString("description"));
                offer.setPrice(jsonObject.getString("price"));
                offer.setInicio(jsonObject.getString("inicio"));
                offer.setFin(jsonObject.getString("fin"));
                offer.setTipo(jsonObject.getString("tipo"));
                offer.setPath(jsonObject.getString("img"));
                list.add(offer);
            }            
        } catch (JSONException e) {
            // The error is only printed, and the partial or empty list is still returned, so
            // callers never receive null.
            e.printStackTrace();
        }
        return list;
    }    
}
