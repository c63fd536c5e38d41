/*
 * Runs the app's launch screen: after a fixed pause it asks for the storage permissions, loads ad
 * unit ids and a publisher id, handles ad consent and then opens Home. The ids sit in public
 * static fields. They are first filled from the bdcPref preferences, then overridden when online
 * by a text of '#'-separated "key$value" entries fetched with OkHttp, and saved back. Control
 * passes from onCreate to init, then checkPermissions, then onRequestPermissionsResult or
 * onSuccess, then getOnlineIds, next and goToMain. The network callback switches back to the UI
 * thread before calling next. goToMain races a splash interstitial against a 9-second timer, and
 * the static isLoaded flag decides which of them opens Home.
 */
package com.draravik.mynameringtone;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.draravik.mynameringtone.main.AsyncFol.MyUtils;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Splash extends AppCompatActivity {

    public static int checkADS;

    Context context;
    int width, height;

    public static ArrayList<Object> videos = new ArrayList<Object>();
    ArrayList<Integer> alraw = new ArrayList<>();
    /**
     * Both storage permissions are requested together; onRequestPermissionsResult needs every one
     * of them granted to continue.
     */
    String[] permissionsRequired = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Matched in onRequestPermissionsResult, where results carrying any other request code are
     * ignored.
     */
    int REQUEST_CODE = 101;
    /**
     * Set true by the interstitial's load, close or failure callback so the 9-second fallback in
     * goToMain does not open Home a second time. Being static, its value is shared by every Splash
     * instance in the process.
     */
    public static boolean isLoaded = false;


    /**
     * Ad unit ids per screen. Each keeps its "11" default until getOnlineIds replaces it with the
     * cached or fetched value; fullscreen_splash is the one this class loads itself.
     */
    public static String fullscreen_createringtone = "11";
    public static String fullscreen_home = "11";
    public static String fullscreen_language = "11";
    public static String fullscreen_effectlist = "11";
    public static String fullscreen_player2 = "11";
    public static String fullscreen_player = "11";
    public static String fullscreen_exit = "11";
    public static String fullscreen_splash = "11";
    public static String banner_effectlist = "11";
    public static String banner_bglist = "11";
    public static String banner_musiclist = "11";
    public static String banner_player2 = "11";
    public static String banner_myringonelist = "11";
    public static String banner_language = "11";
    public static String banner_player = "11";
    public static String banner_prepostfixpage = "11";
    public static String banner_createringtone = "11";
    public static String banner_homeactivity = "11";
    public static String banner_home = "11";


    public static String native_exit = "11";
    public static String native_home = "11";





    /**
     * pubid goes to the consent builder in initConsentSDK, so it must be settled by getOnlineIds
     * before next runs.
     */
    public static String appopen = "11";
    public static String pubid = "11";



    /**
     * Rebuilt on each call to next; checkConsent is reached only after initConsentSDK has set it.
     */
    private ConsentSDK consentSDK;


    InterstitialAd interstitialAd;


    /**
     * Opened in getOnlineIds; the editor is kept as a field because the OkHttp callback writes
     * through it later.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor myEdit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Raised on every splash start, so the MyApp flag is set again each time.
        MyApp.needToShow = true;
        context = this;

        // Screen size in pixels, used by forUI to scale design values laid out for 1080x1920.
        width = this.getResources().getDisplayMetrics().widthPixels;
        height = this.getResources().getDisplayMetrics().heightPixels;

        forUI();
        // init only schedules the permission step, so the rest of onCreate finishes before any
        // permission dialog appears.
        init();

        checkADS = 1;


        Help.width = getResources().getDisplayMetrics().widthPixels;
        Help.height = getResources().getDisplayMetrics().heightPixels;

        Help.setSize(findViewById(R.id.splash_logo), 386, 368, false);

        TextView title = findViewById(R.id.title);
        title.setTypeface(Help.getTypeface(getApplicationContext(), "arialbd.ttf"));

    }


    private void forUI() {

        // Scales design pixels from a 1080x1920 layout with integer division: on a 720x1280 screen
        // the box is 317*720/1080 = 211 wide and 181*1280/1920 = 120 high, fractions dropped.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(317 * width / 1080, 181 * height / 1920);
        // Top margin scaled the same way: 1510*1280/1920 = 1006 pixels on a 1280-high screen.
        lp.setMargins(0, 1510 * height / 1920, 0, 0);

    }

    private void init() {


        // The Handler binds to the main looper because onCreate runs there; the 4000 ms delay
        // keeps the splash visible before the permission prompt.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkPermissions();
            }
        }, 4000);


    }


    private void checkPermissions() {

        // Runtime permissions exist only from API 23. Older devices got them at
        // install time, so they go straight on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
            requestPermissions(permissionsRequired, REQUEST_CODE);
        else
            onSuccess();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {


            // An empty result array, which the platform delivers when the request is interrupted,
            // also closes the splash through the else branch.
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {

                    // A single denied permission closes the splash, and Home is never opened.
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        Splash.this.finish();
                        return;
                    }
                }

                // Reached only when every entry equals PERMISSION_GRANTED.
                onSuccess();
            } else
                Splash.this.finish();
        }
    }

    public void onSuccess() {


        getOnlineIds();


    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onBackPressed() {

        // Ends the whole process at once, which also drops the delayed runnables still pending
        // from init and goToMain.
        System.exit(0);
        super.onBackPressed();
    }


    private void getOnlineIds() {
        // Cached ids from an earlier run load first, so values exist when offline or when the
        // fetch fails; on a first run every field stays "11".
        sharedPreferences = getSharedPreferences("bdcPref", MODE_PRIVATE);
        myEdit = sharedPreferences.edit();


        fullscreen_createringtone = sharedPreferences.getString("fullscreen_createringtone", "11");
        fullscreen_home = sharedPreferences.getString("fullscreen_home", "11");
        fullscreen_language = sharedPreferences.getString("fullscreen_language", "11");
        fullscreen_effectlist = sharedPreferences.getString("fullscreen_effectlist", "11");
        fullscreen_player2 = sharedPreferences.getString("fullscreen_player2", "11");
        fullscreen_player = sharedPreferences.getString("fullscreen_player", "11");
        fullscreen_exit = sharedPreferences.getString("fullscreen_exit", "11");
        fullscreen_splash = sharedPreferences.getString("fullscreen_splash", "11");

        banner_effectlist = sharedPreferences.getString("banner_effectlist", "11");
        banner_bglist = sharedPreferences.getString("banner_bglist", "11");
        banner_musiclist = sharedPreferences.getString("banner_musiclist", "11");
        banner_player2 = sharedPreferences.getString("banner_player2", "11");
        banner_myringonelist = sharedPreferences.getString("banner_myringonelist", "11");
        banner_language = sharedPreferences.getString("banner_language", "11");
        banner_player = sharedPreferences.getString("banner_player", "11");
        banner_prepostfixpage = sharedPreferences.getString("banner_prepostfixpage", "11");
        banner_createringtone = sharedPreferences.getString("banner_createringtone", "11");
        banner_homeactivity = sharedPreferences.getString("banner_homeactivity", "11");
        banner_home = sharedPreferences.getString("banner_home", "11");
        native_exit = sharedPreferences.getString("native_exit", "11");
        native_home = sharedPreferences.getString("native_home", "11");


        appopen = sharedPreferences.getString("appopen", "11");
        pubid = sharedPreferences.getString("pubid", "11");


        // Without a connection no request is made and the cached values are used as they are.
        if (isNetworkAvailable()) {
            try {
                OkHttpClient client = new OkHttpClient();

                // One text file per application, named after the package.
                String urlbanner = "https://ads-config.example/" + getPackageName() + ".txt";

                Request request = new Request.Builder()
                        .url(urlbanner)
                        .build();

                // enqueue returns at once and runs the call on an OkHttp worker thread; both
                // callbacks run there, not on the UI thread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        // next builds Handlers with the no-argument constructor, which needs a
                        // Looper, so it is posted to the UI thread.
                        Splash.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                next();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // An error answer goes on like a failed fetch.
                        if (!response.isSuccessful()) {
                            response.close();
                            // Routed through onFailure so next still runs; nothing is written to
                            // preferences and the cached values stay in the fields.
                            onFailure(call, new IOException("Unexpected code " + response));
                            return;
                        }
                        Headers responseHeaders = response.headers();
                        // Each response header is printed to standard output; nothing after this
                        // reads them.
                        for (int i = 0, size = responseHeaders.size(); i < size; i++) {
                            System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));

                        }

                        // string() reads the whole body into memory; the trim below removes
                        // leading and trailing whitespace of the body as a whole.
                        String body = response.body().string();

                        body = body.trim();
                        // Entries are separated by '#', each one is "key$value"
                        String[] arrayToken = body.split("#");

                        // Example: body "fullscreen_home$A#pubid$B" gives two tokens, setting
                        // fullscreen_home to "A" and pubid to "B". An empty body gives one empty
                        // token whose key matches no case, so nothing changes.
                        for (int i = 0; i < arrayToken.length; i++) {


                            // "$" is escaped because String.split takes a regular expression,
                            // where a bare "$" means end of input.
                            String key = arrayToken[i].split("\\$")[0];


                            key = key.trim();
                            // Keys without a case are skipped; if a key repeats, the later entry
                            // wins because each case simply overwrites its field.
                            switch (key) {


                                case "fullscreen_createringtone":
                                    fullscreen_createringtone = arrayToken[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_home":
                                    fullscreen_home = arrayToken[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_language":
                                    fullscreen_language = arrayToken[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_effectlist":
                                    fullscreen_effectlist = arrayToken[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_player2":
                                    fullscreen_player2 = arrayToken[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_player":
                                    fullscreen_player = arrayToken[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_exit":
                                    fullscreen_exit = arrayToken[i].split("\\$")[1].trim();
                                    break;
                                case "fullscreen_splash":
                                    fullscreen_splash = arrayToken[i].split("\\$")[1].trim();
                                    break;
                                case "banner_effectlist":
                                    banner_effectlist = arrayToken[i].split("\\$")[1].trim();
                                    break;

                                case "banner_bglist":
                                    banner_bglist = arrayToken[i].split("\\$")[1].trim();
                                    break;

                                case "banner_musiclist":
                                    banner_musiclist = arrayToken[i].split("\\$")[1].trim();
                                    break;

                                case "banner_player2":
                                    banner_player2 = arrayToken[i].split("\\$")[1].trim();
                                    break;

                                case "banner_myringonelist":
                                    banner_myringonelist = arrayToken[i].split("\\$")[1].trim();
                                    break;

                                case "banner_language":
                                    banner_language = arrayToken[i].split("\\$")[1].trim();
                                    break;

                                case "banner_player":
                                    banner_player = arrayToken[i].split("\\$")[1].trim();
                                    break;

                                case "banner_prepostfixpage":
                                    banner_prepostfixpage = arrayToken[i].split("\\$")[1].trim();
                                    break;

                                case "banner_createringtone":
                                    banner_createringtone = arrayToken[i].split("\\$")[1].trim();
                                    break;

                                case "banner_homeactivity":
                                    banner_homeactivity = arrayToken[i].split("\\$")[1].trim();
                                    break;

                                case "banner_home":
                                    banner_home = arrayToken[i].split("\\$")[1].trim();
                                    break;

                                case "native_exit":
                                    native_exit = arrayToken[i].split("\\$")[1].trim();
                                    break;

                                case "native_home":
                                    native_home = arrayToken[i].split("\\$")[1].trim();
                                    break;

                                case "appopen":
                                    appopen = arrayToken[i].split("\\$")[1].trim();
                                    break;

                                case "pubid":
                                    pubid = arrayToken[i].split("\\$")[1].trim();
                                    break;


                            }

                        }


                        // Every field is written back, changed or not, so a later start without
                        // network reads this merged set.
                        myEdit.putString("fullscreen_createringtone", fullscreen_createringtone);
                        myEdit.putString("fullscreen_home", fullscreen_home);
                        myEdit.putString("fullscreen_language", fullscreen_language);
                        myEdit.putString("fullscreen_effectlist", fullscreen_effectlist);
                        myEdit.putString("fullscreen_player2", fullscreen_player2);
                        myEdit.putString("fullscreen_player", fullscreen_player);
                        myEdit.putString("fullscreen_exit", fullscreen_exit);
                        myEdit.putString("fullscreen_splash", fullscreen_splash);
                        myEdit.putString("banner_effectlist", banner_effectlist);
                        myEdit.putString("banner_bglist", banner_bglist);
                        myEdit.putString("banner_musiclist", banner_musiclist);
                        myEdit.putString("banner_player2", banner_player2);
                        myEdit.putString("banner_myringonelist", banner_myringonelist);
                        myEdit.putString("banner_language", banner_language);
                        myEdit.putString("banner_player", banner_player);
                        myEdit.putString("banner_prepostfixpage", banner_prepostfixpage);
                        myEdit.putString("banner_createringtone", banner_createringtone);
                        myEdit.putString("banner_homeactivity", banner_homeactivity);
                        myEdit.putString("banner_home", banner_home);
                        myEdit.putString("native_exit", native_exit);
                        myEdit.putString("native_home", native_home);
                        myEdit.putString("appopen", appopen);
                        myEdit.putString("pubid", pubid);
                        // commit writes synchronously on this worker thread, so the values are
                        // stored before next is posted.
                        myEdit.commit();

                        Splash.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                next();
                            }
                        });

                    }
                });


            } catch (Exception e) {

                // Catches only exceptions thrown while building or enqueuing the request; anything
                // thrown inside the callbacks happens later on another thread.
                next();

            }
        } else {
            next();

        }

    }

    /**
     * Consent is asked only when not yet recorded, and then only online inside the EEA. Offline or
     * elsewhere Home opens without storing anything, so the check repeats on each start until a
     * consent result arrives.
     */
    void next() {


        // Built after getOnlineIds so the builder receives the settled pubid.
        initConsentSDK(getApplicationContext());


        //<--------Consent Check------->
        if (!isConsentDone()) {
            //Consent is not Done
            //Check user location
            if (isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(getApplicationContext())) {
                //User location is within EEA
                //Get Consent
                consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                    // The boolean argument is not read; any result marks consent as done, so later
                    // starts skip the check.
                    @Override
                    public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                        //Consent Done
                        //Store result into SharedPreferences
                        setPref();
                        ConsentSDK.Builder.dialog.dismiss();
                        //Show Main Screen
                        goToMain();
                    }
                });
            } else {
                //Either device is offline or user location is not within EEA
                //Show Main Screen
                goToMain();
            }
        } else {
            //Consent Already exists
            //Show Main Screen
            goToMain();
        }

    }


    public void goToMain() {


        // Fallback timer: if no interstitial callback has set isLoaded within 9000 ms, Home opens
        // from here. Example: an ad that loads after 3 s sets isLoaded, so this runnable does
        // nothing even while that ad is still on screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!isLoaded) {
                    // Only this fallback path sets MyUtils.isFromScreen; the ad callbacks open
                    // Home without it.
                    MyUtils.isFromScreen = 1;
                    Intent intent = new Intent(context, Home.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    Splash.this.finish();
                }
            }
        }, 9000);


        // Called right after the timer is posted, so the ad load and the 9-second countdown
        // proceed in parallel.
        loadInterstitial();


    }

    private void loadInterstitial() {

        interstitialAd = new InterstitialAd(this);
        // The splash unit comes from fullscreen_splash, which is "11" when neither the cache nor
        // the fetch supplied a value.
        interstitialAd.setAdUnitId(Splash.fullscreen_splash);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Closing the ad opens Home directly; isLoaded, already set on load, keeps the
                // fallback idle.
                isLoaded = true;
                Intent intent = new Intent(context, Home.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                Splash.this.finish();

            }


            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load opens Home at once instead of waiting for the fallback timer.
                isLoaded = true;
                Intent intent = new Intent(context, Home.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                Splash.this.finish();
            }

            @Override
            public void onAdLoaded() {
                // Set before showing so the fallback stays idle while the ad is displayed; Home
                // then opens from onAdClosed.
                isLoaded = true;

                // After the fallback has opened Home the ad is not shown, so Home opens once.
                if (!Splash.this.isFinishing())
                    interstitialAd.show();
            }
        });

        // Loading is asynchronous; exactly one of onAdLoaded or onAdFailedToLoad follows, and
        // onAdClosed only after a shown ad.
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));

    }


    private boolean isNetworkAvailable() {
        // Returns false when there is no active network or when it is not connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }



    //<----------Consent Work------------->
    private void initConsentSDK(Context context) {
        consentSDK = new ConsentSDK.Builder(this)
                .addCustomLogTag("CUSTOM_TAG")
                .addPrivacyPolicy(getString(R.string.privacy_link))
                .addPublisherId(pubid)

                .build();
    }


    /**
     * Records that the consent flow finished, in a preferences file separate from the ad ids.
     */
    void setPref(){
        SharedPreferences.Editor editor = getSharedPreferences("consentpreff", MODE_PRIVATE).edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }

    /**
     * Defaults to false, so a fresh install or cleared data goes through the consent check again.
     */
    boolean isConsentDone(){
        return getSharedPreferences("consentpreff", MODE_PRIVATE).getBoolean("isDone", false);
    }


}
