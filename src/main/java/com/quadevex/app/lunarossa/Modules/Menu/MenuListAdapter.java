/*
 * Binds a list of Menu objects to row_menu rows through MenuHolder. For each row it loads the
 * photos with Picasso, shows or hides the image slots, sets name, price and day, and makes the row
 * open the menu detail through the main activity.
 */
package com.quadevex.app.lunarossa.Modules.Menu;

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

public class MenuListAdapter extends  RecyclerView.Adapter<MenuHolder> {

    private final List<Menu> listMenu;
    private final MainActivity mainActivity;

    public MenuListAdapter(List<Menu> listMenu, MainActivity mainActivity) {
        this.listMenu = listMenu;
        this.mainActivity = mainActivity;
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View rowItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_menu, viewGroup, false);
        return new MenuHolder(rowItem);
    }

    @Override
    public void onBindViewHolder(MenuHolder menuHolder, final int i) {
        menuHolder.setId(listMenu.get(i).getId());
        //Cargamos las fotos
        for (int x = 0; x < listMenu.get(i).sizePath(); x++) {
            String urlPath = mainActivity.getMainUrl() + listMenu.get(i).getPath(x);

            //Obtenemos ancho dinamico de la imagen segun tamaño de pantalla
            int widthImg = LayoutResources.getWidthScreen(mainActivity);

            // Each image is resized to a square one third of the screen width and fitted inside
            // it; both memory-cache reading and storing are turned off, so every bind downloads
            // again.
            Picasso.with(mainActivity)
                    .load(urlPath)
                    .resize(widthImg / 3, widthImg / 3)
                    .centerInside()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(menuHolder.imgMenu.get(x));

        }

        // All three slots are hidden when the menu has no photos; otherwise every slot keeps its
        // place, and a slot beyond the menu's photos is invisible, so a recycled row shows no
        // photo of the menu it held before.
        if (listMenu.get(i).sizePath() == 0) {
            menuHolder.imgMenu.get(0).setVisibility(View.GONE);
            menuHolder.imgMenu.get(1).setVisibility(View.GONE);
            menuHolder.imgMenu.get(2).setVisibility(View.GONE);

        }else {
            menuHolder.imgMenu.get(0).setVisibility(View.VISIBLE);
            menuHolder.imgMenu.get(1).setVisibility(listMenu.get(i).sizePath() > 1 ? View.VISIBLE : View.INVISIBLE);
            menuHolder.imgMenu.get(2).setVisibility(listMenu.get(i).sizePath() > 2 ? View.VISIBLE : View.INVISIBLE);

        }

        // Captured as final so the click listener opens the menu bound at this moment, even if the
        // holder's position changes later.
        final Menu menu = listMenu.get(i);
        menuHolder.holderRowMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.getMenuLogic().getFragMenu()
                            .loadFragmentMenuDetail(mainActivity.getTemplate(), menu, "volver");
                }

        });

        menuHolder.name.setText(listMenu.get(i).getName());

        // The literal text "null" stands for no price; otherwise the euro sign from resources is
        // appended.
        if (!listMenu.get(i).getPrice().equals("null")) {
            String price = listMenu.get(i).getPrice() + mainActivity.getResources().getString(R.string.euro);
            menuHolder.price.setText(price);
        }else
            menuHolder.price.setText("");
        menuHolder.day.setText(listMenu.get(i).getDay());



    }

    @Override
    public int getItemCount() {
        return listMenu.size();
    }
}
