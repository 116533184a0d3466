/*
 * Image view for grid cells. When tapped, it asks the main activity's menu fragment to load a
 * photo view for this cell's id, passing the activity's template and the origin "home". Only the
 * single-context constructor registers the tap handler and reads the maximum size from dimension
 * resources. Views created with attributes get neither, and their maxWidth and maxHeight stay 0.
 * setMainActivity and setId must be called before any tap, because onClick reads both.
 */
package com.quadevex.app.lunarossa.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.R;

/**
 * The customized image to use on the grid sections
 */
public class GridImageView extends ImageView implements View.OnClickListener {

    private View.OnClickListener clickListener;
    private MainActivity mainActivity;
    public RelativeLayout.LayoutParams params;

    /**
     * The identifier passed to the photo loader on tap.
     */
    private String id;

    public GridImageView(Context context) {
        super(context);
        // Passes this view itself, so the override below registers it as the real listener.
        this.setOnClickListener(this);
        // Dimension resources are converted to pixels and then cut to whole numbers.
        maxWidth = (int)getResources().getDimension(R.dimen.gridImageWidth);
        maxHeight = (int)getResources().getDimension(R.dimen.gridImageHeight);
    }

    public void setMainActivity(MainActivity activity){
        this.mainActivity = activity;
    }

    /**
     * Takes a String, so it adds an overload rather than overriding View.setId(int).
     */
    public void setId(String id){ this.id = id; }

    public int maxWidth;
    public int maxHeight;

    public GridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // Only this view itself is registered as the real listener; others are just stored
        if (onClickListener == this) {
            super.setOnClickListener(onClickListener);
        } else {
            clickListener = onClickListener;
        }
    }

    @Override
    public void onClick(View v) {
        // Throws if setMainActivity was never called.
        mainActivity.getMenuLogic().getFragMenu().loadFragmentPhoto(mainActivity.getTemplate(), this.id, "home");
    }
}
