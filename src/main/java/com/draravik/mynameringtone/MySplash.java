/*
 * Runs the splash screen. It restores ad-unit ids and flags cached in the "bdcPref" preferences,
 * refreshes them from a remote name$value text file when a network is up, and saves the refreshed
 * set back. Whatever the fetch does, control reaches nextTOV. nextTOV hands two values to
 * StartApplication, then either opens ActivityConnectVpn (when v_flag is "1" or the device country
 * matches the fetched list) or goes straight to next. next runs the EEA consent check when it is
 * needed, and goToMain then either waits for an app-open ad through a countdown timer or loads an
 * interstitial. The public static fields are state that other screens can read after this activity
 * finishes.
 */
package com.draravik.mynameringtone;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.bradaza.hydraclient.StartApplication;
import com.bradaza.hydraclient.activity.ActivityConnectVpn;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MySplash extends AppCompatActivity {

    Context context;
    int width, height;
    /**
     * Opened in getOnlineIds. The editor is later filled and committed from the OkHttp callback
     * thread, so it must exist before the request is sent.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor myEdit;
    public static int checkADS;
    public  static ArrayList<Object> videos = new ArrayList<>();

    String TAG = "SplashScreenActivity";


    /**
     * Set to true when v_flag is "1". Otherwise it holds the result of the country-list match,
     * inverted when iscountryListRevers is "1". It is static, so other classes can read the last
     * decision.
     */
    public static boolean hasMatch = false;
    /**
     * Taken from the boolean "isConnect" extra that ActivityConnectVpn returns for request code
     * 100. It stays false if that activity is never started.
     */
    public static Boolean isVConnected = false;
    /**
     * In goToMain, "0" selects the app-open ad timer path and any other value loads an
     * interstitial. getOnlineIds replaces this initial "0" with the cached value, which defaults
     * to "11" when no value has been cached.
     */
    public static String isShowInterestialSplash = "0";
    public static String ads_loading_flg = "1";
    /**
     * These ids start at "11". getOnlineIds overwrites them with the cached value or "11", and a
     * successful fetch overwrites them again with the remote values. ringtone_homeback_intertial
     * is the unit id that loadInterstitial uses.
     */
    public static String fullscreen_createringtone = "11";
    public static String ringtone_home_intertial = "11";
    public static String fullscreen_language = "11";
    public static String fullscreen_effectlist = "11";
    public static String fullscreen_player2 = "11";
    public static String fullscreen_player = "11";
    public static String fullscreen_exit = "11";
    public static String ringtone_homeback_intertial = "11";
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
    public static String fullscreen_v = "11";
    public static String fullscreen_setting = "11";
    public static String nativeid_v = "11";
    public static String nativeid_setting = "11";
    public static String ringtone_home_native = "11";
    /**
     * v_flag and v_btn are never read from or written to the preferences, so they keep "0" for the
     * process unless a fetch sets them. nextTOV forces the VPN activity when v_flag is "1".
     */
    public static String v_flag = "0";
    public static String v_btn = "0";
    /**
     * When this is "1", nextTOV inverts the country match. It is not cached, so it falls back to
     * "0" when no fetch happens.
     */
    public static String iscountryListRevers = "0";
    /**
     * nextTOV copies carri_id to StartApplication.key and new_line to StartApplication.newline.
     * Both stay empty unless the fetch supplies them, because neither is cached.
     */
    public static String carri_id = "";
    public static String finish_flg = "1";
    public static String new_line = "";
    public static String appopen = "11";
    /**
     * Passed to the ConsentSDK builder as the publisher id in initConsentSDK.
     */
    public static String pubid = "11";


    ArrayList<Integer> alraw = new ArrayList<>();

    String[] permissionsRequired = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };


    int REQUEST_CODE =101;


    /**
     * Comma-separated country codes from the fetch, with no cache. Left empty, it splits to a
     * single empty string that no two-letter code can equal, so the plain match is false and the
     * reversed match is true.
     */
    String countryList = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Applied after setContentView so the splash window is full screen for the whole wait.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        forUI();
        // Everything after this point is driven by getOnlineIds. onCreate itself never calls
        // nextTOV, so every route forward goes through that method's branches.
        getOnlineIds();
    }

    private void forUI() {
        int parm1w = width * 317 / 1080;
        int parm1h = height * 181 / 1920;
        LinearLayout.LayoutParams parm1 = new LinearLayout.LayoutParams(parm1w , parm1h );
        final int margin = height * 1510 / 1920;
        parm1.setMargins(0, margin, 0, 0);
    }


    private void getOnlineIds() {
        // Private store shared across launches. This is what lets an offline or failed start still
        // use the last ids that were fetched.
        sharedPreferences = getSharedPreferences("bdcPref", MODE_PRIVATE);
        myEdit = sharedPreferences.edit();

        // Restores every cached key before any network work. Missing keys fall back to "11",
        // except finish_flg, which falls back to "1". The default for ads_loading_flg here is
        // "11", not the field's initial "1".
        isShowInterestialSplash = sharedPreferences.getString("isShowInterestialSplash", "11");
        ads_loading_flg = sharedPreferences.getString("ads_loading_flg", "11");
        fullscreen_createringtone = sharedPreferences.getString("fullscreen_createringtone", "11");
        ringtone_home_intertial = sharedPreferences.getString("ringtone_home_intertial", "11");
        fullscreen_language = sharedPreferences.getString("fullscreen_language", "11");
        fullscreen_effectlist = sharedPreferences.getString("fullscreen_effectlist", "11");
        fullscreen_player2 = sharedPreferences.getString("fullscreen_player2", "11");
        fullscreen_player = sharedPreferences.getString("fullscreen_player", "11");
        fullscreen_exit = sharedPreferences.getString("fullscreen_exit", "11");
        ringtone_homeback_intertial = sharedPreferences.getString("ringtone_homeback_intertial", "11");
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
        fullscreen_v = sharedPreferences.getString("fullscreen_v", "11");
        fullscreen_setting = sharedPreferences.getString("fullscreen_setting", "11");
        nativeid_v = sharedPreferences.getString("nativeid_v", "11");
        nativeid_setting = sharedPreferences.getString("nativeid_setting", "11");
        ringtone_home_native = sharedPreferences.getString("ringtone_home_native", "11");
        finish_flg = sharedPreferences.getString("finish_flg", "1");
        appopen = sharedPreferences.getString("appopen", "11");
        pubid = sharedPreferences.getString("pubid", "11");



        // With no connected network, nextTOV runs at once on the UI thread and uses only the
        // cached values.
        if (isNetworkAvailable()) {

            try {
                OkHttpClient client = new OkHttpClient();
                // The file name is built from the package name, so each package fetches its own
                // configuration.
                String url = "https://config.example/"+getPackageName()+"V15.txt";

                Request request = new Request.Builder().url(url).build();

                // enqueue returns at once, and both callbacks run on an OkHttp worker thread. That
                // is why every call to nextTOV from them is posted back with runOnUiThread: it
                // starts activities.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A network error goes forward with the cached values, which were
                                // already loaded into the static fields.
                                nextTOV();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-2xx reply is closed and sent through onFailure, so the app falls
                        // back exactly as it does on a network error.
                        if (!response.isSuccessful()) {
                            response.close();
                            onFailure(call, new IOException("Unexpected code " + response));
                        } else {
                            // Each response header is printed to standard output as name: value
                            // before the body is read.
                            Headers responseHeaders = response.headers();
                            for (int i = 0, size = responseHeaders.size(); i < size; i++) {
                                System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                            }
                            // The body is read once and trimmed, so leading or trailing whitespace
                            // around the whole file does not end up in the first name or the last
                            // value.
                            String str = response.body().string().trim();
                            // entries are separated by '#', each one written as name$value
                            String[] sValue = str.split("#");
                            // For example, "v_flag$1#banner_player$xyz" gives two entries.
                            // Splitting each on an escaped '$' (split takes a regex) gives the
                            // name at index 0 and the value at index 1, both trimmed.
                            for (int i = 0; i < sValue.length; i++) {
                                String name = sValue[i].split("\\$")[0].trim();
                                // Names that match no case are ignored. If a name appears twice,
                                // the later entry overwrites the earlier one.
                                switch (name) {
                                    case "ads_loading_flg":
                                        ads_loading_flg = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "isShowInterestialSplash":
                                        isShowInterestialSplash = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "countryList":
                                        // These four cases (countryList, iscountryListRevers,
                                        // new_line, carri_id) are wrapped so that an entry with no
                                        // value part leaves the field unchanged.
                                        try {
                                            countryList = sValue[i].split("\\$")[1].trim();
                                        } catch (Exception e) {

                                        }
                                        break;
                                    case "iscountryListRevers":
                                        try {
                                            iscountryListRevers = sValue[i].split("\\$")[1].trim();
                                        } catch (Exception e) {

                                        }
                                        break;
                                    case "country":
                                        // Written straight into StartApplication's static field
                                        // and logged. It is not kept in the preferences.
                                        StartApplication.country = sValue[i].split("\\$")[1].trim();
                                        Log.d("country", StartApplication.country);
                                        break;
                                    case "country_inside":
                                        StartApplication.country_inside = sValue[i].split("\\$")[1].trim();
                                        Log.d("countryinside", StartApplication.country_inside);
                                        break;
                                    case "new_line":
                                        try {
                                            new_line = sValue[i].split("\\$")[1].trim();
                                        } catch (Exception e) {

                                        }
                                        break;
                                    case "carri_id":
                                        try {
                                            carri_id = sValue[i].split("\\$")[1].trim();
                                        } catch (Exception e) {

                                        }
                                        break;
                                    case "fullscreen_createringtone":
                                        fullscreen_createringtone = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "ringtone_home_intertial":
                                        ringtone_home_intertial = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "fullscreen_language":
                                        fullscreen_language = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "fullscreen_effectlist":
                                        fullscreen_effectlist = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "fullscreen_player2":
                                        fullscreen_player2 = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "fullscreen_player":
                                        fullscreen_player = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "fullscreen_exit":
                                        fullscreen_exit = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "ringtone_homeback_intertial":
                                        ringtone_homeback_intertial = sValue[i].split("\\$")[1].trim();
                                        break;

                                    case "banner_effectlist":
                                        banner_effectlist = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "banner_bglist":
                                        banner_bglist = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "banner_musiclist":
                                        banner_musiclist = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "banner_player2":
                                        banner_player2 = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "banner_myringonelist":
                                        banner_myringonelist = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "banner_language":
                                        banner_language = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "banner_player":
                                        banner_player = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "banner_prepostfixpage":
                                        banner_prepostfixpage = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "banner_createringtone":
                                        banner_createringtone = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "banner_homeactivity":
                                        banner_homeactivity = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "fullscreen_v":
                                        fullscreen_v = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "fullscreen_setting":
                                        fullscreen_setting = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "nativeid_v":
                                        nativeid_v = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "nativeid_setting":
                                        nativeid_setting = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "ringtone_home_native":
                                        ringtone_home_native = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "v_flag":
                                        v_flag = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "v_btn":
                                        v_btn = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "finish_flg":
                                        finish_flg = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "appopen":
                                        appopen = sValue[i].split("\\$")[1].trim();
                                        break;
                                    case "pubid":
                                        pubid = sValue[i].split("\\$")[1].trim();
                                        break;
                                }

                            }

                            // Saves only the keys that getOnlineIds restores. countryList,
                            // iscountryListRevers, v_flag, v_btn, carri_id, new_line and the
                            // country values are not stored, so a later offline launch uses their
                            // defaults.
                            myEdit.putString("isShowInterestialSplash", isShowInterestialSplash);
                            myEdit.putString("ads_loading_flg", ads_loading_flg);

                            myEdit.putString("fullscreen_createringtone", fullscreen_createringtone);
                            myEdit.putString("ringtone_home_intertial", ringtone_home_intertial);
                            myEdit.putString("fullscreen_language", fullscreen_language);
                            myEdit.putString("fullscreen_effectlist", fullscreen_effectlist);
                            myEdit.putString("fullscreen_player2", fullscreen_player2);
                            myEdit.putString("fullscreen_player", fullscreen_player);
                            myEdit.putString("fullscreen_exit", fullscreen_exit);
                            myEdit.putString("ringtone_homeback_intertial", ringtone_homeback_intertial);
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
                            myEdit.putString("fullscreen_v", fullscreen_v);
                            myEdit.putString("fullscreen_setting", fullscreen_setting);
                            myEdit.putString("nativeid_v", nativeid_v);
                            myEdit.putString("nativeid_setting", nativeid_setting);
                            myEdit.putString("ringtone_home_native", ringtone_home_native);
                            myEdit.putString("finish_flg", finish_flg);
                            myEdit.putString("appopen", appopen);
                            myEdit.putString("pubid", pubid);
                            // commit writes synchronously on this worker thread and finishes
                            // before nextTOV is posted, so the next launch sees the new ids.
                            myEdit.commit();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    nextTOV();
                                }
                            });
                        }
                    }
                });
            } catch (Exception e) {

                // An exception thrown while building or enqueuing the request is handled here.
                // nextTOV then runs synchronously on the calling UI thread.
                nextTOV();
            }
        } else {
            nextTOV();
        }


    }


    /**
     * Reached on the UI thread from every branch of getOnlineIds. new_line and carri_id are
     * assigned to StartApplication before initHydra is called. Both VPN launches use request code
     * 100, which onActivityResult matches to resume the flow at next.
     */
    void nextTOV() {
        StartApplication.newline = new_line;
        StartApplication.key = carri_id;
        StartApplication.initHydra();
        // v_flag "1" skips the country check entirely and always opens the VPN activity.
        if (v_flag.equalsIgnoreCase("1")) {
            hasMatch = true;
            startActivityForResult(new Intent(getApplicationContext(), ActivityConnectVpn.class), 100);
        } else {
            // Example: with countryList "in,us" and SIM code "IN", getUserCountry returns "in" and
            // the match is true. If iscountryListRevers is "1", it becomes false and next() runs.
            // The pieces are not trimmed, so "in, us" yields " us", which never equals "us".
            String[] sValue = countryList.split(",");
            String country = getUserCountry(MySplash.this);
            // When the country cannot be determined, the flow goes to next without a VPN, and the
            // reverse flag is not applied.
            if (country != null) {
                try {
                    // The comparison is exact and case-sensitive, so list entries must be
                    // lowercase to match the lowercased device code.
                    hasMatch = Arrays.asList(sValue).contains(country);
                    if (iscountryListRevers.equalsIgnoreCase("1")) {

                        hasMatch = !hasMatch;
                    }
                } catch (Exception e) {
                }
                if (hasMatch) {
                    startActivityForResult(new Intent(getApplicationContext(), ActivityConnectVpn.class), 100);
                } else {
                    next();
                }
            } else {
                next();
            }

        }
    }

    /**
     * Rebuilds the ConsentSDK with the current pubid each time. The consent form is shown only if
     * consent was not recorded before, a network is connected and the user is located in the EEA.
     * Otherwise the flow goes straight to goToMain.
     */
    void next(){
        initConsentSDK(getApplicationContext());
        if (!isConsentDone() && isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(getApplicationContext())) {
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean consentStatus) {
                    // Records that consent was handled whatever consentStatus is. Later launches
                    // then skip the form.
                    setPref();
                    // The consent dialog is held statically by the builder and is dismissed here
                    // before moving on.
                    ConsentSDK.Builder.dialog.dismiss();
                    goToMain();
                }
            });

        }else {
            goToMain();
        }
    }


    /**
     * With "0", any leftover countdown is reset and an app-open ad load is started only if none is
     * already available. The timer then allows up to 300 seconds for that ad. Any other flag value
     * uses the interstitial path instead.
     */
    public void goToMain() {
        if (isShowInterestialSplash.equalsIgnoreCase("0")) {
            secondsRemaining =0;
            if (!((MyApp) getApplication()).appOpenAdManager.isAdAvailable()) {
                ((MyApp) getApplication()).appOpenAdManager.loadAd(MySplash.this);
            }
            createTimer(300);
        } else {
            loadInterstitial();
        }
    }


    /**
     * Prefers the SIM country and, for non-CDMA phones only, falls back to the network country. A
     * value is accepted only if it is exactly two characters, and it is lowercased with Locale.US,
     * so "IN" becomes "in". Any other result, or any exception such as a missing telephony
     * service, gives null.
     */
    public String getUserCountry(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 comes from both VPN launches in nextTOV. After the result is read, the flow
        // continues through next, the same as on the non-VPN path.
        if (requestCode == 100) {
            // Read from the returned intent's "isConnect" extra, with false as the default when
            // the key is absent.
            isVConnected = data.getBooleanExtra("isConnect",false);
            next();
        }
    }


    /**
     * Whole seconds left, rounded up. goToMain sets it to 0 before starting a new timer.
     */
    private long secondsRemaining;

    /**
     * Kept so onDestroy can stop pending ticks from starting Home after the activity is gone.
     */
    public CountDownTimer timer;

    /**
     * value is in seconds and is scaled to milliseconds, with one tick per second. goToMain passes
     * 300, which is a five-minute ceiling.
     */
    private void createTimer(final long value) {
        final CountDownTimer countDownTimer = new CountDownTimer(value * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // The first tick gives about 300 (or 301 if exactly 300000 ms remain), which is
                // not below value. The first tick therefore never leaves the splash, and the exit
                // checks start from the second tick, when the value is 299.
                secondsRemaining = (millisUntilFinished / 1000) + 1;

                // If the connection drops while waiting, the app goes to Home without an ad and
                // cancels the timer so it cannot fire again.
                if(secondsRemaining < value && !isNetworkAvailable()) {
                    MyApp.needToShow = false;
                    HelperResizer.loadInterstitial(getApplicationContext());
                    Intent i = new Intent(MySplash.this, Home.class);
                    startActivity(i);
                    finish();
                    cancel();
                }
                else if (secondsRemaining < value && ((MyApp) getApplication()).appOpenAdManager.isFaildLoadingAd()) {
                    MyApp.needToShow = false;
                    HelperResizer.loadInterstitial(getApplicationContext());
                    Intent i = new Intent(getApplicationContext(), Home.class);
                    startActivity(i);
                    finish();
                    cancel();
                }
                else if (secondsRemaining < value && ((MyApp) getApplication()).appOpenAdManager.isAdAvailable()) {
                    Application application = getApplication();
                    // showAdIfAvailable exists only on MyApp, so any other Application class goes
                    // directly to Home.
                    if (!(application instanceof MyApp)) {
                        MyApp.needToShow = false;
                        HelperResizer.loadInterstitial(getApplicationContext());
                        Intent i = new Intent(MySplash.this, Home.class);
                        startActivity(i);
                        finish();
                        cancel();
                        return;
                    }
                    ((MyApp) application).showAdIfAvailable(
                            MySplash.this,
                            new MyApp.OnShowAdCompleteListener() {
                                @Override
                                public void onShowAdComplete() {
                                    // On every route to Home, needToShow is cleared,
                                    // HelperResizer.loadInterstitial is called with the
                                    // application context, and this activity finishes so Back does
                                    // not return to the splash.
                                    MyApp.needToShow = false;
                                    HelperResizer.loadInterstitial(getApplicationContext());
                                    Intent i = new Intent(MySplash.this, Home.class);
                                    startActivity(i);
                                    finish();
                                }
                            });
                    cancel();
                }

            }

            // Runs only if no tick condition ended the wait within the full period. It still tries
            // showAdIfAvailable and leaves for Home from that callback.
            public void onFinish() {
                secondsRemaining = 0;
                Application application = getApplication();

                if (!(application instanceof MyApp)) {
                    MyApp.needToShow = false;
                    HelperResizer.loadInterstitial(getApplicationContext());
                    Intent i = new Intent(MySplash.this, Home.class);
                    startActivity(i);
                    finish();
                    return;
                }
                ((MyApp) application).showAdIfAvailable(
                        MySplash.this,
                        new MyApp.OnShowAdCompleteListener() {
                            @Override
                            public void onShowAdComplete() {
                                MyApp.needToShow = false;
                                HelperResizer.loadInterstitial(getApplicationContext());
                                Intent i = new Intent(MySplash.this, Home.class);
                                startActivity(i);
                                finish();
                            }
                        });
            }
        };

        // start() returns the same timer, and it is stored so onDestroy can cancel it.
        timer = countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending countdown so a later tick or onFinish cannot start Home after
        // destruction.
        if (timer != null)
            timer.cancel();
    }

    /**
     * True only when an active network exists and reports itself connected. Airplane mode or no
     * default network gives false.
     */
    private boolean isNetworkAvailable() {
        final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        //noinspection RedundantIfStatement
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Created in initConsentSDK and used by next's checkConsent call, so initConsentSDK must run
     * first.
     */
    private ConsentSDK consentSDK;


    private void initConsentSDK(Context context) {

        consentSDK = new ConsentSDK.Builder(this)
                .addCustomLogTag("CUSTOM_TAG") // Add custom tag
                .addPublisherId(pubid)
                .build();
    }

    void setPref(){
        // Stored in "consentpreff", a file separate from "bdcPref". The isDone flag is therefore
        // not affected by config refreshes.
        SharedPreferences p = getSharedPreferences("consentpreff",MODE_PRIVATE);
        SharedPreferences.Editor edit =  p.edit();
        edit.putBoolean("isDone",true);
        edit.apply();
    }
    boolean isConsentDone(){
        // Defaults to false, so the consent check is considered on a first launch.
        SharedPreferences preferences = getSharedPreferences("consentpreff",MODE_PRIVATE);
        return preferences.getBoolean("isDone",false);
    }


   InterstitialAd interstitialAd;
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(MySplash.this);

        // The unit id comes from ringtone_homeback_intertial, as fetched or cached in
        // getOnlineIds.
        interstitialAd.setAdUnitId(ringtone_homeback_intertial);

        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // The user closed the shown ad. The app then continues to Home the same way the
                // timer path does.
                MyApp.needToShow = false;
                HelperResizer.loadInterstitial(getApplicationContext());
                Intent i = new Intent(MySplash.this, Home.class);
                startActivity(i);
                finish();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A load failure does not retry. It goes to Home immediately.
                MyApp.needToShow = false;
                HelperResizer.loadInterstitial(getApplicationContext());
                Intent i = new Intent(MySplash.this, Home.class);
                startActivity(i);
                finish();
            }

            @Override
            public void onAdLoaded() {
                // needToShow is true only while this interstitial is being shown, which happens as
                // soon as it loads. Both closing and failing reset it to false.
                MyApp.needToShow = true;
                interstitialAd.show();
            }
        });

        // Loading is asynchronous, and the listener above decides how to leave the splash.
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }

}
