/*
 * Scales pixel sizes and margins from a 1080x1920 reference to the screen size held in the static
 * width and height fields, and keeps one shared interstitial ad that is rebuilt and reloaded once
 * its load fails. width and height must be set before any scaling call. While they are 0, every
 * scaled result is 0.
 */
package com.draravik.mynameringtone;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

public  class HelperResizer {

    public static int width;
    public static int height;
    public static com.google.android.gms.ads.InterstitialAd interstitialAd;
    public static void setSize(View view, int w, int h, boolean forceHeight){

        view.getLayoutParams().width = HelperResizer.width * w / 1080;

        // forceHeight picks the axis for height. On a 720x1600 screen with h=300, forced gives
        // 300*1600/1920 = 250, otherwise 300*720/1080 = 200, which keeps the reference aspect.
        if(forceHeight){

            view.getLayoutParams().height = h * HelperResizer.height / 1920;

        }else{

            view.getLayoutParams().height = h * HelperResizer.width / 1080;

        }
    }
    public static int w(int value){
        return HelperResizer.width * value / 1080;
    }
    /**
     * Both branches return value*height/1920.
     */
    public static int h(int value){
        int heightLowRes = 1920;
        if(HelperResizer.height > heightLowRes && HelperResizer.height < heightLowRes){
            return value * HelperResizer.height / 1920;
        }
        else return value * HelperResizer.height / 1920;
    }

    public static void setMargin(View view, int left, int top, int right, int bottom){
        // The view's layout params must be MarginLayoutParams, or this cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams paramsRelative = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        paramsRelative.setMargins(setWidth(left), setHeight(top), setWidth(right), setHeight(bottom));

    }
    public static int setHeight(int value){
        return value * HelperResizer.height / 1920;

    }
    public static int setWidth(int value){

        return value * HelperResizer.width/1080;
    }

    /**
     * Each call replaces the static ad. On a load failure, a new ad with the same unit id replaces
     * it and starts loading.
     */
    public static void loadInterstitial(Context context){
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);








            interstitialAd.setAdUnitId(MySplash.fullscreen_player);







        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);


                interstitialAd.setAdUnitId(MySplash.fullscreen_player);



                interstitialAd.loadAd(ConsentSDK.getAdRequest(context));
            }
        });
        interstitialAd.loadAd(ConsentSDK.getAdRequest(context));
    }
}
