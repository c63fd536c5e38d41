/*
 * Two static device checks: whether an active network is connected, and whether a given service
 * class appears among the running services.
 */
package com.bradaza.hydraclient.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Device checks for the VPN screens: network reachability and whether a service of this app runs.
 */
public class Protection_Resizer {

    public static boolean isconnectivity(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // When there is no active network the call returns null, which counts as offline here.
        return info != null && info.isConnected();
    }

    public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches on fully qualified class names. Integer.MAX_VALUE asks for every entry, but on
        // newer Android versions this list holds only the caller's own services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
