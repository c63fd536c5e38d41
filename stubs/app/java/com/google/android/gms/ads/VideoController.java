// Stand-in for the Google Mobile Ads SDK, which is not served here: the video controller of a native ad (no video is played).
package com.google.android.gms.ads;

public class VideoController {

    private VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Never called in this stub; the SDK calls onVideoEnd when an ad's video ends.
     */
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
