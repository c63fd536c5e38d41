/*
 * Runs a foreground service that keeps a notification showing live VPN traffic totals and stops
 * itself when the VPN enters the DISCONNECTING state. onCreate marks the service active and
 * registers it with UnifiedSDK for traffic and state callbacks. onStartCommand creates the channel
 * and the notification and promotes the service to the foreground. Each later traffic callback
 * edits the shared static RemoteViews and re-posts the same static Notification under
 * NOTIFICATION_ID. onDestroy unregisters both listeners, cancels the notification and clears the
 * static manager.
 */
package com.bradaza.hydraclient.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.anchorfree.sdk.UnifiedSDK;
import com.anchorfree.vpnsdk.callbacks.TrafficListener;
import com.anchorfree.vpnsdk.callbacks.VpnStateListener;
import com.anchorfree.vpnsdk.exceptions.VpnException;
import com.anchorfree.vpnsdk.vpnservice.VPNState;
import com.bradaza.hydraclient.R;
import com.bradaza.hydraclient.StartApplication;
import com.bradaza.hydraclient.activity.ActivityConnectVpn;
import com.bradaza.hydraclient.utils.Protection_Converter;

public class Protection_NotificationService extends Service implements TrafficListener, VpnStateListener {

    /**
     * Built from two StartApplication values; the same string is used when creating the channel
     * and when building the notification, so the two stay matched.
     */
    private static final String CHANNEL_ID = StartApplication.key + StartApplication.key2;


    /**
     * Static so onTrafficUpdate can re-post the instance built in showNotification, whose
     * RemoteViews it edits in place.
     */
    public static Notification notification;


    public static NotificationManager notificationManager;
    public static RemoteViews remoteViews;
    /**
     * The same id is used for startForeground, notify and cancel, so updates replace the
     * foreground notification instead of adding a second one.
     */
    public static final int NOTIFICATION_ID = 110;
    public static boolean isFromVpnInside = false;

    /**
     * True from onCreate until onDestroy; showNotification passes it to setOngoing, and it is true
     * there because onCreate runs before onStartCommand.
     */
    public static boolean isActive = false;

    public Protection_NotificationService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isActive = true;
        UnifiedSDK.addTrafficListener(this);
        UnifiedSDK.addVpnStateListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showNotification();
        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // then runs again, possibly with a null intent, which this method does not read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;
        // Runs on every destroy, including the one that follows stopSelf after a DISCONNECTING
        // state.
        ActivityConnectVpn.offProtectionOnExit(getApplicationContext());
        UnifiedSDK.removeTrafficListener(this);
        UnifiedSDK.removeVpnStateListener(this);
        if (notificationManager != null)
            notificationManager.cancel(NOTIFICATION_ID);
        // Once this is null, onTrafficUpdate skips its update, because it checks the manager
        // first.
        notificationManager= null;
    }

    private void showNotification() {

        Log.d("flow", "showNotification");

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26 (Android O); on older versions
        // NotificationCompat ignores the channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel;

            channel = new NotificationChannel(CHANNEL_ID,
                    "Sample VPN",
                    NotificationManager.IMPORTANCE_DEFAULT);

            // A silent channel keeps the frequent re-posts from onTrafficUpdate quiet on API 26
            // and later; setSound(null) on the builder covers older versions.
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);

        }


        remoteViews = new RemoteViews(getPackageName(), R.layout.row_notification_layout);
        Intent notificationIntent = null;
        try {
            notificationIntent = new Intent(Protection_NotificationService.this, Class.forName("com.draravik.mynameringtone.MySplash"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        PendingIntent contentIntent = PendingIntent.getActivity(Protection_NotificationService.this, 0, notificationIntent, 0);

        notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo_not)

                .setSound(null)
                .setVibrate(null)
                .setContentIntent(contentIntent)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setCustomContentView(remoteViews)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(isActive)
                .setTicker("VPN").build();
        // Promotes the service and shows the notification under NOTIFICATION_ID in the same call.
        startForeground(NOTIFICATION_ID, notification);

    }

    @Override
    public void onTrafficUpdate(long sentBytes, long receivedBytes) {
        // The SDK's byte totals are turned into readable strings before being placed into the
        // traffic_stats format.
        String tx = Protection_Converter.humanReadableByteCountOld(sentBytes, false);
        String rx = Protection_Converter.humanReadableByteCountOld(receivedBytes, false);

        // remoteViews and notificationManager are set only by showNotification, so an update that
        // arrives before it runs is skipped.
        if (isActive && notificationManager != null) {
            remoteViews.setTextViewText(R.id.noti_ul_dl, this.getResources().getString(R.string.traffic_stats, tx, rx));
            if (isFromVpnInside) {
                remoteViews.setTextViewText(R.id.noti_current_country, "Connected");
            } else {
                remoteViews.setTextViewText(R.id.noti_current_country, "Connected");
            }

            // Posting the same Notification again under the same id makes the system redraw the
            // edited RemoteViews in place.
            notificationManager.notify(NOTIFICATION_ID, notification);
        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void vpnStateChanged(VPNState vpnState) {
        Log.e("SERVICE_VPN_STATE", "vpnStateChanged: " + vpnState);
        // Only DISCONNECTING is acted on; stopSelf leads to onDestroy, which removes the listeners
        // and the notification.
        if (vpnState == VPNState.DISCONNECTING) {
            StartApplication.isvpnDisConnected = true;
            stopSelf();
        }
    }

    @Override
    public void vpnError(VpnException e) {

    }
}
