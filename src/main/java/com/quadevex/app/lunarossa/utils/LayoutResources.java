/*
 * Static helpers that build centred, alert-styled text views and read the screen's pixel width and
 * height from the activity's default display. The two getDangerText overloads style the view
 * identically and differ only in whether the text is a resource id or a literal string.
 */
package com.quadevex.app.lunarossa.utils;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.quadevex.app.lunarossa.MainActivity;
import com.quadevex.app.lunarossa.R;

public class LayoutResources {
    /**
     * The text argument is a string resource id; the overload below takes the literal text.
     */
    public static TextView getDangerText(MainActivity activity, int text){
        TextView textView = new TextView(activity);
        // The int is looked up as a string resource. A value that is not a valid resource id
        // throws Resources.NotFoundException.
        textView.setText(text);
        textView.setBackgroundResource(R.drawable.bg_alert);
        // The size is in scaled pixels, so it follows the user's font-size setting.
        textView.setTextSize(22);
        // The padding is in raw pixels, not density-independent units.
        textView.setPadding(8, 8, 8, 8);
        // Text alignment exists only from API 17, so older devices keep the default alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        return textView;
    }

    public static TextView getDangerText(MainActivity activity, String text){
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setBackgroundResource(R.drawable.bg_alert);
        textView.setTextSize(22);
        textView.setPadding(8, 8, 8, 8);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        return textView;
    }

    public static int getWidthScreen(MainActivity activity){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The reported size may leave out system decorations such as the navigation bar.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getHeightScreen(MainActivity activity){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }


}
