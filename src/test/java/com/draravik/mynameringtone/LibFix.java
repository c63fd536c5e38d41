package com.draravik.mynameringtone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;


import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Shared set-up of the library tests: real mp3 files made by ffmpeg and their MediaStore rows. */
public final class LibFix {
    /**
     * The ffmpeg output is made once per JVM and then copied by every mp3 call. It stays null
     * until the first call.
     */
    private static File sine;

    private LibFix() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A 2 s mp3 (one ffmpeg run per JVM, copied). */
    public static File mp3(File dir, String name) throws Exception {
        if (sine == null) {
            sine = File.createTempFile("sine", ".mp3");
            // The lavfi sine source with d=2 gives a 2 s tone. -y lets ffmpeg overwrite the empty
            // file createTempFile just made. inheritIO puts ffmpeg's errors in the test output.
            Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=d=2", "-q:a", "9",
                    sine.getPath()).inheritIO().start();
            if (p.waitFor() != 0) throw new IllegalStateException("ffmpeg failed");
        }
        dir.mkdirs();
        File f = new File(dir, name);
        // Files.copy throws if the target exists, so each name can be made only once per
        // directory.
        Files.copy(sine.toPath(), f.toPath());
        return f;
    }

    /** Enters the file in MediaStore as the device's scanner would, added at the given time (s). */
    public static Uri row(File f, long added, boolean music) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DATA, f.getPath());
        v.put(MediaStore.Audio.Media.DATE_ADDED, added);
        v.put(MediaStore.Audio.Media.IS_MUSIC, music);
        // is_ringtone is always the opposite of is_music, so a row falls in exactly one of the
        // music list or the ringtone list.
        v.put(MediaStore.Audio.Media.IS_RINGTONE, !music);
        return app().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
    }

    /** How many MediaStore audio rows match the selection. */
    public static int count(String where, String... args) {
        try (Cursor c = app().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, where, args, null)) {
            return c.getCount();
        }
    }

    public static void device() {
        host.Host.install();
    }

    public static void grantAll() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.RECORD_AUDIO);
    }

    public static void idle() {
        // Runs what is due on the main looper now without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the given view in each row the list shows. */
    public static String rows(ListView lv, int textId) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Texts are joined by commas in adapter order, e.g. "Zed,Amy,Bob". An empty list gives
            // "".
            s.append(s.length() > 0 ? "," : "")
                    .append(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(textId)).getText());
        }
        return s.toString();
    }
}
