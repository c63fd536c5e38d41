/*
 * Robolectric tests of CreateRingtone in recording mode plus the speech-input result. A recording
 * is made by advancing the main looper's virtual clock while the record dialog is open. The
 * activity then starts SongEditActivity with the raw file's path, and the cutter is built for real
 * from that intent. The cutter's result code and intent are handed back to CreateRingtone through
 * receiveResult. From that state the tests play, save, share, delete or cancel, and check the
 * files left in the app's files directory and the texts spoken by the engine shadow.
 */
package com.draravik.mynameringtone;

import static com.draravik.mynameringtone.MakerFix.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;

import com.draravik.mynameringtone.main.Player2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import aav.nexon.audiocutter.SongEditActivity;

/** CreateRingtone in voice mode (record, cut, play, save, delete) and the speech-input result. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = host.HostTextToSpeech.class)
public class CreateRingtoneVoiceTest {

    /** Records for 2 s through the record dialog; answers the cutter's intent. */
    private static Intent record(CreateRingtone a) {
        // The edit layout stays hidden until a recording exists, so this also checks that the
        // activity started clean.
        assertEquals(View.GONE, a.findViewById(R.id.layedit).getVisibility());
        click(a, R.id.btnrecord);
        Dialog rec = ShadowDialog.getLatestDialog();
        // Advances the virtual clock by 2 s without real waiting; the dialog's timer reads 00:02,
        // and the file it hands on lasts about 2000 ms, within 150 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("00:02", ((TextView) rec.findViewById(R.id.settime)).getText().toString());
        rec.findViewById(R.id.btnsave).performClick();
        assertFalse(rec.isShowing());
        Intent cut = shadowOf(a).getNextStartedActivity();
        assertEquals(SongEditActivity.class.getName(), cut.getComponent().getClassName());
        // The cutter receives the raw recording's path in the "path" extra, so the recording's
        // length can be checked before any cut.
        assertEquals(2000, ms(new File(cut.getStringExtra("path"))), 150);
        return cut;
    }

    /** Records, then saves the whole recording in the cutter: files/audio.mp3. */
    private static void recordAndCut(CreateRingtone a) {
        Intent cut = record(a);
        // setup() runs create, start and resume, so the cutter's views exist before the search for
        // its save control.
        SongEditActivity cutter = Robolectric.buildActivity(SongEditActivity.class, cut).setup().get();
        ArrayList<View> save = new ArrayList<>();
        // The save control is found by its content description "save", not by an id.
        cutter.getWindow().getDecorView().findViewsWithText(save, "save", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        save.get(0).performClick();
        // Relays whatever the cutter finished with back to CreateRingtone, as the platform would
        // when the cutter closes.
        shadowOf(a).receiveResult(cut, shadowOf(cutter).getResultCode(), shadowOf(cutter).getResultIntent());
        assertEquals(a.getString(R.string.recoded_txt), text(a, R.id.setrecord));
        assertTrue(new File(a.getFilesDir(), "audio.mp3").exists());
    }

    @Test
    public void recordingIsPlayedBetweenSpokenPrefixAndPostfixAndCanBeDeleted() {
        CreateRingtone a = create(false);
        recordAndCut(a);
        ShadowTextToSpeech tts = shadowOf(CreateRingtone.txtspeech);
        click(a, R.id.btn_play);
        // Play speaks the prefix first; the recording starts only after the main looper runs the
        // queued work.
        assertEquals("Hey", tts.getLastSpokenText());
        idle();
        assertTrue(a.mediaPlayer.isPlaying());
        // 2200 ms covers the 2000 ms recording plus a margin, after which the postfix sentence is
        // spoken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        assertEquals("Your Phone is ringing , please answer the phone", tts.getLastSpokenText());

        // Deleting removes the cut file, resets the label and hides the delete button, returning
        // to the state before recording.
        click(a, R.id.btndeleterecord);
        assertFalse(new File(a.getFilesDir(), "audio.mp3").exists());
        assertEquals(a.getString(R.string.add_voice_str), text(a, R.id.setrecord));
        assertEquals(View.GONE, a.findViewById(R.id.btndeleterecord).getVisibility());
    }

    @Test
    public void saveMergesSpokenPostfixAfterTheRecordingWithMusic() throws Exception {
        CreateRingtone a = create(false);
        recordAndCut(a);
        int recording = ms(new File(a.getFilesDir(), "audio.mp3"));
        // Sharing while the default prefix "Hey" is still set gives a reference length that
        // includes a spoken prefix.
        click(a, R.id.btn_share);   // with the prefix "Hey"
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        int shared = ms(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
        click(a, R.id.btn_prefix);  // no prefix: the merge skips the missing part
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("prepost", "None"));
        click(a, R.id.setbg);
        row(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), "Tone").performClick();
        click(a, R.id.btn_save);
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent player = shadowOf(a).getNextStartedActivity();
        assertEquals(Player2.class.getName(), player.getComponent().getClassName());
        File out = new File(player.getStringExtra("audiourl"));
        assertTrue(out.getName().startsWith("Ring_"));
        // The postfix speech must add more than 1.5 s to the recording's length.
        assertTrue(ms(out) > recording + 1500);
        // Being at least 200 ms shorter than the shared file shows the save built its audio
        // without the prefix.
        assertTrue(ms(out) < shared - 200);     // the shared prefix is not merged again
        assertEquals(1, ringtoneFlag(out));
        // No prefix.mp3 remains in the files directory after a save without a prefix.
        assertFalse(new File(a.getFilesDir(), "prefix.mp3").exists());
    }

    @Test
    public void cancelledCutDeletesTheRecording() {
        CreateRingtone a = create(false);
        Intent cut = record(a);
        // A cancelled cut returns no data; both the raw and the cut file are removed and the label
        // goes back to its prompt.
        shadowOf(a).receiveResult(cut, Activity.RESULT_CANCELED, null);
        assertFalse(new File(a.getFilesDir(), "audiorec.mp3").exists());
        assertFalse(new File(a.getFilesDir(), "audio.mp3").exists());
        assertEquals(a.getString(R.string.add_voice_str), text(a, R.id.setrecord));
    }

    @Test
    public void speechInputResultFillsTheName() {
        CreateRingtone a = create(true);
        click(a, R.id.btnvoice);
        Intent ask = shadowOf(a).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.getAction());
        // The recognizer returns alternatives in order; only the first, "Maria", fills the name.
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("Maria", "Marie"))));
        assertEquals("Maria", text(a, R.id.edit_txt));
    }
}
