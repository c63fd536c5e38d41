/*
 * The application object owns one AppOpenAdManager. loadAd starts a request only when none is in
 * flight and no ad is held. Its callbacks store the ad or set the failure flag. Showing consumes
 * the ad, which is cleared on dismissal, so loadAd must run again before the next show. The
 * listener is called immediately when no ad is held, after dismissal otherwise, and not at all
 * while an ad is already showing.
 */
package com.draravik.mynameringtone;

import android.app.Activity;
import android.content.Context;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bradaza.hydraclient.StartApplication;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The application: the VPN module's StartApplication plus the app-open ad MySplash shows.
 */
public class MyApp extends StartApplication {

    /**
     * True while one of the app's interstitials is on screen.
     */
    public static boolean needToShow = false;

    public AppOpenAdManager appOpenAdManager = new AppOpenAdManager();

    /**
     * Shows the loaded app-open ad and tells the listener when it is closed; with no ad loaded the
     * listener is told at once.
     */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
        appOpenAdManager.showAdIfAvailable(activity, onShowAdCompleteListener);
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /**
     * Loads one app-open ad (unit id MySplash.appopen) and keeps it until it is shown.
     */
    public class AppOpenAdManager {
        private AppOpenAd appOpenAd = null;
        private boolean isLoadingAd = false;
        /**
         * Reset at the start of each load and set only by the failure callback, so callers can
         * tell a failed load from one still running.
         */
        private boolean isFaildLoadingAd = false;
        private boolean isShowingAd = false;

        public void loadAd(Context context) {
            // Prevents overlapping requests and keeps an unshown ad from being replaced.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }
            isLoadingAd = true;
            isFaildLoadingAd = false;
            AppOpenAd.load(context, MySplash.appopen, ConsentSDK.getAdRequest(context),
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                            isLoadingAd = false;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            isLoadingAd = false;
                            isFaildLoadingAd = true;
                        }
                    });
        }

        public boolean isAdAvailable() {
            return appOpenAd != null;
        }

        public boolean isFaildLoadingAd() {
            return isFaildLoadingAd;
        }

        void showAdIfAvailable(Activity activity, final OnShowAdCompleteListener onShowAdCompleteListener) {
            // While an ad is on screen, a second request returns without calling its listener.
            if (isShowingAd) {
                return;
            }
            if (!isAdAvailable()) {
                onShowAdCompleteListener.onShowAdComplete();
                return;
            }
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Dropping the reference makes the ad single-use: isAdAvailable turns false
                    // until the next loadAd.
                    appOpenAd = null;
                    isShowingAd = false;
                    onShowAdCompleteListener.onShowAdComplete();
                }
            });
            // Set before show so that calls arriving during display hit the early return above.
            isShowingAd = true;
            appOpenAd.show(activity);
        }
    }
}
