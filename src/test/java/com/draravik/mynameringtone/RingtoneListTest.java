/*
 * Runs one set of list tests against two MyRingtoneList classes, both started with myring=true. A
 * renamesInPlace flag says where a renamed file lands. setUp writes older.mp3 and newer.mp3 into
 * CutRingTones and named.mp3 under NameRingtone, registering each with row. Tests call grantAll
 * and start, then use menu to open a row's options dialog and tap an item. They check the started
 * intents, the alerts, the files and the counted rows.
 */
package com.draravik.mynameringtone;

import static com.draravik.mynameringtone.LibFix.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.draravik.mynameringtone.main.CreateContactList;
import com.draravik.mynameringtone.main.Player2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * main.MyRingtoneList (Home's My Ringtones) and the other version's root MyRingtoneList, started
 * with myring=true: the CutRingTones list, newest first, and its row menu.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class RingtoneListTest {
    @Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // The second column is renamesInPlace: true for the main package's list, which renames
        // inside CutRingTones, and false for the root package's list, which moves the file to
        // NameRingtone so it drops out of this list.
        return Arrays.asList(new Object[]{com.draravik.mynameringtone.main.MyRingtoneList.class, true},
                new Object[]{MyRingtoneList.class, false});
    }

    private final Class<? extends Activity> screen;
    private final boolean renamesInPlace;
    private File cut, older, newer;
    private Activity act;
    private ListView list;

    public RingtoneListTest(Class<? extends Activity> screen, boolean renamesInPlace) {
        this.screen = screen;
        this.renamesInPlace = renamesInPlace;
    }

    @Before
    public void setUp() throws Exception {
        device();
        cut = new File(Environment.getExternalStorageDirectory(), "CutRingTones");
        older = mp3(cut, "older.mp3");
        row(older, 100, false);
        newer = mp3(cut, "newer.mp3");
        row(newer, 200, false);
        // This file lies outside CutRingTones, so its absence from the rows shows the list keeps
        // to that folder.
        row(mp3(new File(Environment.getExternalStorageDirectory(), "NameRingtone"), "named.mp3"), 300, false);
    }

    private void start() {
        act = Robolectric.buildActivity(screen, new Intent(app(), screen).putExtra("myring", true)).setup().get();
        idle();
        list = act.findViewById(R.id.listview);
    }

    /** Taps the options button of the row (0 or 1), the list binds the other row, then taps the item of the row menu. */
    private void menu(int row, int item) {
        // Row views come straight from the adapter rather than from laid-out children, so no
        // layout pass is needed.
        list.getAdapter().getView(row, null, list).findViewById(R.id.row_options_button).performClick();
        idle();
        // Binding the other row between opening the dialog and tapping the item means a menu that
        // acted on the last bound row would hit the wrong file.
        list.getAdapter().getView(1 - row, null, list);
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        idle();
    }

    /**
     * Skips ACTION_MANAGE_WRITE_SETTINGS intents and returns the next other started intent, or
     * null when none is left.
     */
    private Intent started() {
        Intent i;
        do {
            i = shadowOf(act).getNextStartedActivity();
        } while (i != null && android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS.equals(i.getAction()));
        return i;
    }

    private String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void listsCutRingtonesNewestFirstAndTapOpensPlayer() throws Exception {
        grantAll();
        start();
        // rows joins the row_title texts with commas; newer is row 0 and older is row 1.
        assertEquals("newer,older", rows(list, R.id.row_title));
        // Position 1 is older, so the player must receive older's path as audiourl.
        shadowOf(list).performItemClick(1);
        Intent i = started();
        assertEquals(Player2.class.getName(), i.getComponent().getClassName());
        assertEquals(older.getPath(), i.getStringExtra("audiourl"));
    }

    @Test
    public void deleteConfirmedRemovesFileAndRow() throws Exception {
        grantAll();
        start();
        menu(0, R.id.delete);
        // Rebinding row 1 before confirming checks that the confirmation still deletes the row the
        // menu was opened on.
        list.getAdapter().getView(1, null, list);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(0, count("_data=?", newer.getPath()));
        assertEquals("older", rows(list, R.id.row_title));
    }

    @Test
    public void failedFileDeleteShowsErrorAndOkCloses() throws Exception {
        grantAll();
        start();
        // Removing the file first makes the screen's own delete fail, so it must show the "Unable
        // to delete file" alert, whose OK button then finishes the activity.
        assertTrue(newer.delete());
        menu(0, R.id.delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Unable to delete file", alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(act.isFinishing());
    }

    @Test
    public void shareSendsTheRowsContentUri() throws Exception {
        grantAll();
        start();
        menu(1, R.id.share);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        // The expected ids follow setUp's insert order, older 1 and newer 2, so row 1 must share
        // id 1.
        assertEquals(Uri.parse("content://media/external/audio/media/1"), stream);
    }

    @Test
    public void renameRefusesBlankAndTakenNamesElseMovesTheFile() throws Exception {
        grantAll();
        // taken.mp3 goes into whichever folder a rename targets, so the second name collides.
        File dir = renamesInPlace ? cut : new File(Environment.getExternalStorageDirectory(), "NameRingtone");
        mp3(dir, "taken.mp3");
        start();
        // Each name pairs with the alert at the same index: blank text, an existing name, a name
        // with a slash that cannot become a file, and a valid name, which gives no alert (null).
        String[] names = {"  ", "taken", "no/Bob", "Bob"};
        String[] alerts = {"Enter File name !", " File name Already Exists !", "Unable to rename file", null};
        for (int n = 0; n < 4; n++) {
            // An alert counts as new only if the latest alert differs from the one seen before
            // this round; otherwise the expected message is null.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            menu(0, R.id.rename);
            Dialog d = ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.filename)).setText(names[n]);
            d.findViewById(R.id.save).performClick();
            idle();
            // The rename dialog must close on save in every case, refusals included.
            assertFalse(d.isShowing());
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(alerts[n], alert == before ? null : alertMessage());
            if (alert != before) alert.dismiss();
        }
        // Only the fourth name succeeds; every round renames row 0, which is still newer until
        // then because the first three are refused.
        File bob = new File(dir, "Bob.mp3");
        assertTrue(bob.exists());
        assertFalse(newer.exists());
        assertEquals(1, count("_data=? AND title='Bob'", bob.getPath()));
        assertEquals(0, count("_data=?", newer.getPath()));
        // The failed slash rename must leave no row whose path ends in /no/Bob.mp3.
        assertEquals(0, count("_data LIKE '%/no/Bob.mp3'"));
        // Renamed in place, Bob takes newer's slot at the top; moved to NameRingtone, it leaves
        // only older in this list.
        assertEquals(renamesInPlace ? "Bob,older" : "older", rows(list, R.id.row_title));
    }

    @Test
    public void setAsRingtoneMakesItTheDefault() throws Exception {
        grantAll();
        start();
        // Row 1 is older, so the default ringtone's id must belong to older's row.
        menu(1, R.id.set_ring);
        Uri def = RingtoneManager.getActualDefaultRingtoneUri(app(), RingtoneManager.TYPE_RINGTONE);
        assertNotNull(def);
        assertEquals(1, count("_id=? AND _data=?", def.getLastPathSegment(), older.getPath()));
    }

    @Test
    public void assignToContactOpensContactsWithTheRowsUri() throws Exception {
        grantAll();
        start();
        menu(0, R.id.ac);
        Intent i = started();
        assertEquals(CreateContactList.class.getName(), i.getComponent().getClassName());
        // Row 0 is newer, which has id 2 in the insert order.
        assertEquals("content://media/external/audio/media/2", i.getStringExtra("mp3Uri"));
    }
}
