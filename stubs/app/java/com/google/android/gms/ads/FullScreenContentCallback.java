// Stand-in for the Google Mobile Ads SDK, which is not served here: events of a shown full-screen (app-open) ad.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
