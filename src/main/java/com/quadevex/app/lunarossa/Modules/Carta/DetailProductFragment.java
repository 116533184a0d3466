/*
 * Shows one product's photo, name, price and description. The caller creates it with newInstance
 * and then must call setProduct before the view is built, because onCreateView reads it without
 * checks; onAttach sets the activity. Fields that hold the text "null" are shown as empty, or
 * hidden in the case of the photo.
 */
package com.quadevex.app.lunarossa.Modules.Carta;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class DetailProductFragment extends Fragment {

    private MainActivity mainActivity;
    private String template;
    private LinearLayout container;
    private boolean network;
    private View view;
    private CartaProduct product;
    private String volver;

    public DetailProductFragment() { /* Required empty public constructor */ }

    /**
     * Stores the template in the arguments bundle, which readBundle reads back in onCreateView.
     */
    public static DetailProductFragment newInstance(String template) {
        Bundle args = new Bundle();
        args.putString("template", template);
        DetailProductFragment fragment = new DetailProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public CartaProduct getProduct() { return product; }

    public void setProduct(CartaProduct cartaProduct) { this.product = cartaProduct; }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Receives the label passed by the product click handler, which is "volver" from the carta
     * list.
     */
    public void setVolver(String v) { this.volver = v;}

    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            this.template = bundle.getString("template");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.detail_product, container, false);
        // The container parameter shadows this field, so the field is assigned through this.
        this.container = view.findViewById(R.id.containerDetailProduct);
        readBundle(getArguments());

        ActionBar actionBar = mainActivity.getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.title_carta));

        ImageView detailPhotoProduct = view.findViewById(R.id.detailPhotoProduct);
        // A path of "null" means there is no image, so the photo view is taken out of the layout
        // with GONE instead of staying blank.
        if (!this.product.getPath().equals("null")) {
            String urlImage = mainActivity.getMainUrl() + product.getPath();
            // fit with centerCrop scales the image to fill the view's measured size and crops the
            // overflow; the memory policies make Picasso skip its memory cache.
            Picasso.with(mainActivity)
                    .load(urlImage)
                    .fit()
                    .centerCrop()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(detailPhotoProduct);
        }
        else detailPhotoProduct.setVisibility(View.GONE);

        TextView nameDetailProduct = view.findViewById(R.id.nameDetailProduct);
        if (!this.product.getName().equals("null"))
            nameDetailProduct.setText(product.getName());
        else nameDetailProduct.setText("");

        TextView priceDetailProduct = view.findViewById(R.id.priceDetailProduct);
        // The euro string resource is appended to the raw price text, so a price of "8.50" shows
        // as "8.50" followed by that string.
        if (!this.product.getPrice().equals("null"))
            priceDetailProduct.setText(product.getPrice() + mainActivity.getString(R.string.euro));
        else priceDetailProduct.setText("");

        TextView descriptionDetailProduct = view.findViewById(R.id.descriptionDetailProduct);
        if (!"null".equals(this.product.getDescription()))
            descriptionDetailProduct.setText(product.getDescription());
        else descriptionDetailProduct.setText("");

        return view;
    }

    @Override
    public void onDestroyView() { super.onDestroyView(); }

}
