/*
 * Category record; its name, description and id setters come from DataApiBasic.
 */
package com.quadevex.app.lunarossa.Modules.Carta;

import com.quadevex.app.lunarossa.Modules.Home.Data.DataApiBasic;

public class CartaCategory extends DataApiBasic {

    public CartaCategory() {
        super();
    }
}
