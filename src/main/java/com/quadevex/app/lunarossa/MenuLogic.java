/*
 * Maps top-bar and bottom-bar selections to LoadFragments calls, remembering the template from the
 * first start call and reusing it for every later screen. The start methods load the first screen
 * without calling removeFragments, while each navigation handler calls removeFragments and then
 * the matching load.
 */
package com.quadevex.app.lunarossa;

import android.os.Bundle;
import android.view.MenuItem;

public class MenuLogic {

    private LoadFragments fragMenu;
    private String template;

    public MenuLogic(MainActivity mainActivity, Bundle stateInstance) {
        fragMenu = new LoadFragments(mainActivity, stateInstance);
    }

    public void start(String template){
        fragMenu.loadFragmentHome(template);
        // Stored after the load; the handlers below read this field, so it stays null until one of
        // the three start methods has run.
        this.template =  template;
    }

    public void startOfertas(String template){
        fragMenu.loadFragmentOferta(template);
        this.template = template;
    }

    public void startMenus(String template){
        fragMenu.loadFragmentMenu(template);
        this.template = template;
    }

    public boolean loadOptionsMenuDots(MenuItem item, boolean itemDef){

        // Items this switch does not match keep the framework result passed in, for example
        // android.R.id.home.
        boolean itemOperation = itemDef;

        switch (item.getItemId()) {
            case R.id.navigation_grid_gallery:
                fragMenu.removeFragments();
                fragMenu.loadFragmentGridGallery(template);
                itemOperation = true;
                break;
            case R.id.navigation_reservas:
                fragMenu.removeFragments();
                fragMenu.loadFragmentReservas(template);
                itemOperation = true;
                break;
            case R.id.btCart:
                fragMenu.removeFragments();
                fragMenu.loadFragmentShoppingCart(template);
                itemOperation = true;
                break;
        }
        return itemOperation;
    }


    public boolean loadOptionsBottomMenu(MenuItem item)
    {
        switch (item.getItemId()) {
            case R.id.navigation_home: {
                fragMenu.removeFragments();
                fragMenu.loadFragmentHome(template);
                return true;
            }
            case R.id.navigation_carta:{
                fragMenu.removeFragments();
                fragMenu.loadFragmentCarta(template);
                return true;
            }
            case R.id.navigation_menudia:{
                fragMenu.removeFragments();
                fragMenu.loadFragmentMenu(template);
                return true;
            }
            case R.id.navigation_localizacion: {
                fragMenu.removeFragments();
                fragMenu.loadFragmentLocalization(template);
                return true;
            }
            case R.id.navigation_ofertas_eventos:
                fragMenu.removeFragments();
                fragMenu.loadFragmentOferta(template);
                return true;
        }
        // Unknown ids return false, so the bottom bar does not mark that item as selected.
        return false;

    }

    public LoadFragments getFragMenu() {
        return fragMenu;
    }
}
