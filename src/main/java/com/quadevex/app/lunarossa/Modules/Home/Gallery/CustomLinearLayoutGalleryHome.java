/*
 * A LinearLayoutManager whose canScrollHorizontally always reports false, so horizontal drags do
 * not scroll; vertical behaviour is left to the base class.
 */
package com.quadevex.app.lunarossa.Modules.Home.Gallery;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomLinearLayoutGalleryHome extends LinearLayoutManager {

    public CustomLinearLayoutGalleryHome(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
