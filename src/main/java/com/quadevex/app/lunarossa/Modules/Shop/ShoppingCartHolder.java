/*
 * Represents one row of the cart list, with plus and minus buttons that change the quantity of the
 * cart line identified by id. The click listeners are set in the constructor, but they use
 * mainActivity, shoppingCartFragment, id and totalPrice, which ShoppingCartListAdapter assigns in
 * onBindViewHolder, so the row must be bound before a tap. After changing the cart, each handler
 * calls the fragment's loadData, which rebuilds the whole list.
 */
package com.quadevex.app.lunarossa.Modules.Shop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.R;

import java.util.List;
import java.util.Locale;

public class ShoppingCartHolder extends RecyclerView.ViewHolder {

    public TextView name, price,quantity;
    public ImageView img;
    public String id;
    public LinearLayout holderRow;
    public MainActivity mainActivity;
    public ShoppingCartFragment shoppingCartFragment;
    public Button btMinus,btPlus;
    public TextView totalPrice;

    public ShoppingCartHolder(View itemView) {
        super(itemView);

        img=itemView.findViewById(R.id.imgShoppingCart);
        name=itemView.findViewById(R.id.nameShoppingCart);
        price=itemView.findViewById(R.id.priceShoppingCart);
        quantity=itemView.findViewById(R.id.quantityShoppingCart);
        btMinus=itemView.findViewById(R.id.btMinusShoppingCart);
        btPlus=itemView.findViewById(R.id.btPlusShoppingCart);
        holderRow=itemView.findViewById(R.id.holderShoppingCart);

        btPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                incProduct();
                shoppingCartFragment.loadData();
            }
        });
        btMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decProduct();
                shoppingCartFragment.loadData();
            }
        });


    }

    /**
     * Finds the line's index through the cart by id and lowers its quantity by one, removing the
     * line when the quantity reaches 0. A quantity of 1 becomes 0 and the line is removed, while 3
     * becomes 2 and only the quantity text changes.
     */
    private void decProduct() {
        Cart shopCart= mainActivity.getCarrito();
        int numberProduct=shopCart.getNumberProduct(id);
        List<ShopProduct> lista=shopCart.getProducts();

        int quant= lista.get(numberProduct).getQuantity();

        lista.get(numberProduct).setQuantity(quant - 1);

        if((lista.get(numberProduct).getQuantity())==0){
            shopCart.removeProduct(String.valueOf(id));
        }
        else updateTextViews(lista.get(numberProduct));

        shopCart.updateBtShoppingCar();
        // This sets the bare two-decimal total; the loadData call that follows in the click
        // listener rewrites it with the euro string appended.
        totalPrice.setText(String.format(Locale.US, "%.2f", shopCart.getTotalPick()));

    }

    /**
     * Uses the same lookup as decProduct but puts no upper bound on the quantity, then refreshes
     * the cart button and total the same way.
     */
    private void incProduct() {
        Cart shopCart= mainActivity.getCarrito();
        int numberProduct=shopCart.getNumberProduct(id);
        List<ShopProduct> lista=shopCart.getProducts();
        int quant= lista.get(numberProduct).getQuantity();
        lista.get(numberProduct).setQuantity(quant + 1);
        updateTextViews(lista.get(numberProduct));
        shopCart.updateBtShoppingCar();
        totalPrice.setText(String.format(Locale.US, "%.2f", shopCart.getTotalPick()));

    }

    private void updateTextViews(ShopProduct shopProduct) {
        int quant= shopProduct.getQuantity();
        quantity.setText(String.valueOf(quant));

    }

    public void setId(String resource){
        id=resource;
    }

    public String getId(){
        return id;
    }

}
