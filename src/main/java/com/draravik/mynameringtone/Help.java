package com.draravik.mynameringtone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen helpers of this version. The 1080x1920 scaling (width, height, setSize) is HelperResizer's.
 */
public class Help extends HelperResizer {

    /**
     * Margins in design pixels. As in setSize, with forceHeight false the top and bottom margins
     * scale by the width too.
     */
    public static void setMargin(View view, int left, int top, int right, int bottom, boolean forceHeight) {
        // Throws ClassCastException if the parent's layout params have no margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // On a 720x1280 screen, a design margin of 30 gives 20 horizontally. With forceHeight, top
        // 30 gives 30 * 1280 / 1920 = 20.
        params.setMargins(setWidth(left), forceHeight ? setHeight(top) : setWidth(top),
                setWidth(right), forceHeight ? setHeight(bottom) : setWidth(bottom));
    }

    /**
     * A font file from the app's assets, e.g. "arial.ttf".
     */
    public static Typeface getTypeface(Context context, String name) {
        // A new Typeface is created on every call.
        return Typeface.createFromAsset(context.getAssets(), name);
    }

    public static void nextwithnew(Context context, Class<?> activity) {
        context.startActivity(new Intent(context, activity));
    }

    /**
     * Full-screen window: status and navigation bars hidden until the user swipes them in.
     */
    public static void FS2(Activity activity) {
        // With IMMERSIVE_STICKY, bars the user swipes in hide again on their own.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
