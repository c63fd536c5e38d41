// Stand-in for the Google Mobile Ads SDK, which is not served here: a full-screen ad.
// loadAd answers onAdFailedToLoad (no fill) on the main looper; with MobileAds.setTestAdsLoad(true) it answers
// onAdLoaded, and show() then closes the ad again (onAdClosed on the main looper).
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loading = true;
        MobileAds.post(() -> {
            loading = false;
            loaded = MobileAds.testAdsLoad;
            if (adListener == null) {
                return;
            }
            if (loaded) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // The ad closes at once, without onAdOpened, in this stub; the SDK opens it first and
        // sends onAdClosed only when it is dismissed.
        MobileAds.post(() -> {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
    }
}
