/*
 * Builds, in code rather than XML, the product rows of one shop category card and keeps each row's
 * widgets in parallel lists so an adapter can fill them by index. The constructor finds the
 * category title and the empty product container in the inflated row. createProducts then calls
 * addIconName once per product, and each call appends one row and one divider to the container and
 * one entry to each of the six lists. Index i in every list therefore belongs to the i-th product
 * created. The creado flag is left for the adapter to set once it has filled the card.
 */
package com.quadevex.app.lunarossa.Modules.Shop;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quadevex.app.lunarossa.R;

import java.util.ArrayList;
import java.util.List;

public class ShopHolder extends RecyclerView.ViewHolder {

    public TextView nameCategory;
    public LinearLayout containerProducts;
    /**
     * The per-product widget lists are filled only by addIconName, all in the same order, so one
     * index reaches every widget of one product, and each list's size equals the number of
     * products built so far.
     */
    public List<TextView> productsDescription;
    public List<TextView> productsName;
    public List<TextView> productsPrice;
    public List<ImageView> productsImg;
    public List<LinearLayout> productsContainer;
    public List<Button> productAdd;
    public String id;

    /**
     * Starts false; ShopListAdapter sets it true on the first bind and skips filling on later
     * binds, so a holder's product widgets are populated once.
     */
    public boolean creado;

    public ShopHolder(View itemView) {
        super(itemView);
        nameCategory = itemView.findViewById(R.id.nameShopCategory);
        containerProducts = itemView.findViewById(R.id.containerShopProducts);
        creado = false;

        productsDescription = new ArrayList<>();
        productsName = new ArrayList<>();
        productsPrice = new ArrayList<>();
        productsImg = new ArrayList<>();
        productsContainer = new ArrayList<>();
        productAdd = new ArrayList<>();

    }

    /**
     * The child-count guard means a second call on a holder that already has rows adds nothing,
     * even if numProducts differs. With 3 products the container ends with 6 children, a row and a
     * divider for each. A count of zero or less adds nothing.
     */
    public void createProducts(int numProducts) {
        if (containerProducts.getChildCount() == 0) {
            for (int i = 0; i < numProducts; i++) {
                addIconName();
            }
        }
    }

    /**
     * Assembles one product row as a horizontal line holding the image and a weighted vertical
     * column. The column stacks a name/price line over a description/button line, and a divider
     * follows the row in the container. Padding, margins, button size and divider height are raw
     * pixel values, while icon size and text sizes come from dimension resources.
     */
    private void addIconName() {
        int color = ContextCompat.getColor(containerProducts.getContext(), R.color.blueGray);

        //Container principal
        LinearLayout newLine = new LinearLayout(itemView.getContext());
        newLine.setOrientation(LinearLayout.HORIZONTAL);
        newLine.setPadding(0, 10, 15, 0);
        containerProducts.addView(newLine);

        //Añadir imagen
        ImageView newIcon = new ImageView(itemView.getContext());
        newIcon.setPadding(0, 12, 5, 0);
        // getDimension returns a float pixel value, and the int cast truncates it, so for example
        // 72.75 becomes 72.
        int iconWidth = (int) getContainerProducts().getContext().getResources().getDimension(R.dimen.imageCartaWidth);
        int iconHeight = (int) getContainerProducts().getContext().getResources().getDimension(R.dimen.imageCartaHeight);
        LinearLayout.LayoutParams paramsIcon = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        paramsIcon.setMargins(10, 0, 0, 0);
        newIcon.setLayoutParams(paramsIcon);
        newLine.addView(newIcon);

        //Añadir Container Text Name, details
        LinearLayout newContainerTextNameDetails = new LinearLayout(itemView.getContext());
        newContainerTextNameDetails.setOrientation(LinearLayout.VERTICAL);
        newContainerTextNameDetails.setPadding(15, 3, 5, 0);
        // Using the icon height keeps the text column as tall as the image, and weight 1 lets it
        // take the width left beside the icon.
        LinearLayout.LayoutParams paramname = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                iconHeight
        );
        paramname.setMargins(10, 0, 0, 0);
        paramname.weight = 1;
        newContainerTextNameDetails.setLayoutParams(paramname);
        newLine.addView(newContainerTextNameDetails);

        //Añdir Container name, price
        LinearLayout newContainerTextName = new LinearLayout(itemView.getContext());
        newContainerTextName.setOrientation(LinearLayout.HORIZONTAL);
        newContainerTextName.setPadding(0, 8, 0, 0);
        newContainerTextNameDetails.addView(newContainerTextName);

        TextView newTextName = new TextView(itemView.getContext());
        newTextName.setTextColor(color);
        newTextName.setTypeface(null, Typeface.BOLD);
        // getDimension returns pixels, so the size is set in pixels.
        newTextName.setTextSize(TypedValue.COMPLEX_UNIT_PX, containerProducts.getContext().getResources().getDimension(R.dimen.textSizeProductName));
        newTextName.setTextColor(this.getContainerProducts().getContext().getResources().getColor(R.color.colorTitulo));
        // Width 0 with weight 1 makes the name absorb the spare width of its line, which pushes
        // the wrap-content price to the right end.
        LinearLayout.LayoutParams paramsTextName = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        paramsTextName.weight = 1;
        newTextName.setLayoutParams(paramsTextName);
        newContainerTextName.addView(newTextName);

        TextView newTextPrice = new TextView(itemView.getContext());
        newTextPrice.setTypeface(null, Typeface.BOLD);
        newTextPrice.setGravity(Gravity.END);
        newTextPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, containerProducts.getContext().getResources().getDimension(R.dimen.textSizeProductDetails));
        newTextPrice.setTextColor(this.getContainerProducts().getContext().getResources().getColor(R.color.colorTitulo));
        newTextPrice.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );
        newContainerTextName.addView(newTextPrice);

        //Añadir Container Details, Add
        LinearLayout newContainerTextDetailsAdd = new LinearLayout(itemView.getContext());
        newContainerTextDetailsAdd.setOrientation(LinearLayout.HORIZONTAL);
        newContainerTextDetailsAdd.setPadding(0, 0, 5, 0);
        LinearLayout.LayoutParams paramDetails = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        paramDetails.setMargins(0, 2, 0, 0);
        newContainerTextDetailsAdd.setLayoutParams(paramDetails);
        newContainerTextNameDetails.addView(newContainerTextDetailsAdd);

        //Add details
        TextView newTextDetail = new TextView(itemView.getContext());
        newTextDetail.setTextColor(color);
        newTextDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX, containerProducts.getContext().getResources().getDimension(R.dimen.textSizeProductDetails));
        newTextDetail.setTextColor(this.getContainerProducts().getContext().getResources().getColor(R.color.colorTextos));
        // This uses the same zero-width, weight-1 scheme as the name, so the description fills the
        // space left of the add button.
        LinearLayout.LayoutParams paramsTextDetails = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        paramsTextDetails.weight = 1;
        paramsTextDetails.setMargins(0, 0, 5, 0);
        newTextDetail.setLayoutParams(paramsTextDetails);
        newContainerTextDetailsAdd.addView(newTextDetail);

        //Add contenedor botones
        LinearLayout newButtonPlus = new LinearLayout(itemView.getContext());
        newButtonPlus.setOrientation(LinearLayout.HORIZONTAL);
        newButtonPlus.setPadding(0, 5, 0, 0);
        newContainerTextDetailsAdd.addView(newButtonPlus);

        Button newButtonAdd = new Button(itemView.getContext());
        newButtonAdd.setTextColor(this.getContainerProducts().getContext().getResources().getColor(R.color.colorTitulo));
        newButtonAdd.setText("+");
        newButtonAdd.setBackground(this.getContainerProducts().getContext().getResources().getDrawable(R.drawable.bt_plus));
        newButtonAdd.setPadding(2, 2, 2, 2);
        // The button is 60 by 60 pixels, and the 45 px top margin pushes it down inside the
        // description line.
        LinearLayout.LayoutParams paramBt = new LinearLayout.LayoutParams(60, 60);
        paramBt.setMargins(0, 45, 0, 0);
        newButtonAdd.setLayoutParams(paramBt);
        newButtonPlus.addView(newButtonAdd);

        View divisor = new View(itemView.getContext());
        LinearLayout.LayoutParams paramDivisor = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                3
        );
        paramDivisor.setMargins(20, 20, 15, 5);
        divisor.setLayoutParams(paramDivisor);
        divisor.setBackgroundColor(this.getContainerProducts().getContext().getResources().getColor(R.color.colorTitulo));

        // The divider goes into the product container, not the row, so each product adds two
        // children there, and createProducts' empty check counts both.
        containerProducts.addView(divisor);

        // These six adds must stay together and in the same order. Adding to one list without the
        // others would shift indexes and make the adapter write one product's data into another
        // product's widgets.
        productsPrice.add(newTextPrice);
        productsName.add(newTextName);
        productsImg.add(newIcon);
        productsDescription.add(newTextDetail);
        productsContainer.add(newLine);
        productAdd.add(newButtonAdd);
    }

    public void setId(String resource) {
        id = resource;
    }

    public String getId() {
        return id;
    }

    public LinearLayout getContainerProducts() {
        return containerProducts;
    }
}
