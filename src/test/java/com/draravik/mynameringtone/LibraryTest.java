/*
 * Robolectric checks of three ringtone screens. A refused permission request closes
 * MyRingtoneList. CreateContactList lists contacts, filters them by search text, and on a tap
 * writes the intent's "mp3Uri" into that contact's CUSTOM_RINGTONE. MusicListActivity lists and
 * filters music files and hands the tapped path to SongEditActivity, whose saved cut then appears
 * in MyRingtoneList. The helpers contact() and ringtoneOf() write and read the contacts provider
 * directly, so the tests can check what the screens stored.
 */
package com.draravik.mynameringtone;

import static com.draravik.mynameringtone.LibFix.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract.Contacts;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.draravik.mynameringtone.main.CreateContactList;
import com.draravik.mynameringtone.main.MyRingtoneList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import aav.nexon.audiocutter.SongEditActivity;

/** Assigning to a contact, the music list to the cutter to My Ringtones, and My Ringtones' refused permission. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @Before
    public void setUp() {
        // Runs the shared fixture's device() before every test, before any activity is built.
        device();
    }

    @Test
    public void refusedPermissionClosesMyRingtones() {
        // setup() runs onCreate through onResume, so by the next line the activity has already
        // made its permission request.
        MyRingtoneList act = Robolectric.buildActivity(MyRingtoneList.class,
                new Intent(app(), MyRingtoneList.class).putExtra("myring", true)).setup().get();
        // The refusal answers exactly the permissions the activity asked for, so it matches
        // whatever names its request used.
        String[] asked = shadowOf(act).getLastRequestedPermission().requestedPermissions;
        int[] refused = new int[asked.length];
        // Every entry is set to DENIED, so not one permission is granted.
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // The result goes straight to the activity with request code 1, with no permission dialog
        // involved.
        act.onRequestPermissionsResult(1, asked, refused);
        assertTrue(act.isFinishing());
    }

    /**
     * Inserts a contact row and returns its id, parsed from the last path segment of the returned
     * URI; a URI ending in "/3" gives 3.
     */
    private long contact(String name, int starred) {
        ContentValues v = new ContentValues();
        v.put(Contacts.DISPLAY_NAME, name);
        v.put(Contacts.STARRED, starred);
        return Long.parseLong(app().getContentResolver().insert(Contacts.CONTENT_URI, v).getLastPathSegment());
    }

    /**
     * Reads CUSTOM_RINGTONE of the one contact at CONTENT_URI plus the id. The result of
     * moveToFirst is not checked, so a missing contact fails inside getString.
     */
    private String ringtoneOf(long id) {
        try (Cursor c = app().getContentResolver().query(Uri.withAppendedPath(Contacts.CONTENT_URI, "" + id),
                new String[]{Contacts.CUSTOM_RINGTONE}, null, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void contactsStarredFirstSearchAndTapAssigns() {
        // Contacts go in as Bob, Amy, then starred Zed, so the list order checked below cannot
        // come from insertion order.
        contact("Bob", 0);
        long amy = contact("Amy", 0);
        contact("Zed", 1);
        // The tap must store this exact string as the contact's ringtone.
        String tone = "content://media/external/audio/media/7";
        CreateContactList act = Robolectric.buildActivity(CreateContactList.class,
                new Intent(app(), CreateContactList.class).putExtra("mp3Uri", tone)).setup().get();
        idle();
        ListView list = act.findViewById(R.id.listview);
        // Zed leads because it is starred; Amy then comes before Bob by name.
        assertEquals("Zed,Amy,Bob", rows(list, R.id.row_display_name));
        ((Button) act.findViewById(R.id.btn_search)).performClick();
        ((EditText) act.findViewById(R.id.search_filter)).setText("m");
        // The looper is idled after the text changes so the filtered list is in place before it is
        // read; "m" matches only Amy.
        idle();
        assertEquals("Amy", rows(list, R.id.row_display_name));
        // Position 0 of the filtered list is Amy, not the starred Zed.
        shadowOf(list).performItemClick(0);
        assertEquals(tone, ringtoneOf(amy));
        assertEquals("Successfully assigned ringtone to: Amy", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
    }

    @Test
    public void musicSearchTapCutsIntoMyRingtonesAndARecutReplacesIt() throws Exception {
        grantAll();
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        row(mp3(music, "Rock Song.mp3"), 100, true);
        File jazz = mp3(music, "Jazz Night.mp3");
        row(jazz, 200, true);
        row(mp3(new File(Environment.getExternalStorageDirectory(), "CutRingTones"), "old.mp3"), 50, false);
        MusicListActivity act = Robolectric.setupActivity(MusicListActivity.class);
        ListView list = act.findViewById(R.id.listview);
        // Jazz Night lists before Rock Song although Rock Song was added first, and the ".mp3"
        // extension is not shown. The file under CutRingTones is not in this list.
        assertEquals("Jazz Night,Rock Song", rows(list, R.id.name));
        ((EditText) act.findViewById(R.id.search)).setText("JAZZ");
        assertEquals("Jazz Night", rows(list, R.id.name));
        shadowOf(list).performItemClick(0);
        // getNextStartedActivity consumes the intent; the same intent is reused for both cutter
        // runs below.
        Intent cut = shadowOf(act).getNextStartedActivity();
        assertEquals(SongEditActivity.class.getName(), cut.getComponent().getClassName());
        assertEquals(jazz.getPath(), cut.getStringExtra("path"));

        // The cutter runs twice on the same file. Because My Ringtones later shows "Jazz Night"
        // once, the second save has to replace the first rather than add a copy.
        for (int twice = 0; twice < 2; twice++) {
            ActivityController<SongEditActivity> cutter = Robolectric.buildActivity(SongEditActivity.class, cut).setup();
            AppCompatActivity c = cutter.get();
            java.util.ArrayList<android.view.View> save = new java.util.ArrayList<>();
            // The save control is found by its content description; get(0) assumes at least one
            // match.
            c.getWindow().getDecorView().findViewsWithText(save, "save", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            save.get(0).performClick();
            assertTrue(c.isFinishing());
        }

        MyRingtoneList mine = Robolectric.buildActivity(MyRingtoneList.class,
                new Intent(app(), MyRingtoneList.class).putExtra("myring", true)).setup().get();
        idle();
        // The list holds the single cut plus the old.mp3 that was already in CutRingTones. Rock
        // Song, which was never cut, is absent.
        assertEquals("Jazz Night,old", rows(mine.findViewById(R.id.listview), R.id.row_title));
    }
}
