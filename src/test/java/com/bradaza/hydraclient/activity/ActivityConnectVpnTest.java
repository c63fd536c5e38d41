/*
 * Robolectric tests that drive the consent screen through its dialog and buttons. They check the
 * result intent, whether the screen finishes, and which notification service starts or stops,
 * using the SDK's state listener and the shadows. Each test starts with the VPN stopped, the
 * disconnected flag cleared, and a listener recording every state change. The main looper is idled
 * after each action so posted callbacks run. One table test covers every start() failure listed
 * there, and another pins the 15-second watchdog.
 */
package com.bradaza.hydraclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.anchorfree.sdk.UnifiedSDK;
import com.anchorfree.sdk.exceptions.PartnerApiException;
import com.anchorfree.vpnsdk.callbacks.CompletableCallback;
import com.anchorfree.vpnsdk.callbacks.VpnStateListener;
import com.anchorfree.vpnsdk.exceptions.NetworkRelatedException;
import com.anchorfree.vpnsdk.exceptions.VpnException;
import com.anchorfree.vpnsdk.exceptions.VpnPermissionDeniedException;
import com.anchorfree.vpnsdk.exceptions.VpnPermissionRevokedException;
import com.anchorfree.vpnsdk.transporthydra.HydraVpnTransportException;
import com.anchorfree.vpnsdk.vpnservice.VPNState;
import com.bradaza.hydraclient.R;
import com.bradaza.hydraclient.StartApplication;
import com.bradaza.hydraclient.services.Protection_NotificationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The VPN consent screen (ActivityConnectVpn) and its notification service (Protection_NotificationService). */
@RunWith(RobolectricTestRunner.class)
public class ActivityConnectVpnTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance per test, so this list starts empty in each test; the error table
     * also clears it between cases.
     */
    private final List<VPNState> states = new ArrayList<>();
    private final VpnStateListener recorder = new VpnStateListener() {
        @Override
        public void vpnStateChanged(VPNState vpnState) {
            states.add(vpnState);
        }

        @Override
        public void vpnError(VpnException e) {
        }
    };

    /**
     * Runs the tasks already due on the main looper without moving the clock, so delayed tasks
     * such as the watchdog stay pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Results of start and stop are not checked through these callbacks but through states and the
     * shadows.
     */
    private static final CompletableCallback NOTHING = new CompletableCallback() {
        @Override
        public void complete() {
        }

        @Override
        public void error(VpnException e) {
        }
    };

    @Before
    public void disconnected() {
        // Stop and idle first, so a VPN left running does not make the screen finish at once as
        // already connected.
        UnifiedSDK.getInstance().getVPN().stop("test", NOTHING);
        idle();
        // A static flag; notificationShowsTrafficAndDisconnectingStopsIt expects it to turn true,
        // so it is reset before every test.
        StartApplication.isvpnDisConnected = false;
        // Added after the stop, so states records only changes the test itself causes.
        UnifiedSDK.addVpnStateListener(recorder);
    }

    @After
    public void removeRecorder() {
        // The registration is static and outlives this instance, so it is removed here or later
        // tests would still record into this list.
        UnifiedSDK.removeVpnStateListener(recorder);
    }

    private ActivityConnectVpn openWithDialog() {
        // setup() takes the screen through create, start and resume; the assertion checks it did
        // not finish early, which the offline and already-connected paths do.
        ActivityConnectVpn activity = Robolectric.buildActivity(ActivityConnectVpn.class).setup().get();
        idle();
        assertFalse(activity.isFinishing());
        return activity;
    }

    private static void press(int button) {
        // Acts on the most recently shown alert dialog, so each case opens a fresh screen before
        // pressing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private static boolean isConnect(Activity activity) {
        // A result without the extra counts as not connected.
        return shadowOf(activity).getResultIntent().getBooleanExtra("isConnect", false);
    }

    @Test
    public void offlineFinishesAtOnceNotConnected() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen finishes during setup with RESULT_OK and isConnect
        // false, before any dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityConnectVpn activity = Robolectric.buildActivity(ActivityConnectVpn.class).setup().get();
        assertTrue(activity.isFinishing());
        assertFalse(isConnect(activity));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void alreadyConnectedFinishesConnected() {
        UnifiedSDK.getInstance().getVPN().start(null, NOTHING);
        idle();
        ActivityConnectVpn activity = Robolectric.buildActivity(ActivityConnectVpn.class).setup().get();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(isConnect(activity));
    }

    @Test
    public void acceptLogsInConnectsAndStartsTheNotificationService() {
        ActivityConnectVpn activity = openWithDialog();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(UnifiedSDK.getInstance().getBackend().isLoggedIn());
        assertTrue(states.contains(VPNState.CONNECTED));
        assertTrue(activity.isFinishing());
        assertTrue(isConnect(activity));
        // Pops the earliest started-service intent, so this is the first service the accept path
        // started.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(Protection_NotificationService.class.getName(), service.getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void laterClosesTheAppWhenFinishFlagIsOneElseReturnsNotConnected() {
        ActivityConnectVpn activity = openWithDialog();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());

        // commit writes at once, so the next screen already reads "0"; with that value Later ends
        // the screen with isConnect false.
        app.getSharedPreferences("bdcPref", 0).edit().putString("finish_flg", "0").commit();
        activity = openWithDialog();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertFalse(isConnect(activity));
    }

    @Test
    public void screenButtonsSkipAndConnectAndBackIsIgnored() {
        ActivityConnectVpn activity = openWithDialog();
        // Back is ignored while the consent screen is open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.skip_now).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(isConnect(activity));

        activity = openWithDialog();
        activity.findViewById(R.id.protect_now).performClick();
        // Protect hides its holder at once but finishes only after the looper runs the connect
        // callbacks, hence the check before idle().
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.protect_holder).getVisibility());
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(isConnect(activity));
    }

    @Test
    public void watchdogStopsATunnelNotConnectedAfter15s() {
        // Per the error table, a revoked-permission failure neither finishes the screen nor stops
        // the service, so only the watchdog can end it.
        UnifiedSDK.failNextWith("start", new VpnPermissionRevokedException("revoked"));
        ActivityConnectVpn activity = openWithDialog();
        press(AlertDialog.BUTTON_POSITIVE);
        // idleFor advances the clock: at 14 s the screen is still open. One more second reaches
        // the watchdog, which disconnects and finishes with isConnect false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(states.contains(VPNState.DISCONNECTING));
        assertTrue(activity.isFinishing());
        assertFalse(isConnect(activity));
    }

    /** handleError: which start() failures end the screen at once, and which also stop the service. */
    @Test
    public void startErrorsEachDoWhatHandleErrorSays() {
        // Each row gives the exception start() fails with, whether the screen finishes at once,
        // and whether the notification service is stopped. Only NetworkRelatedException also
        // expects a DISCONNECTING state.
        Object[][] cases = {
                {new NetworkRelatedException("net"), true, true},
                {new VpnPermissionDeniedException("denied"), true, false},
                {new VpnPermissionRevokedException("revoked"), false, false},
                {new HydraVpnTransportException(181, "lost"), false, false},
                {new HydraVpnTransportException(191, "traffic"), true, true},
                {new HydraVpnTransportException(5, "other"), false, false},
                {new PartnerApiException("NOT_AUTHORIZED"), false, false},
                {new PartnerApiException("TRAFFIC_EXCEED"), true, true},
                {new PartnerApiException("SERVER_UNAVAILABLE"), true, false},
        };
        // The ActivityManager shadow reports the notification service as running for every case.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, Protection_NotificationService.class);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(Collections.singletonList(running));
        for (Object[] c : cases) {
            // Used as the assertion message so a failure names its case.
            String name = c[0].getClass().getSimpleName() + " " + ((Exception) c[0]).getMessage();
            states.clear();
            UnifiedSDK.failNextWith("start", (VpnException) c[0]);
            ActivityConnectVpn activity = openWithDialog();
            press(AlertDialog.BUTTON_POSITIVE);
            assertEquals(name, c[1], activity.isFinishing());
            // isConnect is checked only for rows that finish at once; the others have not set a
            // result yet.
            if ((Boolean) c[1]) assertFalse(name, isConnect(activity));
            Intent stopped = shadowOf(app).getNextStoppedService();
            assertEquals(name, c[2], stopped != null);
            assertEquals(name, c[0] instanceof NetworkRelatedException, states.contains(VPNState.DISCONNECTING));
            // 16 s passes the 15 s watchdog, so this case's screen ends before the next. The loop
            // then drains its stop requests, so the next case's getNextStoppedService sees only
            // its own.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
            while (shadowOf(app).getNextStoppedService() != null) ;
        }
    }

    @Test
    public void notificationShowsTrafficAndDisconnectingStopsIt() {
        // startCommand after create makes the service build its notification and go to the
        // foreground.
        ServiceController<Protection_NotificationService> controller =
                Robolectric.buildService(Protection_NotificationService.class).create().startCommand(0, 1);
        Protection_NotificationService service = controller.get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertTrue(notification != null);

        UnifiedSDK.getInstance().getVPN().start(null, NOTHING);
        idle();
        // remoteViews is static; applying it inflates the views the notification shows.
        View view = Protection_NotificationService.remoteViews.apply(app, null);
        assertEquals(app.getString(R.string.traffic_stats, "2.0 KiB", "16.0 KiB"),
                ((TextView) view.findViewById(R.id.noti_ul_dl)).getText().toString());
        assertEquals("Connected", ((TextView) view.findViewById(R.id.noti_current_country)).getText().toString());

        // The disconnect makes the service set isvpnDisConnected and stop itself.
        UnifiedSDK.getInstance().getVPN().stop("m_ui", NOTHING);
        idle();
        assertTrue(StartApplication.isvpnDisConnected);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void exitStopsTheVpnThenTheNotificationService() {
        UnifiedSDK.getInstance().getVPN().start(null, NOTHING);
        idle();
        // Called statically with the application; the test checks that both the VPN disconnect and
        // the service stop took place.
        ActivityConnectVpn.offProtectionOnExit(app);
        idle();
        assertTrue(states.contains(VPNState.DISCONNECTING));
        assertEquals(Protection_NotificationService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void trafficBeforeTheNotificationIsBuiltIsSkipped() {
        // The static notification fields are nulled and only create() runs, without startCommand.
        // The test passes only if a traffic update that arrives before the notification exists is
        // ignored rather than throwing.
        Protection_NotificationService.notificationManager = null;
        Protection_NotificationService.remoteViews = null;
        ServiceController<Protection_NotificationService> controller =
                Robolectric.buildService(Protection_NotificationService.class).create();
        controller.get().onTrafficUpdate(1, 2);
        controller.destroy();
    }
}
