/*
 * Holds a context for a network check and offers helpers for the navigation bar height, grid
 * column sizing and price text.
 */
package com.quadevex.app.lunarossa.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;

import com.quadevex.app.lunarossa.MainActivity;

import java.util.Locale;

/**
 * Helpers for network state, screen sizes and price formatting
 */

public class Utilities{

    /**
     * Used only by isNetworkAvailable to reach the connectivity service.
     */
    private Context mainContext;

    public Utilities(Context iContext)
    {
        this.mainContext = iContext;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
            = (ConnectivityManager) mainContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network at all, the result is false instead of a null error.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public int getHeightBotomBar(MainActivity activity){
        Resources resources = activity.getResources();
        // Looks up the platform dimension by name. getIdentifier returns 0 when the device defines
        // none, so the height falls back to 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    // Adds columns until each column is at most 350 pixels wide
    public static int calculateSizeImage(GridView grid){
        // Uses the whole display width, not the grid's own width. For 1080 px the loop gives 537
        // with 2 columns, 357 with 3 and 267 with 4. The grid then gets 4 columns, and 267 is
        // returned.
        int gridwidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int colWidth = (gridwidth - 4) / 1;
        int counter = 1;

        while(colWidth > 350)
        {
            counter++;
            colWidth = (gridwidth - ((counter)*2)) / (counter - 1);

        }
        grid.setNumColumns(counter - 1);
        return  colWidth;
    }

    public static String formatPrice(float price){
        String result = String.format(Locale.US,"%.2f",price);
        // Whole numbers drop the decimals: 12.0 gives "12", while 12.5 gives "12.50". Locale.US
        // always uses a dot as the decimal separator.
        if(price == Math.round(price)){
            result = String.format(Locale.US,"%.0f",price);
        }
        return result;
    }

    public static String formatPriceStr(String str){
        // Non-numeric text throws NumberFormatException, and null throws NullPointerException.
        float price = Float.parseFloat(str);
        return formatPrice(price);
    }
}
