package com.draravik.mynameringtone.main.Utils;

import android.database.Cursor;
import android.provider.MediaStore;

public class ContentUtill {

    /**
     * The _id of the cursor's current row as text, ready to append to a content uri.
     */
    public static String getLong(Cursor cursor) {
        // getColumnIndexOrThrow throws if the cursor was queried without the _id column.
        return String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
    }
}
