/*
 * Shows one offer, event or notice in full. The caller passes in the Offer and the MainActivity
 * through setters, and onCreateView fills the detail layout from them. The photo is fetched with
 * Picasso from the activity's base URL plus the offer's path. Each text falls back to empty when
 * its value is the text "null". The last line joins a lead text chosen by the offer's type with
 * the offer's end value.
 */
package com.quadevex.app.lunarossa.Modules.Ofertas;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class DetailOfferFragment extends Fragment {

    private LinearLayout container;
    private String volver;
    /**
     * Set by the caller and again in onAttach, never from the arguments; onCreateView uses it for
     * the action bar, the base URL and resources.
     */
    private MainActivity mainActivity;
    private View view;
    private String template;
    /**
     * Must be given through setOffer before onCreateView runs, because the view reads every field
     * of it without checking for null.
     */
    private Offer offer;
    private boolean network;

    /**
     * Only the id travels in the arguments, under "template", which readBundle reads back; the
     * Offer is not in the bundle, so setOffer is still required.
     */
    public static DetailOfferFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("template", id);
        DetailOfferFragment fragment = new DetailOfferFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    
    public Offer getOffer() {
        return offer;
    }

    public void setOffer(Offer offer) {
        this.offer = offer;
    }    
    
    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void setVolver(String volver) {
        this.volver = volver;
    }    
    
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            template = bundle.getString("template");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.detail_offer, container, false);
        this.container = view.findViewById(R.id.containerDetailOffer);
        readBundle(getArguments());
        mainActivity.getSupportActionBar().setTitle(getResources().getString(R.string.title_ofertas_eventos));

        ImageView detailPhotoOffer = view.findViewById(R.id.detailPhotoOffer);
        // The text "null" marks an absent value, which is what the JSON parser's getString returns
        // for a JSON null. In that case the photo is set to GONE so the layout closes up instead
        // of leaving an empty frame.
        if (!offer.getPath().equals("null")) {
            String url = this.mainActivity.getMainUrl() + offer.getPath();
            // NO_CACHE and NO_STORE make Picasso neither read from nor write to its memory cache,
            // so the image is loaded again each time the view is built.
            Picasso.with(this.mainActivity)
                    .load(url)
                    .fit()
                    .centerCrop()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(detailPhotoOffer);
        } else {
            detailPhotoOffer.setVisibility(View.GONE);
        }        
        TextView name = view.findViewById(R.id.nameDetailOffer);
        // Name is checked against a real null, while price and description are checked against the
        // text "null".
        if (offer.getName() != null) {
            name.setText(offer.getName());
        } else {
            name.setText("");
        }
        TextView price = view.findViewById(R.id.priceDetailOffer);
        if (!offer.getPrice().equals("null")) {
            // Appends the euro string straight after the raw price, so a price of "12" is shown as
            // "12" followed by that string.
            price.setText(offer.getPrice() + this.mainActivity.getString(R.string.euro));
        } else {
            price.setText("");
        }
        TextView description = view.findViewById(R.id.descriptionDetailOffer);
        if (!offer.getDescription().equals("null")) {
            description.setText(offer.getDescription());
        } else {
            description.setText("");
        }
        // At most one of the three type checks can match, so prefix holds one lead text or stays
        // empty. An unknown type leaves the end line starting with a single space.
        String prefix = "";
        if (offer.getTipo().equals("oferta")) {
            prefix += mainActivity.getResources().getString(R.string.txt_prev_offer);
        }
        if (offer.getTipo().equals("evento")) {
            prefix += mainActivity.getResources().getString(R.string.txt_prev_evento);
        }
        if (offer.getTipo().equals("comunicacion")) {
            prefix += mainActivity.getResources().getString(R.string.txt_prev_comunicacion);
        }
        TextView fin = view.findViewById(R.id.finDetailOffer);
        if (!offer.getFin().equals("null")) {
            fin.setText(prefix + " " + offer.getFin());
        } else {
            fin.setText("");
        }                
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
