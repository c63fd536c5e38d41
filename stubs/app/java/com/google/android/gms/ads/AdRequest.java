// Stand-in for the Google Mobile Ads SDK, which is not served here: an ad request (ConsentSDK.getAdRequest builds it).
package com.google.android.gms.ads;

public class AdRequest {
}
