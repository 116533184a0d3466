/*
 * Holds the views of one offer row, found once when the row is inflated so binding does not search
 * the layout again. OffersListAdapter creates these and writes into the public fields directly.
 */
package com.quadevex.app.lunarossa.Modules.Ofertas;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadevex.app.lunarossa.R;

public class OffersHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public TextView description;
    public TextView price;
    public TextView fin;
    public TextView inicio;
    public TextView tipo;
    public ImageView img;
    public String id;
    public LinearLayout holderRowOffer; 
    
    /**
     * Only the image, name, description, end, price and row container are looked up here; the
     * adapter reads exactly these.
     */
    public OffersHolder(View view) {
        super(view);
        this.img = view.findViewById(R.id.imgOffer);        
        this.name = view.findViewById(R.id.nameOffer);
        this.description = view.findViewById(R.id.descriptionOffer);        
        this.fin = view.findViewById(R.id.finOffer);
        this.price = view.findViewById(R.id.priceOffer);
        // The row container is the click target the adapter uses to open the offer's detail.
        this.holderRowOffer = view.findViewById(R.id.holderRowOffer);
    }    
    
    public void setId(String id) {
        this.id = id;
    }
    
    public String getId() {
        return id;
    }    
}
