/*
 * One product of the carta or the shop; price and path hold the text "null" when the server has
 * none.
 */
package com.quadevex.app.lunarossa.Modules.Carta;

import com.quadevex.app.lunarossa.Modules.Home.Data.DataApiBasic;

public class CartaProduct extends DataApiBasic {

    private String price;
    private String path;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
