/*
 * Covers the splash, HomeActivity's buttons, PrePostFixPage, Effectpage and the language choice
 * reached from SettingMaker. The splash tests feed permission requests and results and move the
 * main looper clock, checking that home opens once after six seconds. The other tests click views
 * and read the started intents, result intents and saved preferences. The helpers advance the
 * looper, lay out a RecyclerView so its rows exist, and name the next started activity.
 */
package com.draravik.mynameringtone.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draravik.mynameringtone.CreateRingtone;
import com.draravik.mynameringtone.LanguageActivity;
import com.draravik.mynameringtone.PrePostFixPage;
import com.draravik.mynameringtone.R;
import com.draravik.mynameringtone.SettingMaker;
import com.zhouyou.view.seekbar.SignSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The ringtone splash, HomeActivity, PrePostFixPage, Effectpage and the language setting. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneMakerScreensTest {

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A RecyclerView makes children only on layout, so this measures it at exactly 1000x4000 px,
     * lays it out and returns the i-th attached child.
     */
    private static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 4000);
        return rv.getChildAt(i);
    }

    private static String next(Activity a) {
        // Throws NullPointerException when nothing was started, which fails the test.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashAsksPermissionsAndOpensHomeAfterSixSeconds() {
        RingtoneSplashActivity s = Robolectric.buildActivity(RingtoneSplashActivity.class).setup().get();
        // All three permissions are requested in one call, in this order.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CONTACTS}, shadowOf(s).getLastRequestedPermission().requestedPermissions);
        // The request starts the system's permission dialog, which is taken off the queue so later
        // checks see only what the splash starts.
        shadowOf(s).getNextStartedActivity(); // the system's permission dialog
        // At 5900 ms nothing has opened; 200 ms more passes six seconds, and HomeActivity must
        // start and the splash finish.
        idleFor(5900);
        assertNull(shadowOf(s).getNextStartedActivity());
        idleFor(200);
        assertEquals(HomeActivity.class.getName(), next(s));
        assertTrue(s.isFinishing());
    }

    @Test
    public void splashAsksNoMoreAfterAnInterruptedOrPermanentDenial() {
        RingtoneSplashActivity s = Robolectric.buildActivity(RingtoneSplashActivity.class).setup().get();
        Object asked = shadowOf(s).getLastRequestedPermission();
        // The empty arrays are the result of an interrupted request; the second call denies all
        // three permissions.
        s.onRequestPermissionsResult(100, new String[0], new int[0]);
        int no = PackageManager.PERMISSION_DENIED;
        s.onRequestPermissionsResult(100, s.permission, new int[]{no, no, no});
        // The same request object afterwards shows that neither result led to a new request.
        assertSame(asked, shadowOf(s).getLastRequestedPermission());
    }

    @Test
    public void splashRecreatedByRotationOpensHomeOnce() {
        // With permissions granted up front the splash needs no request; after recreate makes a
        // new instance, exactly one HomeActivity may start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);
        ActivityController<RingtoneSplashActivity> c = Robolectric.buildActivity(RingtoneSplashActivity.class).setup();
        c.recreate();
        idleFor(6100);
        int homes = 0;
        // Drains every started intent, counting only those aimed at HomeActivity, so other intents
        // do not affect the count.
        for (Intent i; (i = shadowOf(c.get()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(HomeActivity.class.getName())) homes++;
        }
        assertEquals(1, homes);
    }

    @Test
    public void backOnSplashEndsTheProcess() {
        RingtoneSplashActivity s = Robolectric.buildActivity(RingtoneSplashActivity.class).setup().get();
        // checkExit throws instead of letting System.exit end the JVM, and the exit status is read
        // back from the exception message; checkPermission allows everything else.
        SecurityManager none = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            s.onBackPressed();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous manager is restored even when the test fails.
            System.setSecurityManager(none);
        }
        assertTrue(s.isFinishing());
    }

    @Test
    public void homeOpensNameVoiceMyRingtonesAndLanguage() {
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home sets the static shareprefkey during setup.
        assertNotNull(HomeActivity.shareprefkey);
        h.findViewById(R.id.btn_name_ringtone).performClick();
        Intent name = shadowOf(h).getNextStartedActivity();
        assertEquals(CreateRingtone.class.getName(), name.getComponent().getClassName());
        // Both buttons open CreateRingtone, and the "text" extra tells them apart; each default is
        // the opposite of the expected value, so a missing extra fails.
        assertTrue(name.getBooleanExtra("text", false));
        h.findViewById(R.id.btn_voice_ringtone).performClick();
        Intent voice = shadowOf(h).getNextStartedActivity();
        assertEquals(CreateRingtone.class.getName(), voice.getComponent().getClassName());
        assertFalse(voice.getBooleanExtra("text", true));
        h.findViewById(R.id.btn_my_ringtones).performClick();
        assertEquals(MyRingtoneList.class.getName(), next(h));
        h.findViewById(R.id.btn_language).performClick();
        assertEquals(LanguageActivity.class.getName(), next(h));
    }

    @Test
    public void prePostFixPageSearchesMarksTheSelectedAndReturnsThePick() throws Exception {
        // "selected" is Hi, so row 2 must show its select mark while the other rows hide theirs.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PrePostFixPage.class)
                .putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("None", "Hey", "Hi", "Doctor")))
                .putExtra("ispre", true).putExtra("selected", "Hi");
        PrePostFixPage p = Robolectric.buildActivity(PrePostFixPage.class, i).setup().get();
        RecyclerView rv = p.findViewById(R.id.recyclerView);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(rv, 2).findViewById(R.id.btnselect).getVisibility());
        assertEquals(View.INVISIBLE, row(rv, 1).findViewById(R.id.btnselect).getVisibility());

        ((EditText) p.findViewById(R.id.edit_search)).setText("NO");
        // Polls up to 100 times, passing 20 ms of real time and 10 ms of looper time each round,
        // until exactly one item remains.
        for (int n = 0; n < 100 && rv.getAdapter().getItemCount() != 1; n++) {
            Thread.sleep(20);
            idleFor(10);
        }
        assertEquals("None", ((TextView) row(rv, 0).findViewById(R.id.setname)).getText().toString());
        row(rv, 0).performClick();
        // Tapping the row returns the pick under "prepost" with RESULT_OK and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertEquals("None", shadowOf(p).getResultIntent().getStringExtra("prepost"));
        assertTrue(p.isFinishing());
    }

    @Test
    public void effectpageReturnsRateAndPitch() {
        Effectpage e = Robolectric.buildActivity(Effectpage.class,
                new Intent().putExtra("rate", 1.5f).putExtra("pitch", 0.8f)).setup().get();
        assertEquals("1.5", ((TextView) e.findViewById(R.id.setrate)).getText().toString());
        ((SignSeekBar) e.findViewById(R.id.seekrate)).setProgress(7);
        e.findViewById(R.id.btnsave).performClick();
        Intent result = shadowOf(e).getResultIntent();
        assertEquals(0.7f, result.getFloatExtra("rate", 0), 0.001);
        assertEquals(0.8f, result.getFloatExtra("pitch", 0), 0.001);
    }

    @Test
    public void languageChosenFromSettingsIsSavedInMyPrefs() {
        // Clearing the static key checks that the language flow still works when HomeActivity has
        // not set it.
        HomeActivity.shareprefkey = null;
        SettingMaker s = Robolectric.buildActivity(SettingMaker.class).setup().get();
        s.findViewById(R.id.language).performClick();
        Intent open = shadowOf(s).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), open.getComponent().getClassName());
        LanguageActivity l = Robolectric.buildActivity(LanguageActivity.class, open).setup().get();
        RecyclerView rv = l.findViewById(R.id.recycler_view1);
        assertEquals(View.VISIBLE, rv.getVisibility());
        // Row 2 must save lng as de_DE and Key as 2 in MyPrefs, then close the screen.
        row(rv, 2).performClick();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0);
        assertEquals("de_DE", prefs.getString("lng", null));
        assertEquals(2, prefs.getInt("Key", -1));
        assertTrue(l.isFinishing());
    }
}
