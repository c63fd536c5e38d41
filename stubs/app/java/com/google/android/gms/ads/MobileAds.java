// Stand-in for the Google Mobile Ads SDK, which is not served here: an ad service that never fills.
// Every load answers "failed, no ad" on the main looper, unless a test calls setTestAdsLoad(true).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    static boolean testAdsLoad = false;

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }

    /** Test hook: true makes every following ad load succeed (default false: no ad). */
    public static void setTestAdsLoad(boolean load) {
        testAdsLoad = load;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
