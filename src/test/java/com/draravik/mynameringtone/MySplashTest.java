package com.draravik.mynameringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.bradaza.hydraclient.StartApplication;
import com.bradaza.hydraclient.activity.ActivityConnectVpn;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/** The launch screens: MySplash, the launcher, and Splash, the other version's launcher. */
@RunWith(RobolectricTestRunner.class)
public class MySplashTest {
    /**
     * The application context used for preferences, system services and the package name in
     * request paths.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Stays null in tests that serve no config; stopServer checks for that before shutting down.
     */
    private MockWebServer web;

    @Before
    public void resetStatics() {
        // These fields are static, so values left by an earlier test would otherwise change the
        // route taken.
        MySplash.v_flag = "0";
        MySplash.iscountryListRevers = "0";
        MySplash.isVConnected = false;
        // Test ad loading is off unless a test turns it on, as loadedAppOpenAdIsShownBeforeHome
        // does.
        MobileAds.setTestAdsLoad(false);
    }

    @After
    public void stopServer() throws Exception {
        MobileAds.setTestAdsLoad(false);
        if (web != null) web.shutdown();
        // Builds the three property names from their suffixes: trustStore, trustStorePassword and
        // trustStoreType.
        for (String p : new String[]{"", "Password", "Type"}) System.clearProperty("javax.net.ssl.trustStore" + p);
    }

    /** The code's own config URL answered by this machine over TLS (hosts file maps config.example to 127.0.0.1). */
    private void serveConfig(String host, MockResponse response) throws Exception {
        // The subject alternative name is the requested host, so hostname checks on that name pass
        // against this certificate.
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName(host).build();
        KeyStore trust = KeyStore.getInstance("PKCS12");
        // Loading with a null stream creates an empty keystore, so the only trusted entry is this
        // one certificate.
        trust.load(null, null);
        trust.setCertificateEntry("config", cert.certificate());
        // The trustStore property takes a file path, so the keystore has to be written to disk.
        File file = File.createTempFile("trust", ".p12");
        try (FileOutputStream out = new FileOutputStream(file)) {
            trust.store(out, "test".toCharArray());
        }
        // These properties must be set before the code under test makes its first HTTPS connection
        // for the default trust store to pick them up.
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "test");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        web = new MockWebServer();
        web.useHttps(new HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), false);
        // Exactly one response is queued, for the single config request each test expects.
        web.enqueue(response);
        // Binds the default HTTPS port on loopback, so a URL with no port reaches this server.
        web.start(InetAddress.getByName("127.0.0.1"), 443);
    }

    /**
     * Alternates main-looper idling with 50 ms real sleeps, up to 200 rounds (about 10 s). This
     * lets network threads finish and post back, then fails if the condition never held.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Consumes the next started intent and compares its target class by name.
     */
    private static void assertOpened(ShadowActivity activity, Class<?> screen) {
        Intent next = activity.getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /**
     * The "bdcPref" file holds the ad ids the screens save and read back.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("bdcPref", Context.MODE_PRIVATE);
    }

    @Test
    public void remoteConfigSetsAndSavesIdsThenVpnScreenResultLeadsHome() throws Exception {
        // The config body below has no fullscreen_exit entry, so this stored value is the only
        // source for it.
        prefs().edit().putString("fullscreen_exit", "saved-exit").commit();
        // Note the trailing space in "banner_player$ca-b "; the assertions expect "ca-b", so
        // values are trimmed. "More lines" keeps its inner space.
        serveConfig("config.example", new MockResponse().setBody("banner_player$ca-b # v_flag$1#new_line$More lines#carri_id$car"));
        MySplash splash = Robolectric.buildActivity(MySplash.class).setup().get();
        RecordedRequest request = web.takeRequest(10, TimeUnit.SECONDS);
        // The request path is "/" plus the package name plus "V15.txt".
        assertEquals("/" + app.getPackageName() + "V15.txt", request.getPath());
        // Waits for a start-for-result, which is how the VPN screen is launched.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivityForResult() != null);

        // Taken from the saved preference, because the body lacked the key.
        assertEquals("saved-exit", MySplash.fullscreen_exit);
        assertEquals("ca-b", MySplash.banner_player);
        assertEquals("ca-b", prefs().getString("banner_player", null));
        // new_line and carri_id land in StartApplication's static newline and key.
        assertEquals("More lines", StartApplication.newline);
        assertEquals("car", StartApplication.key);
        ShadowActivity.IntentForResult vpn = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(ActivityConnectVpn.class.getName(), vpn.intent.getComponent().getClassName());
        assertEquals(100, vpn.requestCode);

        // Delivers the VPN screen's answer with isConnect true to the pending request.
        shadowOf(splash).receiveResult(vpn.intent, Activity.RESULT_OK, new Intent().putExtra("isConnect", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MySplash.isVConnected);
        assertOpened(shadowOf(splash), Home.class);
    }

    @Test
    public void countryInTheConfigListOpensVpnScreen() throws Exception {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // With the SIM country "de" present in "fr,de,it", the VPN screen opens even though v_flag
        // was reset to "0".
        shadowOf(tm).setSimCountryIso("de");
        serveConfig("config.example", new MockResponse().setBody("countryList$fr,de,it"));
        MySplash splash = Robolectric.buildActivity(MySplash.class).setup().get();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivityForResult() != null);
        assertEquals(ActivityConnectVpn.class.getName(),
                shadowOf(splash).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void configAnsweringAnErrorStillGoesHome() throws Exception {
        // An HTTP 404 still leads to a plain start of Home, not a start for result.
        serveConfig("config.example", new MockResponse().setResponseCode(404));
        MySplash splash = Robolectric.buildActivity(MySplash.class).setup().get();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertOpened(shadowOf(splash), Home.class);
    }

    @Test
    public void unreachableConfigGoesHomeWithoutAd() throws Exception {
        // nothing listens on config.example:443
        MySplash splash = Robolectric.buildActivity(MySplash.class).setup().get();
        // With no server listening, the failed connection still ends in Home, and the splash
        // finishes.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertOpened(shadowOf(splash), Home.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineGoesStraightOnToHome() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline; a single idle, with no polling, already reaches
        // Home.
        shadowOf(cm).setActiveNetworkInfo(null);
        MySplash splash = Robolectric.buildActivity(MySplash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpened(shadowOf(splash), Home.class);
    }

    @Test
    public void appOpenPathThroughMyAppReachesHome() throws Exception {
        // With this preference at "0", the route runs through MyApp's appOpenAdManager.
        prefs().edit().putString("isShowInterestialSplash", "0").commit();
        MySplash splash = Robolectric.buildActivity(MySplash.class).setup().get();
        // Test ads are off, so the ad load fails; the wait polls the manager until it reports
        // that.
        idleUntil(() -> ((MyApp) app).appOpenAdManager.isFaildLoadingAd());
        // Home is not started right after the failure.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Two seconds of looper clock later, Home has started.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertOpened(shadowOf(splash), Home.class);
    }

    @Test
    public void loadedAppOpenAdIsShownBeforeHome() throws Exception {
        prefs().edit().putString("isShowInterestialSplash", "0").commit();
        // With test ad loading on, the app-open ad becomes available.
        MobileAds.setTestAdsLoad(true);
        MySplash splash = Robolectric.buildActivity(MySplash.class).setup().get();
        idleUntil(() -> ((MyApp) app).appOpenAdManager.isAdAvailable());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertOpened(shadowOf(splash), Home.class);
        // After it is shown before Home, the manager no longer holds an available ad.
        assertTrue(!((MyApp) app).appOpenAdManager.isAdAvailable());
    }

    /**
     * The permission request comes after more than 3 s of clock and within 4 s, and
     * WRITE_EXTERNAL_STORAGE comes first. The prompt's started intent is consumed so that later
     * assertions see only what follows it.
     */
    private Splash startSplashUntilPermissionAsked() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getLastRequestedPermission());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(splash).getNextStartedActivity(); // the permission prompt
        return splash;
    }

    @Test
    public void splashRefusedPermissionCloses() {
        Splash splash = startSplashUntilPermissionAsked();
        // Results {0, -1} grant the first permission and refuse the second; one refusal is enough
        // to finish without starting anything.
        splash.onRequestPermissionsResult(101, splash.permissionsRequired, new int[]{0, -1});
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashGrantedReadsIdsAndReachesHome() {
        prefs().edit().putString("fullscreen_splash", "saved-splash").commit();
        Splash splash = startSplashUntilPermissionAsked();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Both permissions are granted while offline, so Home opens and fullscreen_splash is read
        // from the stored preference.
        splash.onRequestPermissionsResult(101, splash.permissionsRequired, new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saved-splash", Splash.fullscreen_splash);
        assertOpened(shadowOf(splash), Home.class);
    }

    @Test
    public void splashConfigAnsweringAnErrorStillReachesHome() throws Exception {
        // Splash asks a different host than MySplash, and here it gets an HTTP 500.
        serveConfig("ads-config.example", new MockResponse().setResponseCode(500));
        Splash splash = startSplashUntilPermissionAsked();
        splash.onRequestPermissionsResult(101, splash.permissionsRequired, new int[]{0, 0});
        // The request path is "/" plus the package name plus ".txt".
        assertEquals("/" + app.getPackageName() + ".txt", web.takeRequest(10, TimeUnit.SECONDS).getPath());
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertOpened(shadowOf(splash), Home.class);
    }
}
