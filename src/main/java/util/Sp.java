package util;

import android.content.Context;

/**
 * Reads and writes single values in a named preference file.
 */
public class Sp {

    /**
     * The same prefname always opens the same file.
     */
    public static void saveString(Context context, String prefname, String key, String value) {
        // apply() writes to disk in the background, but a read right after in this process already
        // sees the value.
        context.getSharedPreferences(prefname, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Null when nothing was saved under the key. */
    public static String getString(Context context, String prefname, String key) {
        return context.getSharedPreferences(prefname, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void saveInt(Context context, String prefname, String key, int value) {
        context.getSharedPreferences(prefname, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /** 0 when nothing was saved under the key. */
    public static int getInt(Context context, String prefname, String key) {
        return context.getSharedPreferences(prefname, Context.MODE_PRIVATE).getInt(key, 0);
    }
}
