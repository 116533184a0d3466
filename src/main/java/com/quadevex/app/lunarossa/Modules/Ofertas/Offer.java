/*
 * One offer, event or notice: tipo is "oferta", "evento" or "comunicacion"; inicio and fin are the
 * dates it runs between.
 */
package com.quadevex.app.lunarossa.Modules.Ofertas;

import com.quadevex.app.lunarossa.Modules.Home.Data.DataApiBasic;

public class Offer extends DataApiBasic {

    private String price;
    private String inicio;
    private String fin;
    private String tipo;
    private String path;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getInicio() {
        return inicio;
    }

    public void setInicio(String inicio) {
        this.inicio = inicio;
    }

    public String getFin() {
        return fin;
    }

    public void setFin(String fin) {
        this.fin = fin;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
