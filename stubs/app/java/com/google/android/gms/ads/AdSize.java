// Stand-in for the Google Mobile Ads SDK, which is not served here: a banner size (width in dp, height in dp).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The height is fixed at 50 in this stub; the SDK works it out from the device for that
        // width.
        return new AdSize(width, 50);
    }
}
