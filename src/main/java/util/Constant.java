package util;

import android.graphics.Bitmap;

/**
 * Preference file and keys shared by the name-art screens and the live wallpaper, plus the last
 * text bitmap built in TextEdit.
 */
public class Constant {

    /**
     * prefname is the preference file; the other three are keys in it that AnimWallpaper reads.
     */
    public static final String prefname = "nameart";
    public static final String finalImage = "finalImage";
    public static final String textpath = "textpath";
    public static final String animation = "animation";

    public static String fontname;
    /**
     * Static, so one bitmap is shared across screens until it is replaced.
     */
    public static Bitmap textBitmap;
}
