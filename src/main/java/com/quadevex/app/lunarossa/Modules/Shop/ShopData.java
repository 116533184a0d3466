/*
 * Holds the shop settings that ShopDataModel reads from the server: shipping cost, free-shipping
 * threshold, minimum order, discount, open state and closing message. Fields start at 0 or null,
 * which is what a failed parse leaves in place.
 */
package com.quadevex.app.lunarossa.Modules.Shop;

public class ShopData {

    private String msgClose;

    private float shippingCost; // Precio del envio
    private float envioGratis; // El minimo para no pagar envio (0 es que no hay minimo)
    private float envioMinimo;
    private float discount;

    /**
     * ShopFragment compares this with "closed" to replace the product list with the closing
     * message.
     */
    private String open; // open, closed

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public float getEnvioMinimo() {
        return envioMinimo;
    }

    public void setEnvioMinimo(float minimo) {
        this.envioMinimo = minimo;
    }

    public float getEnvioGratis() {
        return envioGratis;
    }

    public void setEnvioGratis(float gratis) {
        this.envioGratis = gratis;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public float getShippingCost() {
        return shippingCost;
    }

    public void setShippingCost(float envio) {
        this.shippingCost = envio;
    }

    public String getMsgClose() {
        return msgClose;
    }

    public void setMsgClose(String msgClose) {
        this.msgClose = msgClose;
    }
}
