// Stand-in for the ConsentSDK library (com.ayoubfletcher:consentsdk), which is not served here: the user is outside the
// EEA unless a test calls setUserLocationWithinEea(true); then checkConsent shows a small consent dialog
// (Builder.dialog, which the caller dismisses) and answers on the main looper that consent was collected.
package com.ayoubfletcher.consentsdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class ConsentSDK {

    private static boolean userLocationWithinEea = false;

    private final Context context;

    private ConsentSDK(Context context) {
        this.context = context;
    }

    /** Test hook: true puts the user inside the EEA (default false). */
    public static void setUserLocationWithinEea(boolean withinEea) {
        userLocationWithinEea = withinEea;
    }

    public static boolean isUserLocationWithinEea(Context context) {
        return userLocationWithinEea;
    }

    public static AdRequest getAdRequest(Context context) {
        return new AdRequest();
    }

    public void checkConsent(final ConsentCallback callback) {
        Builder.dialog = new AlertDialog.Builder(context)
                .setMessage("Ads in this app are non-personalised.")
                .setCancelable(false)
                .create();
        Builder.dialog.show();
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(true));
    }

    public interface ConsentCallback {
        void onResult(boolean isRequestLocationInEeaOrUnknown);
    }

    public static class Builder {

        public static Dialog dialog;

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * This stub drops the tag, policy URL and publisher id, while the library's Builder keeps
         * them for its consent request.
         */
        public Builder addCustomLogTag(String tag) {
            return this;
        }

        public Builder addPrivacyPolicy(String privacyPolicyUrl) {
            return this;
        }

        public Builder addPublisherId(String publisherId) {
            return this;
        }

        public ConsentSDK build() {
            return new ConsentSDK(context);
        }
    }
}
