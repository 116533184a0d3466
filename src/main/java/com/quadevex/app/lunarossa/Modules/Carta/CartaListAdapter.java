/*
 * Binds the parsed Carta list to category rows. Each row shows the category name and description,
 * a header image taken from its first product, and one line per product with an image, a truncated
 * name and a euro price. Tapping a product line opens the product detail fragment through the main
 * activity's menu logic, and tapping the category header shows or hides the product lines. Images
 * load with Picasso from the activity's main URL followed by the product path.
 */
package com.quadevex.app.lunarossa.Modules.Carta;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CartaListAdapter extends RecyclerView.Adapter<CartaHolder> {

    private final List<Carta> lista;
    private final MainActivity mainActivity;

    public CartaListAdapter(List<Carta> l, MainActivity m) {
        this.lista = l;
        this.mainActivity = m;
    }

    @Override
    public CartaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_carta, parent, false);
        return new CartaHolder(v);
    }

    @Override
    public void onBindViewHolder(final CartaHolder holder, final int pos) {

        // Each holder is filled only once. Because getItemViewType gives every position its own
        // view type, RecyclerView reuses a holder only for the same position, so skipping later
        // binds still shows the right data.
        if (!holder.creado) {
            holder.creado = true;

            int numeroProductos = lista.get(pos).getProducts().size();
            holder.createProducts(numeroProductos);
            holder.nameCategory.setText(lista.get(pos).getCategory().getName());

            if (lista.get(pos).getProducts().size() > 0) {
                // org.json's getString turns a JSON null into the text "null", so paths, prices
                // and descriptions are compared with that string.
                if (!lista.get(pos).getProducts().get(0).getPath().equals("null")) {
                    String urlImage = mainActivity.getMainUrl() + lista.get(pos).getProducts().get(0).getPath();
                    // NO_CACHE and NO_STORE make Picasso skip reading from and writing to its
                    // memory cache, so each bind fetches the image again.
                    Picasso.with(mainActivity.getBaseContext())
                            .load(urlImage)
                            .fit()
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .into(holder.showProducts);
                }
            }

            if (!lista.get(pos).getCategory().getDescription().equals("null")) {
                holder.descriptionCategory.setText(lista.get(pos).getCategory().getDescription());
            }
            else {
                holder.descriptionCategory.setText("");
            }

            for (int i = 0; i < lista.get(pos).getProducts().size(); i++) {
                String nombreProducto = lista.get(pos).getProducts().get(i).getName();
                // Names over 23 characters keep their first 19 and gain " ...": a 30-character
                // name becomes 23 characters, while a 22-character name is left whole.
                if (nombreProducto.length() > 23) nombreProducto = nombreProducto.substring(0, 19) + " ...";
                // Relies on createProducts having built one row per product, so index i exists in
                // each holder list.
                holder.productsName.get(i).setText(nombreProducto);

                if (!lista.get(pos).getProducts().get(i).getPrice().equals("null"))
                    holder.productsPrice.get(i).setText(lista.get(pos).getProducts().get(i).getPrice() + mainActivity.getString(R.string.euro));
                else holder.productsPrice.get(i).setText("");

                String urlImage = lista.get(pos).getProducts().get(i).getPath();
                if (!urlImage.equals("null")) {
                    urlImage = mainActivity.getMainUrl() + urlImage;
                    Picasso.with(mainActivity.getBaseContext())
                            .load(urlImage)
                            .fit()
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .into(holder.productsImg.get(i));
                }

                // Captured as final so that the click listener opens the product it was built for.
                final CartaProduct prod = lista.get(pos).getProducts().get(i);
                holder.productsContainer.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mainActivity.getMenuLogic().getFragMenu().loadFragmentProductDetail(mainActivity.getTemplate(), prod, "volver");
                    }
                });
            }

            // Switches between GONE and VISIBLE; any other state, such as INVISIBLE, becomes GONE.
            holder.contatinerNameCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.getContainerProducts().getVisibility() == View.GONE)
                        holder.containerProducts.setVisibility(View.VISIBLE);
                    else
                        holder.containerProducts.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }
}
