/*
 * Feeds a list of Carta categories into a RecyclerView, one ShopHolder card per category. On a
 * holder's first bind, the adapter asks it to build one widget row per product. It then writes
 * each product's name, description, price and image into the widgets at the same index and wires
 * each add button to put that product into the activity's cart. Because getItemViewType returns
 * the position, every position is its own view type, so a holder is reused only for the position
 * it was built for, which is what lets the creado flag skip rebinding.
 */
package com.quadevex.app.lunarossa.Modules.Shop;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.Modules.Carta.Carta;
import com.quadevex.app.lunarossa.Modules.Carta.CartaProduct;
import com.quadevex.app.lunarossa.R;
import com.quadevex.app.lunarossa.utils.Utilities;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShopListAdapter extends RecyclerView.Adapter<ShopHolder> {

    private final List<Carta> lista;
    private final MainActivity mainActivity;


    public ShopListAdapter(List<Carta> lista, MainActivity mainActivity) {
        this.lista = lista;
        this.mainActivity = mainActivity;
    }

    @NonNull
    @Override
    public ShopHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater= LayoutInflater.from(parent.getContext());
        View view=layoutInflater.inflate(R.layout.row_shop,parent,false);
        ShopHolder holder=new ShopHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ShopHolder holder, int position) {
        if(!holder.creado){
            holder.creado=true;
            holder.createProducts(lista.get(position).getProducts().size());
            holder.nameCategory.setText(lista.get(position).getCategory().getName());

            for(int i=0;i<lista.get(position).getProducts().size();i++){
                String name=lista.get(position).getProducts().get(i).getName();
                // Names over 23 characters are cut to their first 19 plus " ...", giving 23
                // characters. A 30-character name becomes 23 characters, while one of 20 to 23 is
                // left whole.
                if(name.length()>23 ) name=name.substring(0,19)+" ...";
                holder.productsName.get(i).setText(name);

                // A description or price that is the literal text "null" is shown as empty text
                // instead.
                if(!lista.get(position).getProducts().get(i).getDescription().equals("null")){
                    holder.productsDescription.get(i).setText(lista.get(position).getProducts().get(i).getDescription());
                }
                else{
                    holder.productsDescription.get(i).setText("");
                }

                if(!lista.get(position).getProducts().get(i).getPrice().equals("null")){
                    // The price string goes through Utilities.formatPriceStr, and the euro string
                    // from resources is appended.
                    String precio= Utilities.formatPriceStr(lista.get(position).getProducts().get(i).getPrice());
                    holder.productsPrice.get(i).setText(precio+ mainActivity.getString(R.string.euro));
                }
                else{
                    holder.productsPrice.get(i).setText("");
                }

                String path=lista.get(position).getProducts().get(i).getPath();
                if(!path.equals("null")){
                    String url=mainActivity.getMainUrl()+path;
                    // NO_CACHE and NO_STORE make Picasso skip its memory cache on both read and
                    // write, so the image is fetched on each load. When the path is "null", the
                    // ImageView is left as it is.
                    Picasso.with(mainActivity.getBaseContext()).load(url).
                            fit().
                                    memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                            into(holder.productsImg.get(i));
                }

                // Every product gets the add listener, with or without an image.
                Cart carrito=mainActivity.getCarrito();
                CartaProduct item=lista.get(position).getProducts().get(i);

                holder.productAdd.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        carrito.addProduct(item);
                        Toast toast=Toast.makeText(mainActivity,mainActivity.getResources().getString(R.string.msg_shop_add),Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
                        toast.show();
                    }
                });

            }
        }

    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
