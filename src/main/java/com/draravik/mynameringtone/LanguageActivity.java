/*
 * Shows a full-screen list of eight languages in a RecyclerView, with an adaptive banner ad and an
 * interstitial shown on the way out. onCreate first reads ad unit ids from the "bdcPref"
 * preferences into static fields. It then builds the banner and interstitial from those ids, fills
 * the static parallel language lists and hands them to the adapter as LanguageData. Leaving the
 * screen shows the interstitial if it has loaded, and MyApp.needToShow is true while that ad is
 * up.
 */
package com.draravik.mynameringtone;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draravik.lyricalvideostatusmakerorig.R;
import com.draravik.mynameringtone.main.Help1;
import com.draravik.mynameringtone.main.model.LanguageData;
import com.draravik.mynameringtone.main.model.LanguageRecycleAdapter;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class LanguageActivity extends Activity {

    ImageButton btn_back;
    /**
     * Replaced with a new list on every add_language_data call; the adapter receives whichever
     * list exists at that moment.
     */
    public static ArrayList<LanguageData> lngDataList;
    LanguageRecycleAdapter mAdapter;

    /**
     * Parallel lists: index i of each describes one language, e.g. index 1 pairs "CANADA_FRENCH"
     * with "fr_CA" and its selected flag.
     */
    public static ArrayList<String> lng = new ArrayList<>();
    public static ArrayList<String> lng_code = new ArrayList<>();
    public static ArrayList<Boolean> lng_set = new ArrayList<>();

    RecyclerView myRecycleView;
    TextView toolbar_title;
    private SharedPreferences sharedPreferences;

    SharedPreferences sharedPreferences1;
    public static SharedPreferences shareprefkey;
    SharedPreferences.Editor myEdit;

    // Global Variables
    public static String fullscreen_language = "11";
    /**
     * Ad unit ids shared through static fields; getOnlineIds overwrites them from preferences and
     * keeps "11" when a key is absent.
     */
    public static String banner_language = "11";
    public static String appopen = "11";
    private FrameLayout adContainerView;
    AdView adView;

    /**
     * getOnlineIds runs before ad loading, so the banner and interstitial use the unit ids saved
     * in the preferences.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.act_language);

        sharedPreferences = getSharedPreferences("bdcPref", Context.MODE_PRIVATE);

        getOnlineIds();
        loadBanner();
        loadInterstitial();

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.sl));

        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        myRecycleView = (RecyclerView) findViewById(R.id.recycler_view1);

        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        myRecycleView.setLayoutManager(mLayoutManager);
        add_language_data();
        // specify an adapter
        mAdapter = new LanguageRecycleAdapter(this, lngDataList);
        myRecycleView.setAdapter(mAdapter);

        Typeface mtypeface = Typeface.createFromAsset(getAssets(), "arial.ttf");
        toolbar_title.setTypeface(mtypeface);

        Help1.setSize(btn_back, 80, 80, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onBackPressed() {
        // interstitialAd is created in onCreate, so this relies on loadInterstitial having run; a
        // load still in progress counts as not loaded and skips the ad.
        if (interstitialAd.isLoaded()) {
            MyApp.needToShow = true;
            // finish is deferred to onAdClosed so the activity stays open until the user dismisses
            // the ad.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    MyApp.needToShow = false;
                    finish();
                }});
            interstitialAd.show();
        } else {
            // With no ad ready the screen closes at once.
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Static so the lists can be rebuilt without an instance; lng and lng_code are cleared first
     * so repeated calls keep exactly eight names and codes.
     */
    static public void add_language_data() {

        lng.clear();
        lng.add("US");
        lng.add("CANADA_FRENCH");
        lng.add("Germany");
        lng.add("Japanese");
        lng.add("Korean ");
        lng.add("Polish");
        lng.add("Spanish ");
        lng.add("Swedish");

        lng_code.clear();
        lng_code.add("en_US");
        lng_code.add("fr_CA");
        lng_code.add("de_DE");
        lng_code.add("ja_JP");
        lng_code.add("ko_KR");
        lng_code.add("pl_PL");
        lng_code.add("es_ES");
        lng_code.add("sv_SE");


        // Appends one false flag per language, so each entry starts unselected when read by index
        // below.
        for (int i = 0; i < lng.size(); i++) {
            lng_set.add(false);
        }

        lngDataList = new ArrayList<>();
        // Combines the three lists by index into LanguageData (name, flag, code).
        for (int i = 0; i < lng.size(); i++) {
            LanguageData s_data = new LanguageData(
                    lng.get(i), lng_set.get(i), lng_code.get(i)
            );
            lngDataList.add(s_data);
        }
    }
    private void loadBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        // Uses the id loaded by getOnlineIds, which is why that call precedes loadBanner.
        adView.setAdUnitId(banner_language);
        adContainerView.addView(adView);
        // The view is attached to the container before its adaptive size is set and the request is
        // sent.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        // ConsentSDK builds the request, so banner and interstitial both use the same
        // consent-aware request setup.
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to dp, the unit the adaptive size expects; e.g. 1080 px at density 2.75
        // gives 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    InterstitialAd interstitialAd;

    /**
     * Loading starts asynchronously here; onBackPressed later checks isLoaded to decide whether to
     * show it.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(fullscreen_language);
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        interstitialAd.loadAd(adRequest);
    }

    private void getOnlineIds() {
        sharedPreferences1 = getSharedPreferences("bdcPref", Context.MODE_PRIVATE);
        // Opens the same "bdcPref" file as sharedPreferences, so both fields read the same stored
        // values.
        myEdit = sharedPreferences1.edit();
        // Reads through sharedPreferences, which onCreate sets before calling this method; the
        // method would fail if called earlier.
        fullscreen_language = sharedPreferences.getString("fullscreen_language", "11");
        banner_language = sharedPreferences.getString("banner_language", "11");
        appopen = sharedPreferences.getString("appopen", "11");
    }
}
