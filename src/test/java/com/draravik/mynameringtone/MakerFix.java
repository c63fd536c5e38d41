package com.draravik.mynameringtone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draravik.mynameringtone.main.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared set-up of the ringtone maker tests. */
final class MakerFix {
    private MakerFix() {
    }

    /** CreateRingtone in text (true) or voice mode, with its speech engine bound (onInit SUCCESS, as a device does). */
    static CreateRingtone create(boolean text) {
        host.Host.install();
        HomeActivity.shareprefkey = null; // a static: drop the previous test's preferences
        CreateRingtone a = Robolectric.buildActivity(CreateRingtone.class, new Intent().putExtra("text", text))
                .setup().get();
        // The test fires the shadow engine's init listener itself. idle then runs what that
        // queued.
        shadowOf(CreateRingtone.txtspeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        idle();
        return a;
    }

    static void idle() {
        // Moves the clock 100 ms and runs what became due, so work posted up to 100 ms ahead runs
        // too. LibFix.idle does not move the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper (100 ms of clock per step) while ffmpeg/espeak work, until the condition holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 600 rounds: 60 s of looper clock and at least 12 s of real time for the other
        // threads.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // Checked again after the loop, so a condition met in the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The row of a list showing the given text (after a layout pass). */
    static View row(RecyclerView rv, String label) {
        // A measure and layout pass makes the RecyclerView create its children; before it
        // getChildCount is 0. Only rows fitting in 4000 px are searched.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (hasText(rv.getChildAt(i), label)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + label);
    }

    private static boolean hasText(View v, String label) {
        // Needs an exact, case-sensitive match of the whole text, searched depth-first through
        // nested groups.
        if (v instanceof TextView) return ((TextView) v).getText().toString().equals(label);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), label)) return true;
            }
        }
        return false;
    }

    /** Duration in ms, read by ffprobe. */
    static int ms(File f) {
        return host.Host.durationMs(f);
    }

    /** is_ringtone of the MediaStore row of this file, or -1 without a row. */
    static int ringtoneFlag(File f) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media.IS_RINGTONE},
                MediaStore.MediaColumns.DATA + "=?", new String[]{f.getAbsolutePath()}, null)) {
            // For example 1 for a ringtone row, 0 for a music row.
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }
}
