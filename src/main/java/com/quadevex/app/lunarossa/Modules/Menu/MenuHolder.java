/*
 * Holds the views of one menu row: three fixed image slots, the name, price and day texts, and the
 * clickable row container. MenuListAdapter fills them by index, so the photo at position x goes
 * into imgMenu slot x, and the row also keeps the menu id.
 */
package com.quadevex.app.lunarossa.Modules.Menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadevex.app.lunarossa.R;

import java.util.ArrayList;
import java.util.List;

public class MenuHolder extends RecyclerView.ViewHolder {
    public List<ImageView> imgMenu;
    public TextView name;
    public TextView description;
    public TextView day;
    public TextView price;
    public LinearLayout  holderRowMenu;
    public String id;

    public MenuHolder(View itemView) {
        super(itemView);
        // The order of adds fixes the index mapping: slot 0 is imgMenu0, slot 1 imgMenu1, slot 2
        // imgMenu2. The adapter relies on exactly these three entries.
        imgMenu = new ArrayList<>();
        imgMenu.add(itemView.findViewById(R.id.imgMenu0));
        imgMenu.add(itemView.findViewById(R.id.imgMenu1));
        imgMenu.add(itemView.findViewById(R.id.imgMenu2));

        name = itemView.findViewById(R.id.nameMenu);
        price = itemView.findViewById(R.id.priceMenu);
        day = itemView.findViewById(R.id.diaMenu);
        holderRowMenu = itemView.findViewById(R.id.holderRowMenu);
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return id;

    }
}
