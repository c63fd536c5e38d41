/*
 * Robolectric tests that drive CreateRingtone with a typed name and check its results: the intents
 * it starts, what the speech engine was given, and the lengths of the audio files it writes.
 * Prefix and postfix are chosen by feeding RESULT_OK intents carrying a "prepost" extra back into
 * the activity. Echo settings and background music are picked from list dialogs. Each test builds
 * a fresh activity through the MakerFix helpers and reads the static engine
 * CreateRingtone.txtspeech, behind the HostTextToSpeech shadow named in @Config. Files are
 * compared by duration in milliseconds: the echoed file is longer than the dry one, and the saved
 * file matches the echoed one within 100 ms.
 */
package com.draravik.mynameringtone;

import static com.draravik.mynameringtone.MakerFix.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.draravik.mynameringtone.main.Player2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Collections;
import java.util.Locale;

/** CreateRingtone in text mode (name ringtone). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = host.HostTextToSpeech.class)
public class CreateRingtoneTextTest {

    /**
     * Whitespace-only text counts as no name, so passing "   " exercises the empty-input path of
     * save.
     */
    private static void name(Activity a, String s) {
        ((EditText) a.findViewById(R.id.edit_txt)).setText(s);
    }

    @Test
    public void saveWithPrefixEchoAndMusicWritesLongerRingtoneAndOpensPlayer() throws Exception {
        CreateRingtone a = create(true);
        name(a, "John");
        click(a, R.id.btn_prefix);
        // getNextStartedActivity removes the intent from the shadow's queue, so each later check
        // sees only intents started after this one.
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(PrePostFixPage.class.getName(), pick.getComponent().getClassName());
        // Before any choice the prefix picker is told that "Hey" is selected, which is the default
        // prefix the share test later hears spoken.
        assertEquals("Hey", pick.getStringExtra("selected"));
        assertTrue(pick.getBooleanExtra("ispre", false));
        // Stands in for PrePostFixPage returning its choice; the activity copies the "prepost"
        // extra into the prefix label.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("prepost", "Doctor"));
        assertEquals("Doctor", text(a, R.id.txt_refix));

        click(a, R.id.btnecho);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layecho).getVisibility());
        // The gain dialog offers 10 values; picking a row writes the value into the button label
        // with an "In Gain " prefix.
        click(a, R.id.btningain);
        RecyclerView gains = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertEquals(10, gains.getAdapter().getItemCount());
        row(gains, "1.0").performClick();
        assertEquals("In Gain 1.0", text(a, R.id.btningain));
        click(a, R.id.btndelay);
        Dialog delays = ShadowDialog.getLatestDialog();
        RecyclerView rv = delays.findViewById(R.id.recyclerView);
        assertEquals(66, rv.getAdapter().getItemCount());
        row(rv, "120").performClick();
        // Choosing a row both sets the value and dismisses the dialog, so no separate close step
        // is needed.
        assertFalse(delays.isShowing());
        assertEquals("Delay 120", text(a, R.id.btndelay));
        click(a, R.id.btndecay);
        Dialog decays = ShadowDialog.getLatestDialog();
        assertEquals("Decay", ((TextView) decays.findViewById(R.id.settitle)).getText().toString());
        row(decays.findViewById(R.id.recyclerView), "0.3").performClick();
        assertEquals("Decay 0.3", text(a, R.id.btndecay));

        // background music: None plus the shipped tracks; a preview stops when the dialog goes
        click(a, R.id.setbg);
        Dialog music = ShadowDialog.getLatestDialog();
        RecyclerView tracks = music.findViewById(R.id.recyclerView);
        assertEquals(4, tracks.getAdapter().getItemCount());
        row(tracks, "Rain").findViewById(R.id.btnplay).performClick();
        idle();
        // The preview player lives in the adapter's private "mediaPlayer" field, read by
        // reflection because the adapter exposes no getter.
        MediaPlayer preview = ReflectionHelpers.getField(tracks.getAdapter(), "mediaPlayer");
        assertTrue(preview.isPlaying());
        row(tracks, "Bells").performClick();
        idle();
        assertFalse(music.isShowing());
        // END is the shadow's state after release(), so selecting a track frees the preview player
        // rather than only pausing it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview).getState());
        assertEquals("Bells", text(a, R.id.setbg));

        click(a, R.id.btn_save);
        // Saving runs off the main thread, so the test polls until the next activity has been
        // started instead of checking right after the click.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent player = shadowOf(a).getNextStartedActivity();
        assertEquals(Player2.class.getName(), player.getComponent().getClassName());
        // Save hands the file to Player2 and closes this screen; share, by contrast, leaves it
        // open.
        assertTrue(a.isFinishing());
        File out = new File(player.getStringExtra("audiourl"));
        assertEquals("NameRingtone", out.getParentFile().getName());
        assertEquals(1, ringtoneFlag(out));

        // Two working files in the app's files directory: audiotmp.mp3 holds the spoken text
        // before the echo and audiooptmp.mp3 holds it after.
        File dry = new File(a.getFilesDir(), "audiotmp.mp3"), wet = new File(a.getFilesDir(), "audiooptmp.mp3");
        File alone = new File(a.getFilesDir(), "alone.wav");
        // Synthesizes the bare name to get a reference length. For example, if "John" alone takes
        // 600 ms, the dry file must exceed 1600 ms to show that the prefix and postfix were spoken
        // with it.
        CreateRingtone.txtspeech.synthesizeToFile("John", null, alone, "ref");
        assertTrue(ms(dry) > ms(alone) + 1000);       // Doctor + John + the postfix
        assertTrue(ms(wet) >= ms(dry) + 100);         // the echo's tail (delay 120 ms)
        // A 100 ms tolerance absorbs encoder framing, since mixing music in is not expected to
        // change the length.
        assertEquals(ms(wet), ms(out), 100);          // music mixed over the echoed voice
    }

    @Test
    public void saveWithoutTextOrRecordingToastsEnterData() {
        // No recording is made, so with a blank name save has nothing to use and must refuse.
        CreateRingtone a = create(true);
        name(a, "   ");
        click(a, R.id.btn_save);
        assertEquals(a.getString(R.string.enter_data), ShadowToast.getTextOfLatestToast());
        // Null here means nothing was started, so the save stopped at the toast.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void playSpeaksPrefixNameAndPostfixOrPlaysTheEchoedSpeech() throws Exception {
        CreateRingtone a = create(true);
        name(a, "John");
        // btn_set opens the postfix picker; answering "None" drops the postfix, so the spoken text
        // becomes just the prefix and the name.
        click(a, R.id.btn_set);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("prepost", "None"));
        click(a, R.id.btn_prefix);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("prepost", "Hi"));
        // With no echo and no music, play speaks the joined text directly, giving "Hi" + " " +
        // "John".
        click(a, R.id.btn_play);
        ShadowTextToSpeech tts = shadowOf(CreateRingtone.txtspeech);
        assertEquals("Hi John", tts.getLastSpokenText());

        click(a, R.id.setbg);
        row(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), "Rain").performClick();
        click(a, R.id.btnecho);
        // Once echo is on and music is chosen, play renders the echoed file and plays it through
        // mediaPlayer, while the music runs in mediaPlayer1.
        click(a, R.id.btn_play);
        await(() -> a.mediaPlayer != null && a.mediaPlayer.isPlaying());
        File dry = new File(a.getFilesDir(), "audiotmp.mp3"), wet = new File(a.getFilesDir(), "audiooptmp.mp3");
        assertEquals(DataSource.toDataSource(wet.getAbsolutePath()), shadowOf(a.mediaPlayer).getDataSource());
        assertTrue(ms(wet) > ms(dry));
        MediaPlayer music = a.mediaPlayer1;   // leaving the screen ends the music too
        assertTrue(music.isPlaying());
        // Runs onDestroy directly, and the music player must reach END, the released state.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    @Test
    public void saveWhoseSynthesisFailsClosesTheProgressDialog() throws Exception {
        CreateRingtone a = create(true);
        name(a, "Ann");
        // Makes the shadow report ERROR for the next synthesis, so save meets a failing engine.
        shadowOf(CreateRingtone.txtspeech).simulateSynthesizeToFileResult(TextToSpeech.ERROR);
        click(a, R.id.btn_save);
        // Taken right after the click, so the reference is the dialog the save opened and not one
        // shown later.
        Dialog pd = ShadowDialog.getLatestDialog();  // the progress dialog of the save
        // Only the closing of the dialog is checked, with no assertion on a started screen.
        await(() -> !pd.isShowing());
    }

    @Test
    public void shareAfterPlayOffersTheSavedFileThroughAChooser() throws Exception {
        CreateRingtone a = create(true);
        name(a, "Ann");
        // Play runs first, which synthesizes the file that share then offers.
        click(a, R.id.btn_play);
        click(a, R.id.btn_share);
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", send.getType());
        // The shared stream is a file URI, so its path leads straight to the file on disk.
        File out = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(ms(out) > 300);
        assertEquals(1, ringtoneFlag(out));
        // With no choices made, the defaults apply: prefix "Hey", the name, then the postfix
        // sentence, joined by single spaces.
        assertEquals("Hey Ann Your Phone is ringing , please answer the phone",
                shadowOf(CreateRingtone.txtspeech).getLastSynthesizeToFileText());
        assertFalse(a.isFinishing());
    }

    @Test
    public void voiceRatePitchAndLanguageReachTheSpeechEngine() {
        // The voices are registered before the activity is created, so the engine can choose among
        // them at start-up; the female voice is the initial pick.
        ShadowTextToSpeech.addVoice(new Voice("en-us-x-iol#male_1-local", Locale.US, 400, 200, false,
                Collections.emptySet()));
        ShadowTextToSpeech.addVoice(new Voice("en-us-x-iog#female_1-local", Locale.US, 400, 200, false,
                Collections.emptySet()));
        // The stored "lng" value is committed before create, because the activity reads it while
        // starting; "fr_CA" becomes Locale.CANADA_FRENCH.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().putString("lng", "fr_CA").commit();
        CreateRingtone a = create(true);
        ShadowTextToSpeech tts = shadowOf(CreateRingtone.txtspeech);
        assertEquals(Locale.CANADA_FRENCH, tts.getCurrentLanguage());
        assertTrue(tts.getCurrentVoice().getName().contains("#female"));
        click(a, R.id.btnmale);
        assertTrue(tts.getCurrentVoice().getName().contains("#male_"));

        ((SeekbarVC) a.findViewById(R.id.seekrate)).setProgress(1.5f);
        ((SeekbarVC) a.findViewById(R.id.seekpitch)).setProgress(0.7f);
        // The seek bars take float factors and pass them to the engine scaled by 100, so rate 1.5
        // becomes 150 and pitch 0.7 becomes 70 in the engine's private "mParams" bundle.
        Bundle params = ReflectionHelpers.getField(CreateRingtone.txtspeech, "mParams");
        assertEquals(150, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
        assertEquals(70, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
    }
}
