package com.draravik.mynameringtone.main;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.draravik.mynameringtone.HelperResizer;
import com.draravik.mynameringtone.R;

import java.io.File;

/**
 * HelperResizer's scaling (width, height, setSize, w) for the ringtone screens, plus setting a
 * file as the default ringtone, notification or alarm sound.
 */
public class Help1 extends HelperResizer {

    /**
     * Marks the file's MediaStore row (entered when there is none) as a sound of the given
     * RingtoneManager type and makes it that type's default sound; an existing row keeps its uri.
     */
    public static void SetAsRingtoneOrNotification(Context context, File file, int type) {
        String path = file.getAbsolutePath();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.Audio.Media.ARTIST, context.getResources().getString(R.string.app_name));
        // Exactly one flag is true, so updating an existing row clears the other two.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION);
        values.put(MediaStore.Audio.Media.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        ContentResolver resolver = context.getContentResolver();
        try {
            // The content uri is chosen from the path.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
            Uri newUri;
            // The row is found by its file path, so calling again for the same file updates that
            // row rather than adding another.
            try (Cursor row = resolver.query(uri, new String[]{MediaStore.MediaColumns._ID},
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
                if (row != null && row.moveToFirst()) {
                    newUri = ContentUris.withAppendedId(uri, row.getLong(0));
                    resolver.update(newUri, values, null, null);
                } else {
                    // TITLE is set only on insert, so an existing row keeps its title.
                    values.put(MediaStore.MediaColumns.TITLE, file.getName());
                    newUri = resolver.insert(uri, values);
                }
            }
            // Writing the default needs permission to modify system settings; a refusal throws and
            // ends in the failure toast below.
            RingtoneManager.setActualDefaultRingtoneUri(context, type, newUri);
            Toast(context, "Ringtone set successfully");
        } catch (Exception e) {
            Toast(context, "Ringtone not set");
        }
    }

    public static void Toast(Context context, String msg) {
        android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
    }
}
