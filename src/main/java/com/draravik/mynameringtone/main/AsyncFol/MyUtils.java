package com.draravik.mynameringtone.main.AsyncFol;

import android.content.Context;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small shared helpers: layout params scaled from a 1080x1920 design to the screen, one-decimal
 * floats, toasts and time stamps.
 */
public class MyUtils {

    /**
     * Which screen opened the ringtone list: Splash sets 1, the list screens reset it to 0.
     */
    public static int isFromScreen = 0;

    /**
     * w and h are sizes in the 1080x1920 design; on a 720x1280 screen 540x960 gives 360x640.
     * Multiplying before dividing keeps precision, and the result is truncated.
     */
    public static LinearLayout.LayoutParams getParamsL(Context cn, int w, int h) {
        int width = cn.getResources().getDisplayMetrics().widthPixels;
        int height = cn.getResources().getDisplayMetrics().heightPixels;
        return new LinearLayout.LayoutParams(width * w / 1080, height * h / 1920);
    }

    /**
     * Both sides scale by the screen width, so the view stays square.
     */
    public static LinearLayout.LayoutParams getParamsLSquare(Context cn, int wh) {
        int width = cn.getResources().getDisplayMetrics().widthPixels;
        return new LinearLayout.LayoutParams(width * wh / 1080, width * wh / 1080);
    }

    /**
     * Rounds to one decimal, e.g. 0.30000001 gives 0.3.
     */
    public static float formatFloat(float f) {
        // Halves round up: 2.25 gives 22.5, then 23, then 2.3.
        return Math.round(f * 10) / 10f;
    }

    public static void Toast(Context cn, String msg) {
        android.widget.Toast.makeText(cn, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static String gettimestring(long millis, String format) {
        // Locale.US keeps Western digits whatever the device language.
        return new SimpleDateFormat(format, Locale.US).format(new Date(millis));
    }
}
