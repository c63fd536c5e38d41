// Host stand-in for the device's MediaStore provider (authority "media"), which Robolectric lacks: an in-memory
// SQLite table of media files served at content://media/<volume>/<audio|images|video>/media[/<id>] (and .../file),
// with the MediaStore columns the app reads and writes. Selections, arguments and sort orders go to SQLite as given;
// insert answers the row's uri; every change is notified on the uri it came through (and on "external").
package host;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaProvider extends ContentProvider {
    public static final String AUTHORITY = "media";
    /** Path kinds in the order of MediaStore.Files.FileColumns.MEDIA_TYPE (none, image, audio, video). */
    private static final List<String> KINDS = Arrays.asList("file", "images", "audio", "video");

    /** One database per host run; a new provider (Host.install) closes the last one and starts empty. */
    private static SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        if (db != null) {
            db.close();
        }
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, volume_name TEXT, media_type INTEGER,"
                + " _data TEXT, title TEXT, _display_name TEXT, mime_type TEXT, _size INTEGER, duration INTEGER,"
                + " artist TEXT, album TEXT, is_ringtone INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0,"
                + " is_alarm INTEGER DEFAULT 0, is_music INTEGER DEFAULT 0, date_added INTEGER,"
                + " date_modified INTEGER)");
        return true;
    }

    /** The rows a uri names, as a WHERE clause (uri conditions first, then the caller's) and its arguments. */
    private static final class Where {
        final String volume;
        final int kind;
        final String id;
        final String sql;
        final String[] args;

        Where(Uri uri, String selection, String[] selectionArgs) {
            List<String> s = uri.getPathSegments();
            int base = s.size() > 1 && "file".equals(s.get(1)) ? 2 : 3;
            if (s.size() < base || s.size() > base + 1 || !KINDS.contains(s.get(1))
                    || (base == 3 && !"media".equals(s.get(2)))) {
                throw new IllegalArgumentException("Unknown URL " + uri);
            }
            // Every volume but internal is stored as external, so external_primary and external
            // name the same rows, unlike a device with several volumes.
            volume = "internal".equals(s.get(0)) ? "internal" : "external";
            kind = KINDS.indexOf(s.get(1));
            id = s.size() > base ? s.get(base) : null;
            List<String> terms = new ArrayList<>();
            List<String> a = new ArrayList<>();
            terms.add("volume_name=?");
            a.add(volume);
            if (kind > 0) {
                terms.add("media_type=?");
                a.add(String.valueOf(kind));
            }
            if (id != null) {
                terms.add("_id=?");
                a.add(id);
            }
            if (selection != null && !selection.trim().isEmpty()) {
                terms.add("(" + selection + ")");
                if (selectionArgs != null) {
                    a.addAll(Arrays.asList(selectionArgs));
                }
            }
            sql = String.join(" AND ", terms);
            args = a.toArray(new String[0]);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Where w = new Where(uri, selection, selectionArgs);
        Cursor c = db.query("files", projection, w.sql, w.args, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        if (new Where(uri, null, null).id == null) {
            // A collection uri answers null here, where the device's provider answers a directory
            // type such as vnd.android.cursor.dir/audio.
            return null;
        }
        try (Cursor c = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Like the device's scanner: date_added, a display name and title from the file name, the audio's duration. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Where w = new Where(uri, null, null);
        ContentValues v = new ContentValues(values);
        v.put("volume_name", w.volume);
        v.put("media_type", w.kind);
        long now = System.currentTimeMillis() / 1000;
        if (!v.containsKey("date_added")) {
            v.put("date_added", now);
        }
        if (!v.containsKey("date_modified")) {
            v.put("date_modified", now);
        }
        String path = v.getAsString("_data");
        if (path != null) {
            String name = new File(path).getName();
            if (!v.containsKey("_display_name")) {
                v.put("_display_name", name);
            }
            if (!v.containsKey("title")) {
                v.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            }
            if (!v.containsKey("duration") && (w.kind == 2 || w.kind == 3) && new File(path).isFile()) {
                int ms = Host.durationMs(new File(path));
                if (ms >= 0) {
                    v.put("duration", ms);
                }
            }
        }
        long id = db.insert("files", null, v);
        if (id < 0) {
            return null;
        }
        Uri.Builder base = new Uri.Builder().scheme("content").authority(AUTHORITY)
                .appendPath(uri.getPathSegments().get(0)).appendPath(KINDS.get(w.kind));
        if (w.kind > 0) {
            base.appendPath("media");
        }
        Uri item = ContentUris.withAppendedId(base.build(), id);
        notifyChange(item);
        return item;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Where w = new Where(uri, selection, selectionArgs);
        int n = db.delete("files", w.sql, w.args);
        if (n > 0) {
            notifyChange(uri);
        }
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Where w = new Where(uri, selection, selectionArgs);
        int n = db.update("files", values, w.sql, w.args);
        if (n > 0) {
            notifyChange(uri);
        }
        return n;
    }

    /** Like the device's provider, a change in a named external volume is told for "external" too. */
    private void notifyChange(Uri uri) {
        ContentResolver resolver = getContext().getContentResolver();
        resolver.notifyChange(uri, null);
        List<String> s = uri.getPathSegments();
        if (!"external".equals(s.get(0)) && !"internal".equals(s.get(0))) {
            Uri.Builder external = uri.buildUpon().path("external");
            for (String segment : s.subList(1, s.size())) {
                external.appendPath(segment);
            }
            resolver.notifyChange(external.build(), null);
        }
    }
}
