package com.draravik.mynameringtone.main;

import android.content.ContentValues;
import android.content.Context;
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
     * Enters the file in MediaStore as a sound of the given RingtoneManager type and makes it that
     * type's default sound.
     */
    public static void SetAsRingtoneOrNotification(Context context, File k, int type) {
        String path = k.getAbsolutePath();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.TITLE, k.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.MediaColumns.SIZE, k.length());
        values.put(MediaStore.Audio.Media.ARTIST, context.getResources().getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION);
        values.put(MediaStore.Audio.Media.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        try {
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
            context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
            Uri newUri = context.getContentResolver().insert(uri, values);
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
