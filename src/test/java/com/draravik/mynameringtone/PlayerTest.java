/*
 * Runs one set of player tests against two activity classes, Player2 and Player, each launched
 * with an "audiourl" extra naming an mp3 file. setUp prepares the device and writes Tune.mp3 under
 * CutRingTones. It then registers the file with row and keeps the returned Uri, so the share and
 * set-as tests can compare what the screen hands out. Every test calls start first, which builds
 * the activity and drains the main looper. The test then drives buttons and dialogs and checks the
 * player state, the started intents and the file on disk.
 */
package com.draravik.mynameringtone;

import static com.draravik.mynameringtone.LibFix.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draravik.mynameringtone.main.CreateContactList;
import com.draravik.mynameringtone.main.Player2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** main.Player2 and the other version's root Player playing the file given as "audiourl". */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PlayerTest {
    /**
     * The name pattern "{0}" labels each run by its activity class, so a failure shows which
     * screen broke; each Object[] holds the one constructor argument.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[]{Player2.class}, new Object[]{Player.class});
    }

    /**
     * Activity class for this run, passed in by the runner through the constructor.
     */
    private final Class<? extends Activity> screen;
    private File song;
    private Uri songUri;
    private Activity act;
    private ActivityController<? extends Activity> ctl;

    public PlayerTest(Class<? extends Activity> screen) {
        this.screen = screen;
    }

    @Before
    public void setUp() throws Exception {
        device();
        song = mp3(new File(Environment.getExternalStorageDirectory(), "CutRingTones"), "Tune.mp3");
        // The Uri returned here is what shareSendsTheFilesContentUri expects as EXTRA_STREAM.
        songUri = row(song, 100, false);
    }

    private void start(File f) {
        // setup() runs create, start and resume, so views exist and the file is loaded before a
        // test touches them; ctl is kept so a test can drive the later lifecycle steps itself.
        ctl = Robolectric.buildActivity(screen, new Intent(app(), screen).putExtra("audiourl", f.getPath())).setup();
        act = ctl.get();
        // Drains posted work so that dialogs, toasts and labels set after resume are visible to
        // the assertions.
        idle();
    }

    private TextView text(int id) {
        return act.findViewById(id);
    }

    /** Taps "Set As" and then the given item of the menu it opens. */
    private void setAs(int item) {
        text(R.id.btnsetas).performClick();
        idle();
        // The item is a position in the latest alert's list: 0 sets the default ringtone and 1
        // assigns to a contact, as the tests using it check.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    @Test
    public void playsWithTitleDurationPauseAndSeek() {
        start(song);
        assertEquals("Tune", text(R.id.txt_file).getText().toString());
        // The title is the file name without .mp3, and the fixture's length shows as 00:02 in
        // mm:ss form.
        assertEquals("00:02", text(R.id.tvEndVideo).getText().toString());
        // The player is read by reflection from a field named mMediaPlayer, so both activity
        // classes must keep that field name.
        MediaPlayer mp = ReflectionHelpers.getField(act, "mMediaPlayer");
        act.findViewById(R.id.btnPlayVideo).performClick();
        // Advancing the clock 1100 ms lets the screen's periodic updates run, so the seek bar
        // reaches at least 1000 and the start label reads 00:01.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(mp.isPlaying());
        assertTrue(((SeekBar) act.findViewById(R.id.sbVideo)).getProgress() >= 1000);
        assertEquals("00:01", text(R.id.tvStartVideo).getText().toString());
        // A second click on the same button toggles playback off.
        act.findViewById(R.id.btnPlayVideo).performClick();
        assertFalse(mp.isPlaying());
        SeekBar bar = act.findViewById(R.id.sbVideo);
        bar.setProgress(1500);
        ((SeekBar.OnSeekBarChangeListener) act).onStopTrackingTouch(bar);
        idle();
        assertEquals(1500, mp.getCurrentPosition());
        assertEquals("00:01", text(R.id.tvStartVideo).getText().toString());
    }

    @Test
    public void destroyWhilePlayingReleasesThePlayer() {
        start(song);
        MediaPlayer mp = ReflectionHelpers.getField(act, "mMediaPlayer");
        act.findViewById(R.id.btnPlayVideo).performClick();
        // Tears the activity down mid-playback, and the 600 ms idle lets any pending updates run
        // before the check; END is the shadow's state after release().
        ctl.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
    }

    @Test
    public void shareSendsTheFilesContentUri() {
        start(song);
        text(R.id.btn_share).performClick();
        // The started intent is the chooser; the actual share intent sits inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(songUri, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteConfirmedRemovesFileAndRowAndCloses() {
        start(song);
        text(R.id.btn_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Only the positive button is pressed; afterwards the file, any counted row with its path,
        // and the screen itself must all be gone.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(song.exists());
        assertEquals(0, count("_data=?", song.getPath()));
        assertTrue(act.isFinishing());
    }

    @Test
    public void setAsDefaultRingtoneKeepsTheSharedUri() {
        start(song);
        setAs(0);
        // The last path segment of the default ringtone Uri is a row id, so matching both _id and
        // _data ties the default to this file.
        Uri def = RingtoneManager.getActualDefaultRingtoneUri(app(), RingtoneManager.TYPE_RINGTONE);
        assertEquals(1, count("_id=? AND _data=?", def.getLastPathSegment(), song.getPath()));
        // Sharing after set-as must still give a Uri whose id belongs to a row for the same path.
        text(R.id.btn_share).performClick();
        Intent chooser = shadowOf(act).getNextStartedActivity();
        Uri shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(1, count("_id=? AND _data=?", shared.getLastPathSegment(), song.getPath()));
    }

    @Test
    public void assignToContactOpensContactsWithTheFilesUri() {
        start(song);
        setAs(1);
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(CreateContactList.class.getName(), i.getComponent().getClassName());
        // The contact screen receives the Uri as a string extra, which is parsed back here to take
        // its id.
        String uri = i.getStringExtra("mp3Uri");
        assertEquals(1, count("_id=? AND _data=?", Uri.parse(uri).getLastPathSegment(), song.getPath()));
    }

    @Test
    public void unreadableFileToastsAndCloses() throws Exception {
        // A text file with an mp3 name cannot be loaded, so the screen must toast "Error Loading"
        // and finish rather than show a player.
        File text = new File(song.getParentFile(), "notes.mp3");
        Files.write(text.toPath(), "not audio".getBytes());
        start(text);
        assertEquals("Error Loading", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
    }
}
