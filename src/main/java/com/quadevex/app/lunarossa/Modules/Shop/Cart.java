/*
 * Holds the cart's lines and the shop's pricing settings, and keeps the toolbar cart badge in step
 * with the item count. The constructor reads shipping from a string resource, sets default values,
 * and starts an ApiTask for the shop data. When that finishes, processFinish replaces shipping,
 * envioGratis, envioMinimo, discount, open and msgClose with the server's values, so until then
 * the getters return the defaults. The total methods multiply each product's price string by its
 * quantity and then add shipping or apply the discount.
 */
package com.quadevex.app.lunarossa.Modules.Shop;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;

import com.quadevex.app.lunarossa.Api.ApiTask;
import com.quadevex.app.lunarossa.Api.AsyncResponse;
import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.Modules.Carta.CartaProduct;
import com.quadevex.app.lunarossa.R;

import java.util.ArrayList;
import java.util.List;

public class Cart implements AsyncResponse{
    private MainActivity mainActivity;
    /**
     * addProduct keeps one ShopProduct per product id and counts repeats in its quantity.
     */
    private List<ShopProduct> products;
    private float shipping,envioGratis,envioMinimo,discount;
    private String open;
    private String msgClose;
    private String token;

    public Cart(MainActivity mainActivity){
        this.mainActivity=mainActivity;
        products=new ArrayList<ShopProduct>();
        // Float.parseFloat throws NumberFormatException if the resource string is not a number.
        shipping=Float.parseFloat( this.mainActivity.getResources().getString(R.string.shippingCost) );
        envioGratis=0;
        envioMinimo=0;
        discount=0;
        // The shop reads as "closed" until processFinish stores the server's state.
        open="closed";
        ProgressBar progressBar = new ProgressBar(this.mainActivity, null, android.R.attr.progressBarStyleSmall);
        // The user id is appended directly to the shop-data endpoint URL.
        String url=this.mainActivity.getString(R.string.api_shop_data)+mainActivity.getApiUserId();
        ApiTask task = new ApiTask();
        task.setProgressBar(progressBar);
        task.delegate=this;
        task.execute(url);
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getMsgClose() {
        return msgClose;
    }

    public void setMsgClose(String msgClose) {
        this.msgClose = msgClose;
    }

    public float getEnvioMinimo() {
        return envioMinimo;
    }

    public void setEnvioMinimo(float envioMinimo) {
        this.envioMinimo = envioMinimo;
    }

    public float getEnvioGratis() {
        return envioGratis;
    }

    public void setEnvioGratis(float envioGratis) {
        this.envioGratis = envioGratis;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public float getShipping() {
        return shipping;
    }

    public void setShipping(float shipping) {
        this.shipping = shipping;
    }

    public List<ShopProduct> getProducts(){
        return products;
    }

    /**
     * Unlike removeAllProducts, this empties the list without refreshing the badge.
     */
    public void resetCart(){
        products.clear();
    }

    /**
     * Sums quantities across lines, so two of one product and one of another gives 3.
     */
    public int getQuantity(){
        int quantity=0;
        for(int i=0;i<this.products.size();i++){
            ShopProduct pr=this.products.get(i);
            quantity+=pr.getQuantity();
        }
        return quantity;
    }

    public void addProduct(CartaProduct productToCart){
        int numberProduct=getNumberProduct(productToCart.getId());

        // -1 means no line has this id, so a new line starts at quantity 1; otherwise the existing
        // line is incremented.
        if( numberProduct<0 ){//Si no lo tenemos añadimos uno nuevo

            ShopProduct tmpProduct=new ShopProduct();
            tmpProduct.setProduct(productToCart);
            tmpProduct.setQuantity(1);
            products.add(tmpProduct);

        }else{//Si ya lo tenemos aumentamos la cantidad

            int tmpQuant=products.get(numberProduct).getQuantity();
            products.get(numberProduct).setQuantity(tmpQuant+1);
        }

        updateBtShoppingCar();
    }

    /**
     * Expects the cart menu item's action view to contain cart_badge. The badge is made visible
     * even when the count is 0.
     */
    public void updateBtShoppingCar(){
        View countWrapper = MenuItemCompat.getActionView(mainActivity.getMenuBtCart());
        TextView tv_Count = countWrapper.findViewById(R.id.cart_badge);
        tv_Count.setVisibility(View.VISIBLE);
        tv_Count.setText(this.getQuantity()+"");
    }

    /**
     * Returns the index of the last matching line, or -1 if there is none.
     */
    public int getNumberProduct(String idProduct){
        int numberProduct=-1;
        for(int i=0;i<products.size();i++){
            if( products.get(i).getProduct().getId().equals(idProduct) ){
                numberProduct=i;
            }
        }
        return numberProduct;
    }

    public void removeProduct(String idProduct){
        for(int i=0;i<products.size();i++){
            if( products.get(i).getProduct().getId().equals(idProduct) ){
                products.remove(i);
            }
        }

        updateBtShoppingCar();
    }

    public void removeAllProducts(){
        products.clear();
        updateBtShoppingCar();
    }

    /**
     * Builds an HTML fragment with one bold name and one quantity line per product.
     */
    public String getStrProducts(){
        String productsStr="";
        for(int i=0;i<this.products.size();i++){
            ShopProduct shopProduct=this.products.get(i);
            CartaProduct product=shopProduct.getProduct();
            productsStr+="<strong>- "+product.getName()+" -</strong><br>";
            productsStr+="Cantidad: "+shopProduct.getQuantity()+"<br>";
        }
        return productsStr;
    }

    public float getTotal(){
        float total=0;

        for(int i=0;i<this.products.size();i++){
            ShopProduct shopProduct=this.products.get(i);
            // Each price is parsed from its string, so a non-numeric price throws
            // NumberFormatException.
            total=total+( Float.parseFloat( shopProduct.getProduct().getPrice() )*shopProduct.getQuantity() );
        }
        // The result includes shipping: two items at 12.5 plus one at 5 with shipping 3 gives
        // 25+5+3=33.
        return total+shipping;
    }

    public float getTotalPickWithDiscount(){
        // The discount applies to goods only; a subtotal of 30 at 10% gives 27.
        float total=getTotalPick();

        if(discount!=0){
            total=total-(total*discount/100);
        }
        return total;
    }

    public float getDiscountPrice(){
        float total=getTotalPick();
        float price=0;
        if(discount!=0){
            // This returns the discount amount, e.g. 4 for 40 at 10%; with no discount it is 0.
            price=(float)(total*(discount/100.0));
        }
        return price;
    }

    public float getTotalPick(){
        // Removes shipping from getTotal, giving the goods-only subtotal.
        return getTotal()-shipping;
    }

    public float getTotalWithDiscount(){
        // Shipping is added after the discount, so 27+3 gives 30 in the example above.
        return getTotalPickWithDiscount()+shipping;
    }

    @Override
    public void processFinish(String output) {
        // All six pricing and state fields are overwritten from the response; the token and the
        // product list are left unchanged.
        ShopData data=ShopDataModel.jsonToData(output);
        this.shipping=data.getShippingCost();
        this.envioGratis=data.getEnvioGratis();
        this.envioMinimo=data.getEnvioMinimo();
        this.discount=data.getDiscount();
        this.open=data.getOpen();
        this.msgClose=data.getMsgClose();
    }
}
