// Stand-in for the Google Mobile Ads SDK, which is not served here: the app-open ad. load answers onAdFailedToLoad
// (no fill) on the main looper; with MobileAds.setTestAdsLoad(true) it answers onAdLoaded, and show() then reports the
// ad shown and, on the main looper, dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

/**
 * The orientation and ad unit given to load are never sent anywhere in this stub, unlike the
 * Google Mobile Ads SDK, which requests an ad for them from its servers.
 */
public class AppOpenAd {

    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private final InterstitialAd ad;
    private FullScreenContentCallback fullScreenContentCallback;

    private AppOpenAd(InterstitialAd ad) {
        this.ad = ad;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, int orientation,
                            final AppOpenAdLoadCallback loadCallback) {
        final InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(adUnitId);
        final AppOpenAd appOpenAd = new AppOpenAd(ad);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loadCallback.onAdLoaded(appOpenAd);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loadCallback.onAdFailedToLoad(error);
            }

            @Override
            public void onAdClosed() {
                if (appOpenAd.fullScreenContentCallback != null) {
                    appOpenAd.fullScreenContentCallback.onAdDismissedFullScreenContent();
                }
            }
        });
        ad.loadAd(adRequest);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * The activity argument is ignored and nothing is drawn in this stub, while the real SDK shows
     * the ad full screen over that activity.
     */
    public void show(Activity activity) {
        if (!ad.isLoaded()) {
            return;
        }
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
        }
        ad.show();
    }

    public abstract static class AppOpenAdLoadCallback {

        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
