// Stand-in for the Google Mobile Ads SDK, which is not served here: a native ad. Only handed over when a test called
// MobileAds.setTestAdsLoad(true); it carries fixed text and no icon, rating or video.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

public class UnifiedNativeAd extends NativeAd {

    private final VideoController videoController = new VideoController();

    public String getHeadline() {
        return "Test ad";
    }

    public String getBody() {
        return "Shown by the ads stand-in";
    }

    public String getCallToAction() {
        return "Open";
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
