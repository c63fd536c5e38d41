/*
 * Keeps app-wide static state and lazily creates one VPN SDK client. initHydra does nothing once
 * unifiedSDK is set; otherwise `key` must be assigned first, because `key + key2` becomes the
 * carrier id.
 */
package com.bradaza.hydraclient;

import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.sdk.UnifiedSDK;

public class StartApplication extends MultiDexApplication {

    /**
     * Stays null until initHydra builds it, and later calls reuse it.
     */
    public static UnifiedSDK unifiedSDK;
    public static Boolean islogin = false;
    public static boolean isvpnDisConnected = false;
    public static String key2 = "CARRIER_ID_SUFFIX_PLACEHOLDER";
    public static String newline = "", country_inside = "Canada", key, country = "United States";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public static void initHydra() {
        if (unifiedSDK == null) {
            // The carrier id is built from the runtime key followed by the fixed suffix
            if (!TextUtils.isEmpty("https://backend.bradaza.com") && !TextUtils.isEmpty(key + key2)) {
                ClientInfo clientInfo = ClientInfo.newBuilder().baseUrl("https://backend.bradaza.com").carrierId(key + key2).build();
                // Cached SDK instances are cleared first, so getInstance starts fresh with this
                // ClientInfo.
                UnifiedSDK.clearInstances();
                unifiedSDK = UnifiedSDK.getInstance(clientInfo);
            }
        }
    }
}
