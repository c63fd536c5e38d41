// Host stand-in for the device's contacts provider (authority "com.android.contacts"), which Robolectric lacks: an
// in-memory SQLite table served at content://com.android.contacts/contacts[/<id>] with the ContactsContract.Contacts
// columns the app reads and writes (_id, display_name, custom_ringtone, starred, times_contacted,
// last_time_contacted). Selections, arguments and sort orders go to SQLite as given; tests add contacts by inserting
// through this provider; every change is notified.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactsProvider extends ContentProvider {
    /** One database per host run; a new provider (Host.install) closes the last one and starts empty. */
    private static SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        if (db != null) {
            db.close();
        }
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT,"
                + " custom_ringtone TEXT, starred INTEGER DEFAULT 0, times_contacted INTEGER DEFAULT 0,"
                + " last_time_contacted INTEGER DEFAULT 0)");
        return true;
    }

    /** The WHERE clause for a uri (its _id first, then the caller's selection); its arguments go into args. */
    private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        List<String> s = uri.getPathSegments();
        if (s.isEmpty() || s.size() > 2 || !"contacts".equals(s.get(0))) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        List<String> terms = new ArrayList<>();
        if (s.size() == 2) {
            terms.add("_id=?");
            args.add(s.get(1));
        }
        if (selection != null && !selection.trim().isEmpty()) {
            terms.add("(" + selection + ")");
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
        }
        return terms.isEmpty() ? null : String.join(" AND ", terms);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        String sql = where(uri, selection, selectionArgs, args);
        Cursor c = db.query("contacts", projection, sql, args.toArray(new String[0]), null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return uri.getPathSegments().size() == 2 ? ContactsContract.Contacts.CONTENT_ITEM_TYPE
                : ContactsContract.Contacts.CONTENT_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        where(uri, null, null, new ArrayList<>());
        // Inserts straight into the contacts table in this stub; the device provider refuses
        // inserts on this uri and takes new contacts through raw contacts.
        long id = db.insert("contacts", null, values);
        if (id < 0) {
            return null;
        }
        Uri item = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
        getContext().getContentResolver().notifyChange(item, null);
        return item;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        int n = db.delete("contacts", where(uri, selection, selectionArgs, args), args.toArray(new String[0]));
        if (n > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        int n = db.update("contacts", values, where(uri, selection, selectionArgs, args),
                args.toArray(new String[0]));
        if (n > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return n;
    }
}
