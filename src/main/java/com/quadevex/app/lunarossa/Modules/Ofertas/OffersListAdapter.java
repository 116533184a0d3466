/*
 * Binds a list of Offer objects to row_offer rows. Each bind loads the image sized to the screen's
 * width and one fifth of its height and fills in the name, price and end line. It also sets a
 * click listener that asks the activity's menu logic to open the detail fragment for that offer.
 */
package com.quadevex.app.lunarossa.Modules.Ofertas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.R;
import com.quadevex.app.lunarossa.utils.LayoutResources;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OffersListAdapter extends RecyclerView.Adapter<OffersHolder> {

    private final List<Offer> lista;
    private final MainActivity mainActivity;
    
    /**
     * Keeps the given list itself, so item count and binding follow that same list object.
     */
    public OffersListAdapter(List<Offer> offers,MainActivity mainActivity) {
        this.lista = offers;
        this.mainActivity = mainActivity;
    }
    
    @Override
    public OffersHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_offer, viewGroup, false);
        return new OffersHolder(view);
    }
    
    @Override
    public void onBindViewHolder(OffersHolder holder, int position) {
        String url = this.mainActivity.getMainUrl() + this.lista.get(position).getPath();
        int height = LayoutResources.getHeightScreen(this.mainActivity);
        int width = LayoutResources.getWidthScreen(this.mainActivity);
         
        Picasso.with(this.mainActivity)
                .load(url)
                .resize(width, (int) (height * 0.20))
                .centerCrop() 
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(holder.img);
        holder.name.setText(this.lista.get(position).getName());        
        // The text "null" stands for a missing price, and the price text is then cleared. This
        // matters because a recycled row would otherwise keep the previous price.
        if (!this.lista.get(position).getPrice().equals("null")) {
            holder.price.setText(this.lista.get(position).getPrice() + this.mainActivity.getResources().getString(R.string.euro));
        } else {
            holder.price.setText("");
        }

        // Same lead-text choice as the detail view: at most one type matches, and an unknown type
        // leaves just a leading space before the end value.
        String prefix = "";
        if (this.lista.get(position).getTipo().equals("oferta")) {
            prefix = prefix + mainActivity.getResources().getString(R.string.txt_prev_offer);
        }
        if (this.lista.get(position).getTipo().equals("evento")) {
            prefix = prefix + mainActivity.getResources().getString(R.string.txt_prev_evento);
        }
        if (this.lista.get(position).getTipo().equals("comunicacion")) {
            prefix = prefix + mainActivity.getResources().getString(R.string.txt_prev_comunicacion);
        }
        holder.fin.setText(prefix + " " + this.lista.get(position).getFin());
        // Captured as final so the anonymous listener can use it. Since the listener is replaced
        // on every bind, a recycled row always opens the offer it currently shows.
        final Offer offer = this.lista.get(position);
        holder.holderRowOffer.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainActivity.getMenuLogic().getFragMenu().loadFragmentOfferDetail(mainActivity.getTemplate(), offer, "volver");
                }
            }
        );             
    }

    @Override
    public int getItemCount() {
        return this.lista.size();
    } 
}
