/*
 * Robolectric tests of the Home screen and the screens it opens. Home is built fresh before each
 * test, after a static read by the app is set. Navigation is checked through the shadow's queue of
 * started intents, draining the main looper first. The language test moves between SettingMaker
 * and LanguageActivity by pausing and resuming the settings controller, with ad unit ids read from
 * the "bdcPref" preferences. The exit tests cover the VPN stop and the 3 s finish timer. They also
 * cover the other-apps row, whose list is fetched from a MockWebServer bound to port 80 on this
 * machine.
 */
package com.draravik.mynameringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anchorfree.sdk.UnifiedSDK;
import com.anchorfree.vpnsdk.callbacks.CompletableCallback;
import com.anchorfree.vpnsdk.exceptions.VpnException;
import com.anchorfree.vpnsdk.vpnservice.VPNState;
import com.draravik.mynameringtone.appicon.Java_Grid_Utils;
import com.draravik.mynameringtone.main.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Home and the screens it opens: settings and language, PrivacyPolicy, and ExitActivity with its row of other apps. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Home home;

    /**
     * Runs every task already queued on the main looper without moving the virtual clock, so
     * delayed tasks stay pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drains the looper before reading, so clicks whose startActivity was posted instead of run at
     * once are still seen.
     */
    private static Intent next(Activity activity) {
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Activity from, View clicked, Class<?> screen) {
        clicked.performClick();
        assertEquals(screen.getName(), next(from).getComponent().getClassName());
    }

    @Before
    public void openHome() {
        // Set before Home is built so the value is in place when the activity starts.
        MySplash.ringtone_home_intertial = "11";
        home = Robolectric.buildActivity(Home.class).setup().get();
        idle();
    }

    @Test
    public void tilesOpenTheirScreensAndNoAdFrameShows() {
        // The native ad frame stays hidden in this setup.
        assertEquals(View.GONE, home.findViewById(R.id.flNativeAds).getVisibility());
        assertOpens(home, home.findViewById(R.id.create_ringtone), MusicListActivity.class);
        home.findViewById(R.id.my_ringtone).performClick();
        Intent mine = next(home);
        assertEquals(com.draravik.mynameringtone.main.MyRingtoneList.class.getName(), mine.getComponent().getClassName());
        // The my-ringtone tile opens MyRingtoneList with the "myring" flag set to true, which the
        // other tiles don't send.
        assertTrue(mine.getBooleanExtra("myring", false));
        assertOpens(home, home.findViewById(R.id.ivwallpaper), TextEdit.class);
        assertOpens(home, home.findViewById(R.id.ivringtone), HomeActivity.class);
        assertOpens(home, home.findViewById(R.id.setting), SettingMaker.class);
        // Back on Home opens ExitActivity instead of leaving at once.
        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void settingsChangeTheSpeechLanguageThroughLanguageActivity() {
        // Cleared before and after the test so the settings screen shows the default language,
        // English (United States), and the change made here doesn't carry over.
        HomeActivity.shareprefkey = null;
        ActivityController<SettingMaker> settings = Robolectric.buildActivity(SettingMaker.class).setup();
        TextView language = settings.get().findViewById(R.id.txt_language);
        assertEquals("English (United States)", language.getText().toString());
        settings.get().findViewById(R.id.language).performClick();
        Intent choose = next(settings.get());
        assertEquals(LanguageActivity.class.getName(), choose.getComponent().getClassName());

        // Pausing now and resuming later makes SettingMaker go through onResume again, where the
        // label must show the new language.
        settings.pause();
        LanguageActivity.banner_language = LanguageActivity.fullscreen_language = "11";
        // The ad unit ids come from these "bdcPref" entries, which the reflective reads of adView
        // and interstitialAd confirm.
        home.getSharedPreferences("bdcPref", 0).edit().putString("banner_language", "ca-b").putString("fullscreen_language", "ca-f").commit();
        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class, choose).setup().get();
        assertEquals("ca-b", ReflectionHelpers.getField(languages.adView, "adUnitId"));
        assertEquals("ca-f", ReflectionHelpers.getField(languages.interstitialAd, "adUnitId"));
        RecyclerView list = languages.findViewById(R.id.recycler_view1);
        // A RecyclerView creates no view holders until it is measured and laid out; without these
        // two calls findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Row 1 is French (Canada), as the label check after resume shows; picking it closes
        // LanguageActivity.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_background).performClick();
        assertTrue(languages.isFinishing());
        settings.resume();
        assertEquals("French (Canada)", language.getText().toString());
        HomeActivity.shareprefkey = null;
    }

    @Test
    public void optionPopupSharesRatesAndOpensPrivacy() {
        // The tappable option area is the parent view of txt_as, not the text itself.
        View option = (View) home.findViewById(R.id.txt_as).getParent();
        option.performClick();
        assertTrue(home.window.isShowing());
        home.window.getContentView().findViewById(R.id.ivshare).performClick();
        // Each popup action dismisses the popup, so the popup is opened again before the next
        // action.
        assertFalse(home.window.isShowing());
        assertEquals(Intent.ACTION_CHOOSER, next(home).getAction());

        option.performClick();
        home.window.getContentView().findViewById(R.id.ivrate).performClick();
        // Rate opens the store page by a market URI built from the app's own package name.
        assertEquals("market://details?id=" + home.getPackageName(), next(home).getDataString());

        option.performClick();
        assertOpens(home, home.window.getContentView().findViewById(R.id.ivprivacy), PrivacyPolicy.class);
        assertFalse(home.window.isShowing());
    }

    @Test
    public void privacyPolicyShowsThePolicy() {
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        WebView page = policy.findViewById(R.id.webview);
        assertEquals(policy.getString(R.string.privacy_link), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void exitYesTurnsVpnOffAndFinishesTheTaskAfter3s() {
        CompletableCallback nothing = new CompletableCallback() {
            @Override
            public void complete() {
            }

            @Override
            public void error(VpnException e) {
            }
        };
        // Starts the VPN with no arguments and a callback that ignores the outcome, so the exit
        // screen has a running VPN to stop.
        UnifiedSDK.getInstance().getVPN().start(null, nothing);
        idle();
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // ivok is the yes button; it shows a progress dialog and stops the VPN, whose state reads
        // IDLE once the looper has run.
        exit.findViewById(R.id.ivok).performClick();
        idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        AtomicReference<VPNState> state = new AtomicReference<>();
        UnifiedSDK.getVpnState(new com.anchorfree.vpnsdk.callbacks.Callback<VPNState>() {
            @Override
            public void success(VPNState vpnState) {
                state.set(vpnState);
            }

            @Override
            public void failure(VpnException e) {
            }
        });
        idle();
        assertEquals(VPNState.IDLE, state.get());
        // The finish is timed at 3000 ms: at 2900 ms the screen is still open, and 100 ms later
        // the dialog is gone and the activity is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(exit.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(progress.isShowing());
        assertTrue(exit.isFinishing());
    }

    /** The exit screen against the code's own app-list URL, answered on this machine (hosts file: appads.example). */
    private ExitActivity exitWithAppList(MockResponse answer, BooleanSupplier done) throws Exception {
        MockWebServer web = new MockWebServer();
        web.enqueue(answer);
        web.start(InetAddress.getByName("127.0.0.1"), 80);
        try {
            ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
            // Waits up to 10 s of real time for the request, whose query carries the app's package
            // name.
            assertEquals("/getappads.php?package=" + exit.getPackageName(),
                    web.takeRequest(10, TimeUnit.SECONDS).getPath());
            // Polls at most 200 times, 50 ms apart (about 10 s), idling the main looper each round
            // so work posted back from the network thread can run.
            for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
                idle();
                Thread.sleep(50);
            }
            assertTrue(done.getAsBoolean());
            return exit;
        } finally {
            // Shut down in finally so port 80 is freed even when an assertion above fails.
            web.shutdown();
        }
    }

    @Test
    public void exitRowShowsTheServedAppsNotInstalled() throws Exception {
        // An installed package listed by the server must be left out of the row.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.installed.app";
        shadowOf(home.getPackageManager()).installPackage(installed);
        // Reset to false so the wait ends only once loading the list sets it to true.
        Java_Grid_Utils.packageisLoad2 = false;
        ExitActivity exit = exitWithAppList(new MockResponse().setBody(
                "{\"data\":{\"posts\":[\"com.installed.app_Installed\",\"com.other.app_Other\"]}}"),
                () -> Java_Grid_Utils.packageisLoad2);
        assertEquals(View.VISIBLE, exit.findViewById(R.id.rrad).getVisibility());
        assertEquals(View.VISIBLE, exit.findViewById(R.id.ivads).getVisibility());
        assertEquals(View.VISIBLE, exit.findViewById(R.id.add_scroll).getVisibility());
        GridView apps = exit.findViewById(R.id.gridViewapps);
        // Each served entry is a package name, an underscore and a label; the installed one is
        // dropped, leaving a single cell that shows com.other.app.
        assertEquals(1, apps.getAdapter().getCount());
        TextView cell = (TextView) apps.getAdapter().getView(0, null, apps);
        assertEquals("com.other.app", cell.getText().toString());
    }

    @Test
    public void exitRowStaysHiddenWhenTheListAnswersAnError() throws Exception {
        // Set to true first, so the wait ends only when the error path resets it to false.
        Java_Grid_Utils.packageisLoad2 = true;
        ExitActivity exit = exitWithAppList(new MockResponse().setResponseCode(500),
                () -> !Java_Grid_Utils.packageisLoad2);
        assertEquals(View.GONE, exit.findViewById(R.id.rrad).getVisibility());
        assertEquals(View.GONE, exit.findViewById(R.id.add_scroll).getVisibility());
    }
}
