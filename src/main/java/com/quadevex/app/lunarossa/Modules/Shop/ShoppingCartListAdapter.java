/*
 * Binds each ShopProduct of the cart to a ShoppingCartHolder row: image, name, line price and
 * quantity. Besides filling views, it hands every holder the activity, the fragment and the
 * fragment's total TextView, because the holder's plus and minus handlers need them to change the
 * cart and redraw.
 */
package com.quadevex.app.lunarossa.Modules.Shop;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.Modules.Carta.CartaProduct;
import com.quadevex.app.lunarossa.R;
import com.quadevex.app.lunarossa.utils.Utilities;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShoppingCartListAdapter extends RecyclerView.Adapter<ShoppingCartHolder> {

    private final List<ShopProduct> lista;
    private final MainActivity mainActivity;
    private final TextView totalPrice;
    private final ShoppingCartFragment shoppingCartFragment;


    public ShoppingCartListAdapter(List<ShopProduct> lista, MainActivity mainActivity, TextView totalPrice, ShoppingCartFragment shoppingCartFragment) {
        this.lista = lista;
        this.mainActivity = mainActivity;
        this.totalPrice=totalPrice;
        this.shoppingCartFragment=shoppingCartFragment;
    }

    @NonNull
    @Override
    public ShoppingCartHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater= LayoutInflater.from(parent.getContext());
        View view=layoutInflater.inflate(R.layout.row_shopping_cart,parent,false);
        ShoppingCartHolder holder=new ShoppingCartHolder(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ShoppingCartHolder holder, int position) {
        CartaProduct product = lista.get(position).getProduct();

        // The image URL is the activity's main URL with the product path appended, loaded without
        // Picasso's memory cache.
        String path = mainActivity.getMainUrl() + product.getPath();
        // The holder uses this id to find its line in the cart when a button is tapped.
        holder.setId(product.getId());
        holder.mainActivity = mainActivity;
        holder.shoppingCartFragment=shoppingCartFragment;
        Picasso.with(mainActivity).load(path).
                fit().
                        memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                into(holder.img);

        holder.name.setText(product.getName());
        // The line price is the unit price times the quantity, so a price string "4.5" with
        // quantity 2 gives 9.0 before Utilities.formatPrice. The price string must parse as a
        // float, or Float.parseFloat throws NumberFormatException.
        String price= Utilities.formatPrice(Float.parseFloat(product.getPrice())*lista.get(position).getQuantity());
        holder.price.setText(price+mainActivity.getResources().getString(R.string.euro));

        int quant=lista.get(position).getQuantity();
        holder.quantity.setText(String.valueOf(quant));

        holder.totalPrice=totalPrice;
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }
}
