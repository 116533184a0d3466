/*
 * One line of the cart: the product and how many of it.
 */
package com.quadevex.app.lunarossa.Modules.Shop;

import com.quadevex.app.lunarossa.Modules.Carta.CartaProduct;

public class ShopProduct {

    private CartaProduct product;
    private int quantity;

    public CartaProduct getProduct() {
        return product;
    }

    public void setProduct(CartaProduct product) {
        this.product = product;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
