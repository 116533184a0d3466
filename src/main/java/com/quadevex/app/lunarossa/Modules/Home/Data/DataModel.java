/*
 * Turns the data endpoint's JSON object into a Data, reading seven string keys in a fixed order. A
 * missing key throws; the exception is printed and that field and all later ones stay unset. For
 * example, with no "telefono1", only name, horario and direccion are filled.
 */
package com.quadevex.app.lunarossa.Modules.Home.Data;

import org.json.JSONException;
import org.json.JSONObject;

public class DataModel {

    public DataModel(){

    }

    public static Data jsonToData(String output){
        Data data = new Data();

        try{
            JSONObject obj = new JSONObject(output);
            data.setName(obj.getString("nombre"));
            data.setHorario(obj.getString("horario"));
            data.setDirection(obj.getString("direccion"));
            data.setTelf1( obj.getString("telefono1"));
            data.setTelf2( obj.getString("telefono2"));
            data.setDescription( obj.getString("descripcion"));
            data.setWeb( obj.getString("web"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }
}
