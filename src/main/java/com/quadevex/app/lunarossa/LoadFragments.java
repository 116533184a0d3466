/*
 * Turns a section choice into a fragment transaction on the activity's support FragmentManager.
 * Each load method builds a fresh fragment from the template and gives it the activity. Detail and
 * photo screens also get the chosen item or id and a volver value. The method then turns the
 * action bar up arrow off for home and on for every other screen, replaces android.R.id.content
 * under a fixed tag and pushes a back-stack entry. All loads share the stateInstance gate: while
 * it is non-null they do nothing, and only the home, menu and oferta loads clear it, so one of
 * those must run first after a recreation.
 */
package com.quadevex.app.lunarossa;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quadevex.app.lunarossa.Modules.Carta.CartaFragment;
import com.quadevex.app.lunarossa.Modules.Carta.CartaProduct;
import com.quadevex.app.lunarossa.Modules.Carta.DetailProductFragment;
import com.quadevex.app.lunarossa.Modules.GridGallery.GridGalleryFragment;
import com.quadevex.app.lunarossa.Modules.GridGallery.PhotoFragment;
import com.quadevex.app.lunarossa.Modules.Home.HomeFragment;
import com.quadevex.app.lunarossa.Modules.Localization.LocalizationFragment;
import com.quadevex.app.lunarossa.Modules.Menu.DetailMenuFragment;
import com.quadevex.app.lunarossa.Modules.Menu.Menu;
import com.quadevex.app.lunarossa.Modules.Menu.MenuFragment;
import com.quadevex.app.lunarossa.Modules.Ofertas.DetailOfferFragment;
import com.quadevex.app.lunarossa.Modules.Ofertas.OfertasFragment;
import com.quadevex.app.lunarossa.Modules.Ofertas.Offer;
import com.quadevex.app.lunarossa.Modules.Reservas.ReservasFragment;
import com.quadevex.app.lunarossa.Modules.Shop.OrderFragment;
import com.quadevex.app.lunarossa.Modules.Shop.ShopFragment;
import com.quadevex.app.lunarossa.Modules.Shop.ShoppingCartFragment;

/**
 * Builds and swaps the screens of MainActivity, one fragment per section, all placed into
 * android.R.id.content. The start load is a no-op when the activity was recreated from saved state,
 * since the FragmentManager restores the previous stack by itself and a second replace would stack
 * duplicates.
 */
public class LoadFragments {

    /**
     * One field per screen, overwritten each time that screen is loaded and null until its load
     * method has built a fragment; removeFragments pairs these fields with their tags.
     */
    private DetailMenuFragment detailMenu;
    private CartaFragment cartaFrag;
    private HomeFragment homeFrag;
    private ShoppingCartFragment shoppingCartFrag;
    private GridGalleryFragment galleryFrag;
    private OrderFragment orderFrag;
    private OfertasFragment ofertaFrag;
    private MenuFragment menuFrag;
    private ReservasFragment reservasFrag;
    private LocalizationFragment localizationFrag;
    private PhotoFragment photoFrag;
    private DetailProductFragment detailProduct;
    private DetailOfferFragment detailOffer;

    private ShopFragment shopFrag;
    private MainActivity mainActivity;
    /**
     * Null on a fresh start; in a recreated activity it holds back only the first screen, which the
     * FragmentManager restores, and is cleared once that start load has been skipped.
     */
    private Bundle stateInstance;

    /**
     * Keeps the activity for every transaction and action bar change, plus the saved state that
     * decides whether the first load is skipped; MenuLogic creates one loader in its constructor.
     */
    public LoadFragments(MainActivity mainActivity, Bundle stateInstance)
    {
        this.stateInstance = stateInstance;
        this.mainActivity = mainActivity;
    }

    public void loadFragmentHome(String template)
    {
        if(stateInstance == null) {
            homeFrag = HomeFragment.newInstance(template);
            homeFrag.setMainActivity(mainActivity);

            // Home is the root screen, so the up arrow is hidden because there is nothing below it
            // to go back to.
            if(mainActivity.getSupportActionBar() != null)
            mainActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            // Home is also pushed onto the back stack, so it counts as one entry;
            // MainActivity.onBackPressed finishes the activity when only this entry is left.
            mainActivity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, homeFrag, "home")
                    .addToBackStack("home")
                    .commit();
        }
        // Cleared whether or not the load ran, so every later load, including a return to home
        // from the bottom bar, builds its fragment.
        stateInstance = null;
    }

    /**
     * Unlike the home, menu and oferta loads, this one leaves stateInstance untouched, so it only
     * acts after one of those start loads has cleared the gate; MainActivity.onCreate runs one of
     * them on every path.
     */
    public void loadFragmentCarta(String template)
    {
        if(stateInstance == null) {

            cartaFrag = CartaFragment.newInstance(template);
            cartaFrag.setMainActivity(mainActivity);

            // Every non-home screen shows the up arrow, which MainActivity routes to the same
            // handling as the back button.
            if(mainActivity.getSupportActionBar() != null)
            mainActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Each bottom-bar press adds another entry, so back retraces the visited sections. For
            // example, home, carta, menu gives three entries, and back returns to carta.
            mainActivity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, cartaFrag, "carta")
                    .addToBackStack("carta")
                    .commit();

        }
    }

    public void loadFragmentShop(String template)
    {
        if(stateInstance == null) {

            shopFrag = ShopFragment.newInstance(template);
            shopFrag.setMainActivity(mainActivity);

            if(mainActivity.getSupportActionBar() != null)
                mainActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            mainActivity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, shopFrag, "shop")
                    .addToBackStack("shop")
                    .commit();

        }
    }

    public void loadFragmentMenu(String template)
    {
        if(stateInstance == null) {

            menuFrag = MenuFragment.newInstance(template);
            menuFrag.setMainActivity(mainActivity);

            if(mainActivity.getSupportActionBar() != null)
            mainActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            mainActivity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, menuFrag, "menu")
                    .addToBackStack("menu")
                    .commit();

        }
        // Cleared here as well because startMenus opens the app on this screen when the launch
        // intent asks for the menu section.
        stateInstance = null;
    }

    public void loadFragmentOferta(String template)
    {
        if(stateInstance == null) {

            ofertaFrag = OfertasFragment.newInstance(template);
            ofertaFrag.setMainActivity(mainActivity);

            if(mainActivity.getSupportActionBar() != null)
            mainActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            mainActivity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, ofertaFrag, "oferta")
                    .addToBackStack("oferta")
                    .commit();

        }
        // Cleared because startOfertas opens the app on this screen; after a recreation the skip
        // above leaves the restored offers screen in place.
        stateInstance = null;
    }

    public void loadFragmentShoppingCart(String template)
    {
        if(stateInstance == null) {

            shoppingCartFrag = ShoppingCartFragment.newInstance(template);
            shoppingCartFrag.setMainActivity(mainActivity);

            if(mainActivity.getSupportActionBar() != null)
            mainActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            mainActivity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, shoppingCartFrag, "carrito")
                    .addToBackStack("carrito")
                    .commit();

        }
    }

    public void loadFragmentLocalization(String template)
    {
        if(stateInstance == null) {

            localizationFrag = LocalizationFragment.newInstance(template);
            localizationFrag.setMainActivity(mainActivity);

            if(mainActivity.getSupportActionBar() != null)
            mainActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            mainActivity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, localizationFrag, "localization")
                    .addToBackStack("localization")
                    .commit();

        }
    }

    public void loadFragmentGridGallery(String template)
    {
        if(stateInstance == null) {

            galleryFrag = GridGalleryFragment.newInstance(template);

            galleryFrag.setMainActivity(mainActivity);

            if(mainActivity.getSupportActionBar() != null)
            mainActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            mainActivity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, galleryFrag, "grid_gallery")
                    .addToBackStack("grid_gallery")
                    .commit();

        }
    }

    public void loadFragmentReservas(String template)
    {
        if(stateInstance == null) {

            reservasFrag = ReservasFragment.newInstance(template);
            reservasFrag.setMainActivity(mainActivity);

            if(mainActivity.getSupportActionBar() != null)
            mainActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            mainActivity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, reservasFrag, "reservas")
                    .addToBackStack("reservas")
                    .commit();

        }
    }

    public void loadFragmentOrder(String template)
    {
        if(stateInstance == null) {

            orderFrag = OrderFragment.newInstance(template);
            orderFrag.setMainActivity(mainActivity);

            if(mainActivity.getSupportActionBar() != null)
            mainActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            mainActivity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, orderFrag, "order")
                    .addToBackStack("order")
                    .commit();

        }
    }

    /**
     * The id and volver value are set on the new instance before commit, which only schedules the
     * transaction, so they are in place before the fragment runs.
     */
    public void loadFragmentPhoto(String template, String id, String volver)
    {
        if(stateInstance == null) {

            photoFrag = PhotoFragment.newInstance(template);
            photoFrag.setMainActivity(mainActivity);
            photoFrag.setId(id);
            photoFrag.setVolver(volver);

            if(mainActivity.getSupportActionBar() != null)
            mainActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            mainActivity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, photoFrag, "photo")
                    .addToBackStack("photo")
                    .commit();

        }
    }

    /**
     * Shows one carta product. The fragment is tagged detail_product but its back-stack entry is
     * named carta, so findFragmentByTag("carta") does not return it even though the entry name
     * matches the carta section.
     */
    public void loadFragmentProductDetail(String template, CartaProduct product, String volver)
    {
        if(stateInstance == null) {

            detailProduct = DetailProductFragment.newInstance(template);
            detailProduct.setMainActivity(mainActivity);
            detailProduct.setProduct(product);
            detailProduct.setVolver(volver);

            if(mainActivity.getSupportActionBar() != null)
            mainActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            mainActivity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content,detailProduct, "detail_product")
                    .addToBackStack("carta")
                    .commit();

        }
    }


    public void loadFragmentMenuDetail(String template, Menu menu, String volver)
    {
        if(stateInstance == null) {

            detailMenu = DetailMenuFragment.newInstance(template);
            detailMenu.setMainActivity(mainActivity);
            detailMenu.setMenu(menu);
            detailMenu.setVolver(volver);

            if(mainActivity.getSupportActionBar() != null)
            mainActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // As with the product detail, the tag is detail_menu while the back-stack entry
            // carries the parent section name, menu.
            mainActivity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, detailMenu, "detail_menu")
                    .addToBackStack("menu")
                    .commit();

        }
    }

    public void loadFragmentOfferDetail(String template, Offer offer, String volver)
    {
        if(stateInstance == null) {

            detailOffer = DetailOfferFragment.newInstance(template);
            detailOffer.setMainActivity(mainActivity);
            detailOffer.setOffer(offer);
            detailOffer.setVolver(volver);

            if(mainActivity.getSupportActionBar() != null)
            mainActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Tagged detail_offer, with its back-stack entry named after the oferta section it was
            // opened from.
            mainActivity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, detailOffer,"detail_offer")
                    .addToBackStack("oferta")
                    .commit();

        }
    }



    /**
     * Passes each section tag to removeFromMainActivity together with the field holding that
     * section's last built fragment, which is null for sections not yet loaded; MenuLogic calls
     * this before each load it triggers from a menu.
     */
    public void removeFragments()
    {
        removeFromMainActivity("home", homeFrag);
        removeFromMainActivity("carta", cartaFrag);
        removeFromMainActivity("menu", menuFrag);
        removeFromMainActivity("oferta", ofertaFrag);
        removeFromMainActivity("localization", localizationFrag);
        removeFromMainActivity("grid_gallery", galleryFrag);
        removeFromMainActivity("reservas", reservasFrag);
        removeFromMainActivity("photo", photoFrag);
        removeFromMainActivity("detail_menu", detailMenu);
        removeFromMainActivity("detail_offer", detailOffer);
        removeFromMainActivity("detail_product", detailProduct);
        removeFromMainActivity("carrito", shoppingCartFrag);
        removeFromMainActivity("shop", shopFrag);
    }

    private void removeFromMainActivity(String tag, Fragment fragment)
    {
        mainActivity.getFragmentManager().findFragmentByTag(tag);
    }
}
