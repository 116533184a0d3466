/*
 * Holds one category row of the carta list: the header views come from the inflated layout, while
 * the product rows are built in code. createProducts adds one row per product, and addIconName
 * appends each row's image, name and price views to lists kept in the same order, so the adapter
 * fills product i through element i of each list. The creado flag lets the adapter fill a holder
 * only once.
 */
package com.quadevex.app.lunarossa.Modules.Carta;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quadevex.app.lunarossa.R;

import java.util.ArrayList;
import java.util.List;

public class CartaHolder extends RecyclerView.ViewHolder {

    public String id;
    /**
     * Starts false; the adapter sets it after the first bind and then skips later binds of this
     * holder.
     */
    public boolean creado;
    public TextView nameCategory;
    public TextView descriptionCategory;
    public LinearLayout containerProducts;
    public RelativeLayout contatinerNameCategory;
    /**
     * These lists grow together in addIconName, one entry per product row, so index i in each
     * refers to the same product; addIconName does not fill productsDescription.
     */
    public List<TextView> productsName;
    public List<TextView> productsDescription;
    public List<TextView> productsPrice;
    public List<ImageView> productsImg;
    public List<LinearLayout> productsContainer;
    /**
     * Header image that the adapter loads from the category's first product.
     */
    public ImageView showProducts;

    public CartaHolder(View v) {
        super(v);
        nameCategory = v.findViewById(R.id.nameCartaCategory);
        descriptionCategory = v.findViewById(R.id.descriptionCartaCategory);
        containerProducts = v.findViewById(R.id.containerProducts);
        contatinerNameCategory = v.findViewById(R.id.containerNameCategory);
        showProducts = v.findViewById(R.id.showProducts);
        creado = false;
        productsDescription = new ArrayList<>();
        productsName = new ArrayList<>();
        productsPrice = new ArrayList<>();
        productsImg = new ArrayList<>();
        productsContainer = new ArrayList<>();
    }

    /**
     * Builds rows only while the container is still empty, so a second call with any size adds
     * nothing; for size 3 on a fresh holder it adds three rows, and each list gets three entries.
     */
    public void createProducts(int size) {
        if (containerProducts.getChildCount() == 0) {
            for (int i=0; i<size; i++) {
                addIconName();
            }
        }
    }

    /**
     * Builds one product row: a horizontal layout that holds the image on the left and a vertical
     * column with the name above the price, then records those views for later binding.
     */
    private void addIconName() {
        int grayColor = ContextCompat.getColor(containerProducts.getContext(), R.color.blueGray);

        LinearLayout horizontal = new LinearLayout(itemView.getContext());
        horizontal.setOrientation(LinearLayout.HORIZONTAL);
        horizontal.setPadding(0, 25, 5, 0);
        // The row is attached before its children are created, so it becomes the next child of
        // containerProducts in product order.
        containerProducts.addView(horizontal);

        ImageView producImg = new ImageView(itemView.getContext());
        producImg.setPadding(0, 12, 5, 0);
        // getDimension returns pixels as a float, which is cast down to whole pixels for the
        // layout params.
        int w = (int) getContainerProducts().getContext().getResources().getDimension(R.dimen.imageCartaWidth);
        int h = (int) getContainerProducts().getContext().getResources().getDimension(R.dimen.imageCartaHeight);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(w, h);
        imageParams.setMargins(60,0,0,0);
        producImg.setLayoutParams(imageParams);
        horizontal.addView(producImg);

        LinearLayout vertical = new LinearLayout(itemView.getContext());
        vertical.setOrientation(LinearLayout.VERTICAL);
        vertical.setPadding(15, 40, 5, 0);
        horizontal.addView(vertical);

        TextView productName = new TextView(itemView.getContext());
        productName.setTextColor(grayColor);
        float textSize = containerProducts.getContext().getResources().getDimension(R.dimen.textSizeProductName);
        productName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        int colorTituloProducto = this.getContainerProducts().getContext().getResources().getColor(R.color.colorTitulo);
        productName.setTextColor(colorTituloProducto);
        vertical.addView(productName);

        TextView productPrice = new TextView(itemView.getContext());
        productPrice.setGravity(Gravity.START);
        textSize = containerProducts.getContext().getResources().getDimension(R.dimen.textSizeProductDetails);
        productPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        colorTituloProducto = this.getContainerProducts().getContext().getResources().getColor(R.color.colorTextos);
        productPrice.setTextColor(colorTituloProducto);
        LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descriptionParams.setMargins(0, 25, 0, 0);
        productPrice.setLayoutParams(descriptionParams);
        vertical.addView(productPrice);

        // Every call adds exactly one entry to each of these lists, which keeps them index-aligned
        // with the rows added to containerProducts.
        this.productsPrice.add(productPrice);
        this.productsName.add(productName);
        this.productsImg.add(producImg);
        this.productsContainer.add(horizontal);
    }

    /**
     * Appends a standalone image view straight into containerProducts, outside any row layout, and
     * records it in productsImg.
     */
    private void addImage() {
        ImageView producImg = new ImageView(itemView.getContext());
        producImg.setPadding(0, 12, 5, 0);
        int w = (int) getContainerProducts().getContext().getResources().getDimension(R.dimen.imageCartaWidth);
        int h = (int) getContainerProducts().getContext().getResources().getDimension(R.dimen.imageCartaHeight);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(w, h);
        imageParams.setMargins(60,0,0,0);
        producImg.setLayoutParams(imageParams);
        this.containerProducts.addView(producImg);
        this.productsImg.add(producImg);
    }

    /**
     * Appends a full-width description text indented 60 pixels and records it in
     * productsDescription.
     */
    private void addDescription() {
        TextView productDescription = new TextView(itemView.getContext());
        LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descriptionParams.setMargins(60, 0, 0, 0);
        productDescription.setLayoutParams(descriptionParams);
        this.containerProducts.addView(productDescription);
        this.productsDescription.add(productDescription);
    }

    /**
     * Appends a right-aligned, full-width price text and records it in productsPrice.
     */
    private void addPrice() {
        TextView productPrice = new TextView(itemView.getContext());
        productPrice.setGravity(Gravity.END);
        LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descriptionParams.setMargins(0, 0, 40, 0);
        productPrice.setLayoutParams(descriptionParams);
        this.containerProducts.addView(productPrice);
        this.productsPrice.add(productPrice);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public LinearLayout getContainerProducts() {
        return containerProducts;
    }
}
