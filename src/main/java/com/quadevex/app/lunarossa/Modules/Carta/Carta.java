/*
 * Pairs one menu category with its products; both start empty in the constructor, and the parser
 * fills them in place through the getters.
 */
package com.quadevex.app.lunarossa.Modules.Carta;

import java.util.ArrayList;
import java.util.List;

public class Carta {

    private CartaCategory category;
    private List<CartaProduct> products;

    public Carta() {
        this.category = new CartaCategory();
        this.products = new ArrayList<>();
    }

    public CartaCategory getCategory() {
        return category;
    }

    public void setCategory(CartaCategory category) {
        this.category = category;
    }

    public List<CartaProduct> getProducts() {
        return products;
    }
}
