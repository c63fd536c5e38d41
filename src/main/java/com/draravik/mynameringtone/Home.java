/*
 * Runs the app's home screen: it shows a native ad, offers a popup menu and sends the user to the
 * ringtone, editor and settings screens. Almost every navigation first tries to show an
 * interstitial ad. The shared HelperResizer.interstitialAd is shown if it is ready. Otherwise,
 * when the loading flag allows, a one-off ad is loaded behind a blocking progress dialog, and
 * otherwise the target screen opens at once. The ad unit ids and the loading flag come from static
 * fields of MySplash, and MyApp.needToShow is set to true while an interstitial is on screen and
 * to false when it closes. The permission, write-settings and battery helpers at the end each
 * check a state and, if it is not met, ask the system for it.
 */
package com.draravik.mynameringtone;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.draravik.mynameringtone.main.HomeActivity;
import com.draravik.mynameringtone.main.MyRingtoneList;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import util.Helper;
import util.RelativePopupWindow;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECEIVE_BOOT_COMPLETED;
import static android.Manifest.permission.WRITE_CONTACTS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.draravik.mynameringtone.MySplash.ads_loading_flg;
import static com.draravik.mynameringtone.MySplash.ringtone_home_intertial;
import static com.draravik.mynameringtone.MySplash.ringtone_home_native;
import static com.draravik.mynameringtone.MySplash.ringtone_homeback_intertial;

/**
 * Activity for the home screen; onCreate builds all views and listeners, and the public methods
 * that take a View open a screen or the popup for the tapped view.
 */
public class Home extends AppCompatActivity {
    /**
     * Set to this activity in onCreate and used as the Context for intents, the popup and helper
     * calls; it is null until that assignment runs.
     */
    Context context;
    ImageView ivwall, logo;
    TextView ivring, title;
    ImageView shape, setting;
    /**
     * Screen size read from Helper in onCreate; getCountWidth and getCountHeight scale by these,
     * so both return 0 if called before onCreate.
     */
    int width, height;
    /**
     * The ringtone output folder made by CraeteDirectory.
     */
    File folder;
    /**
     * Wraps the base context before onCreate runs, so view inflation for this activity passes
     * through ViewPump.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Request code passed with the storage and wallpaper permission request in checkPermissions.
     */
    int REQUEST_CODE = 101;
    /**
     * Request code for the system write-settings screen opened by checkWriteSetting.
     */
    int WRITE_SETTINGS_PERMISSION = 102;
    /**
     * Public and static, so the last native ad shown here stays reachable from any class after
     * this activity goes away.
     */
    public static UnifiedNativeAd unifiedNativeAd1;
    /**
     * Opened in onCreate under the name "bdcPref" in private mode.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Kept as a field so the native-ad callback can ask whether the loader is still busy.
     */
    private AdLoader adLoader;
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();


    /**
     * Interstitial created and loaded by loadInterstitialExit with the home-back ad unit.
     */
    InterstitialAd interstitialAd1;

    /**
     * Native ad view whose asset views are registered in initNativeAdvanceAds and filled in
     * populateNativeAdView.
     */
    public UnifiedNativeAdView nativeAdView;

    /**
     * Popup for the options menu; it is created once in init and reused, and option toggles it.
     */
    RelativePopupWindow window;

    /**
     * Holder for the native ad; it stays GONE until an ad has loaded.
     */
    private FrameLayout flNativeAds;
    /**
     * The order of steps matters here: the layout must be set before any findViewById, and context
     * must be assigned before init builds the popup with it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before setContentView so the first layout pass already uses the
        // whole screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);
        // Makes the ringtone folder and starts both ad loads while the rest of the screen is being
        // built.
        CraeteDirectory();
        loadInterstitialExit();
        initNativeAdvanceAds();
        sharedPreferences = getSharedPreferences("bdcPref", MODE_PRIVATE);
        // Assigned before init on the next lines, because init passes context to the popup
        // constructor.
        context = Home.this;
        ivring = findViewById(R.id.ivringtone);
        ivwall = findViewById(R.id.ivwallpaper);
        logo = findViewById(R.id.logo);
        // Stored for getCountWidth and getCountHeight, which the options popup uses to size
        // itself.
        width = Helper.getWidth(context);
        height = Helper.getHeight(context);

        // fullUI is empty; init creates the popup, and NewEdit finds the remaining views, adds
        // click handlers and applies fonts and sizes.
        fullUI();
        init();
        NewEdit();
    }

    /**
     * The six permissions requested together by checkAllPermission; they are the same six it
     * checks one by one.
     */
    String[] permision = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECEIVE_BOOT_COMPLETED,
    };
    /**
     * Binds the home buttons. create_ringtone, my_ringtone and setting each run the same three-way
     * ad flow before opening their screen, and the method then sets fonts, sizes and margins.
     */
    void NewEdit() {
        // The display size in pixels is written into Help's static fields before the Help.setSize
        // and Help.setMargin calls further down.
        Help.width = getResources().getDisplayMetrics().widthPixels;
        Help.height = getResources().getDisplayMetrics().heightPixels;
        shape = findViewById(R.id.shape);
        logo = findViewById(R.id.logo);
        title = findViewById(R.id.title);
        setting = findViewById(R.id.setting);
        TextView txt_as = findViewById(R.id.txt_as);
        TextView txt_ru = findViewById(R.id.txt_ru);
        TextView txt_privacy = findViewById(R.id.txt_privacy);
        TextView create_ringtone = findViewById(R.id.create_ringtone);
        TextView my_ringtone = findViewById(R.id.my_ringtone);
        // Opens MusicListActivity through Help.nextwithnew after the ad flow. The same flow
        // appears in the other handlers, so its steps are described here once.
        create_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Branch one runs when the interstitial unit id is not "11" (case ignored) and
                    // the shared ad is ready. If the shared ad is null or the id is null, this
                    // line throws and the catch block still opens the screen.
                    if (!ringtone_home_intertial.equalsIgnoreCase("11") && HelperResizer.interstitialAd.isLoaded()) {
                        MyApp.needToShow = true;
                        // Setting a new listener replaces whatever a previous click put on the
                        // shared ad, so closing the ad opens this button's screen.
                        HelperResizer.interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                MyApp.needToShow = false;
                                // The shared ad is reloaded right after closing, because an
                                // interstitial is shown only once.
                                HelperResizer.loadInterstitial(getApplicationContext());
                                Help.nextwithnew(context, MusicListActivity.class);
                            }
                        });
                        HelperResizer.interstitialAd.show();
                    } else if (!ringtone_home_intertial.equalsIgnoreCase("11") && ads_loading_flg.equalsIgnoreCase("1")) {
                        final ProgressDialog progressDialog = new ProgressDialog(Home.this);
                        // The dialog cannot be cancelled, so the screen stays blocked until the ad
                        // loads, fails or closes.
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Showing Ads...");
                        progressDialog.show();

                        // This one-off ad uses the same home unit id as the check above; it is not
                        // kept after this click.
                        final InterstitialAd interstitialAd = new InterstitialAd(Home.this);
                        interstitialAd.setAdUnitId(ringtone_home_intertial);
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                MyApp.needToShow = false;
                                // The shared ad is reloaded only when it exists and is neither
                                // loaded nor loading, which avoids a second request while one is
                                // still running.
                                if (HelperResizer.interstitialAd != null && !HelperResizer.interstitialAd.isLoaded() && !HelperResizer.interstitialAd.isLoading()) {
                                    HelperResizer.loadInterstitial(getApplicationContext());
                                }
                                Help.nextwithnew(context, MusicListActivity.class);
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                if (HelperResizer.interstitialAd != null && !HelperResizer.interstitialAd.isLoaded() && !HelperResizer.interstitialAd.isLoading()) {
                                    HelperResizer.loadInterstitial(getApplicationContext());
                                }
                                Help.nextwithnew(context, MusicListActivity.class);
                            }

                            @Override
                            public void onAdLoaded() {
                                MyApp.needToShow = true;
                                interstitialAd.show();
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                        // The request is built by ConsentSDK, so it follows whatever consent state
                        // that library holds.
                        interstitialAd.loadAd(ConsentSDK.getAdRequest(Home.this));
                    } else {
                        // Branch three, for the "11" id or a loading flag other than "1": no ad is
                        // shown, the shared ad is reloaded if it is idle, and the screen opens at
                        // once.
                        if (HelperResizer.interstitialAd != null && !HelperResizer.interstitialAd.isLoaded() && !HelperResizer.interstitialAd.isLoading()) {
                            HelperResizer.loadInterstitial(getApplicationContext());
                        }
                        Help.nextwithnew(context, MusicListActivity.class);
                    }
                } catch (Exception e) {
                    // Any exception in the branches above ends here with the same guarded reload
                    // and navigation, so a click always leads somewhere.
                    if (HelperResizer.interstitialAd != null && !HelperResizer.interstitialAd.isLoaded() && !HelperResizer.interstitialAd.isLoading()) {
                        HelperResizer.loadInterstitial(getApplicationContext());
                    }
                    Help.nextwithnew(context, MusicListActivity.class);
                }
            }
        });

        // Opens MyRingtoneList through the same ad flow, with the same three branches and catch
        // fallback as create_ringtone.
        my_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!ringtone_home_intertial.equalsIgnoreCase("11") && HelperResizer.interstitialAd.isLoaded()) {
                        MyApp.needToShow = true;
                        HelperResizer.interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                MyApp.needToShow = false;
                                HelperResizer.loadInterstitial(getApplicationContext());
                                Intent intent = new Intent(context, MyRingtoneList.class);
                                // Every path in this handler sets the boolean extra "myring" to
                                // true for MyRingtoneList.
                                intent.putExtra("myring", true);
                                startActivity(intent);
                            }
                        });
                        HelperResizer.interstitialAd.show();
                         } else if (!ringtone_home_intertial.equalsIgnoreCase("11") && ads_loading_flg.equalsIgnoreCase("1")) {
                        final ProgressDialog progressDialog = new ProgressDialog(Home.this);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Showing Ads...");
                        progressDialog.show();
                        final InterstitialAd interstitialAd = new InterstitialAd(Home.this);
                        interstitialAd.setAdUnitId(ringtone_home_intertial);
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                MyApp.needToShow = false;
                                if (HelperResizer.interstitialAd != null && !HelperResizer.interstitialAd.isLoaded() && !HelperResizer.interstitialAd.isLoading()) {
                                    HelperResizer.loadInterstitial(getApplicationContext());
                                }
                                Intent intent = new Intent(context, MyRingtoneList.class);
                                intent.putExtra("myring", true);
                                startActivity(intent);
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                if (HelperResizer.interstitialAd != null && !HelperResizer.interstitialAd.isLoaded() && !HelperResizer.interstitialAd.isLoading()) {
                                    HelperResizer.loadInterstitial(getApplicationContext());
                                }
                                Intent intent = new Intent(context, MyRingtoneList.class);
                                intent.putExtra("myring", true);
                                startActivity(intent);
                            }

                            @Override
                            public void onAdLoaded() {

                                MyApp.needToShow = true;
                                interstitialAd.show();
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                        interstitialAd.loadAd(ConsentSDK.getAdRequest(Home.this));
                    } else {
                        if (HelperResizer.interstitialAd != null && !HelperResizer.interstitialAd.isLoaded() && !HelperResizer.interstitialAd.isLoading()) {
                            HelperResizer.loadInterstitial(getApplicationContext());
                        }
                        Intent intent = new Intent(context, MyRingtoneList.class);
                        intent.putExtra("myring", true);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    if (HelperResizer.interstitialAd != null && !HelperResizer.interstitialAd.isLoaded() && !HelperResizer.interstitialAd.isLoading()) {
                        HelperResizer.loadInterstitial(getApplicationContext());
                    }
                    Intent intent = new Intent(context, MyRingtoneList.class);
                    intent.putExtra("myring", true);
                    startActivity(intent);
                }
            }
        });
        // Opens SettingMaker through Help.nextwithnew after the same ad flow.
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!ringtone_home_intertial.equalsIgnoreCase("11") && HelperResizer.interstitialAd.isLoaded()) {
                        MyApp.needToShow = true;
                        HelperResizer.interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                MyApp.needToShow = false;
                                HelperResizer.loadInterstitial(getApplicationContext());

                                Help.nextwithnew(context, SettingMaker.class);
                            }
                        });
                        HelperResizer.interstitialAd.show();
                    } else if (!ringtone_home_intertial.equalsIgnoreCase("11") && ads_loading_flg.equalsIgnoreCase("1")) {
                        final ProgressDialog progressDialog = new ProgressDialog(Home.this);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Showing Ads...");
                        progressDialog.show();
                        final InterstitialAd interstitialAd = new InterstitialAd(Home.this);
                        interstitialAd.setAdUnitId(ringtone_home_intertial);
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                MyApp.needToShow = false;
                                if (HelperResizer.interstitialAd != null && !HelperResizer.interstitialAd.isLoaded() && !HelperResizer.interstitialAd.isLoading()) {
                                    HelperResizer.loadInterstitial(getApplicationContext());
                                }
                                Help.nextwithnew(context, SettingMaker.class);
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                if (HelperResizer.interstitialAd != null && !HelperResizer.interstitialAd.isLoaded() && !HelperResizer.interstitialAd.isLoading()) {
                                    HelperResizer.loadInterstitial(getApplicationContext());
                                }
                                Help.nextwithnew(context, SettingMaker.class);
                            }

                            @Override
                            public void onAdLoaded() {
                                MyApp.needToShow = true;
                                interstitialAd.show();
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                        interstitialAd.loadAd(ConsentSDK.getAdRequest(Home.this));
                    } else {
                        if (HelperResizer.interstitialAd != null && !HelperResizer.interstitialAd.isLoaded() && !HelperResizer.interstitialAd.isLoading()) {
                            HelperResizer.loadInterstitial(getApplicationContext());
                        }
                        Help.nextwithnew(context, SettingMaker.class);
                    }
                } catch (Exception e) {
                    if (HelperResizer.interstitialAd != null && !HelperResizer.interstitialAd.isLoaded() && !HelperResizer.interstitialAd.isLoading()) {
                        HelperResizer.loadInterstitial(getApplicationContext());
                    }
                    Help.nextwithnew(context, SettingMaker.class);
                }
            }
        });



        // The title uses "arialbd.ttf", and the other text views use "arial.ttf", both loaded
        // through Help.getTypeface.
        title.setTypeface(Help.getTypeface(getApplicationContext(), "arialbd.ttf"));

        ivring.setTypeface(Help.getTypeface(getApplicationContext(), "arial.ttf"));
        create_ringtone.setTypeface(Help.getTypeface(getApplicationContext(), "arial.ttf"));
        my_ringtone.setTypeface(Help.getTypeface(getApplicationContext(), "arial.ttf"));

        txt_as.setTypeface(Help.getTypeface(getApplicationContext(), "arial.ttf"));

        txt_ru.setTypeface(Help.getTypeface(getApplicationContext(), "arial.ttf"));
        txt_privacy.setTypeface(Help.getTypeface(getApplicationContext(), "arial.ttf"));

        // The numeric sizes and margins are passed to Help as they are; how they map to pixels is
        // decided inside Help.
        Help.setSize(shape, 1080, 386, false);
        Help.setSize(logo, 712, 606, false);
        Help.setSize(setting, 625, 130, false);
        Help.setSize(ivring, 448, 412, false);
        Help.setSize(create_ringtone, 448, 412, false);
        Help.setSize(my_ringtone, 948, 204, false);

        // create_ringtone is given a margin through the first argument and my_ringtone through the
        // second.
        Help.setMargin(create_ringtone, 50, 0, 0, 0, false);
        Help.setMargin(my_ringtone, 0, 50, 0, 0, false);

    }

    /**
     * Creates the reusable popup; option only fills and shows it, so init must run first.
     */
    public void init() {
        window = new RelativePopupWindow(context);
    }

    /**
     * Takes the tapped view and opens TextEdit after the same ad flow the home buttons use, with
     * every branch and the catch ending in that startActivity.
     */
    public void start(View v) {
        try {
            if (!ringtone_home_intertial.equalsIgnoreCase("11") && HelperResizer.interstitialAd.isLoaded()) {
                MyApp.needToShow = true;
                HelperResizer.interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        MyApp.needToShow = false;
                        HelperResizer.loadInterstitial(getApplicationContext());

                        startActivity(new Intent(context, TextEdit.class));
                    }
                });

                HelperResizer.interstitialAd.show();

            } else if (!ringtone_home_intertial.equalsIgnoreCase("11") && ads_loading_flg.equalsIgnoreCase("1")) {



                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Showing Ads...");
                progressDialog.show();

                // The one-off ad and its dialog are tied to this activity, and the request is
                // built by ConsentSDK.
                final InterstitialAd interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(ringtone_home_intertial);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        MyApp.needToShow = false;
                        if (HelperResizer.interstitialAd != null && !HelperResizer.interstitialAd.isLoaded() && !HelperResizer.interstitialAd.isLoading()) {
                            HelperResizer.loadInterstitial(getApplicationContext());
                        }
                        startActivity(new Intent(context, TextEdit.class));
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (HelperResizer.interstitialAd != null && !HelperResizer.interstitialAd.isLoaded() && !HelperResizer.interstitialAd.isLoading()) {
                            HelperResizer.loadInterstitial(getApplicationContext());
                        }
                        startActivity(new Intent(context, TextEdit.class));
                    }

                    @Override
                    public void onAdLoaded() {
                        MyApp.needToShow = true;
                        interstitialAd.show();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
                interstitialAd.loadAd(ConsentSDK.getAdRequest(this));

            } else {
                if (HelperResizer.interstitialAd != null && !HelperResizer.interstitialAd.isLoaded() && !HelperResizer.interstitialAd.isLoading()) {
                    HelperResizer.loadInterstitial(getApplicationContext());
                }

                startActivity(new Intent(context, TextEdit.class));
            }
        } catch (Exception e) {
            if (HelperResizer.interstitialAd != null && !HelperResizer.interstitialAd.isLoaded() && !HelperResizer.interstitialAd.isLoading()) {
                HelperResizer.loadInterstitial(getApplicationContext());
            }

            startActivity(new Intent(context, TextEdit.class));

        }
    }

    /**
     * Opens HomeActivity after the same ad flow, and falls back to opening it directly from the
     * else branch or the catch block.
     */
    public void ringtone(View v) {


        try {
            if (!ringtone_home_intertial.equalsIgnoreCase("11") && HelperResizer.interstitialAd.isLoaded()) {

                MyApp.needToShow = true;
                HelperResizer.interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        MyApp.needToShow = false;
                        HelperResizer.loadInterstitial(getApplicationContext());
                        startActivity(new Intent(context, HomeActivity.class));
                    }
                });
                HelperResizer.interstitialAd.show();

            } else if (!ringtone_home_intertial.equalsIgnoreCase("11") && ads_loading_flg.equalsIgnoreCase("1")) {

                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Showing Ads...");
                progressDialog.show();

                final InterstitialAd interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(ringtone_home_intertial);

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        MyApp.needToShow = false;
                        if (HelperResizer.interstitialAd != null && !HelperResizer.interstitialAd.isLoaded() && !HelperResizer.interstitialAd.isLoading()) {
                            HelperResizer.loadInterstitial(getApplicationContext());
                        }
                        startActivity(new Intent(context, HomeActivity.class));
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        if (HelperResizer.interstitialAd != null && !HelperResizer.interstitialAd.isLoaded() && !HelperResizer.interstitialAd.isLoading()) {
                            HelperResizer.loadInterstitial(getApplicationContext());
                        }
                        startActivity(new Intent(context, HomeActivity.class));
                    }

                    @Override
                    public void onAdLoaded() {
                        MyApp.needToShow = true;
                        interstitialAd.show();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
                interstitialAd.loadAd(ConsentSDK.getAdRequest(this));

            } else {
                if (HelperResizer.interstitialAd != null && !HelperResizer.interstitialAd.isLoaded() && !HelperResizer.interstitialAd.isLoading()) {
                    HelperResizer.loadInterstitial(getApplicationContext());
                }
                startActivity(new Intent(context, HomeActivity.class));
            }
        } catch (Exception e) {
            if (HelperResizer.interstitialAd != null && !HelperResizer.interstitialAd.isLoaded() && !HelperResizer.interstitialAd.isLoading()) {
                HelperResizer.loadInterstitial(getApplicationContext());
            }
            startActivity(new Intent(context, HomeActivity.class));
        }


    }

    /**
     * Toggles the options popup. If the popup is hidden, it is rebuilt from more_dialog and
     * dropped below the tapped view, and if it is shown, it is dismissed.
     */
    public void option(View v) {
        if (!window.isShowing()) {
            LayoutInflater layoutInflater
                    = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated with no parent, and the window's WRAP_CONTENT width and
            // height then decide its size.
            View popupView = layoutInflater.inflate(R.layout.more_dialog, null, false);
            window.setContentView(popupView);
            window.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
            window.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            // Focusable and outside-touchable let a tap outside the popup close it, and the
            // transparent background lets the layout's own shape show through.
            window.setFocusable(true);
            window.setOutsideTouchable(true);

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // setElevation exists only from Lollipop on, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setElevation(20);
            }

            LinearLayout lmoremain = popupView.findViewById(R.id.lmoremain);
            TextView ivshare = popupView.findViewById(R.id.ivshare);
            TextView ivrate = popupView.findViewById(R.id.ivrate);
            TextView ivprivacy = popupView.findViewById(R.id.ivprivacy);
            View v1 = popupView.findViewById(R.id.v1);
            View v2 = popupView.findViewById(R.id.v2);
            View v3 = popupView.findViewById(R.id.v3);
            View v4 = popupView.findViewById(R.id.v4);
            ivshare.setTypeface(Help.getTypeface(getApplicationContext(), "roboto_condensed.ttf"));
            ivrate.setTypeface(Help.getTypeface(getApplicationContext(), "roboto_condensed.ttf"));
            ivprivacy.setTypeface(Help.getTypeface(getApplicationContext(), "roboto_condensed.ttf"));
            // Sizes are scaled from a 720×1280 reference; for example, on a 1080-pixel-wide
            // screen, 50 becomes 1080*50/720 = 75 pixels of left padding.
            ivshare.setPadding(getCountWidth(50), 0, 0, 0);
            ivrate.setPadding(getCountWidth(50), 0, 0, 0);
            ivprivacy.setPadding(getCountWidth(50), 0, 0, 0);
            // The menu body is 314×339 reference units. At 1080×1920 this is 471 pixels wide and
            // 1920*339/1280 = 508 pixels tall, after integer division drops the .5.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getCountWidth(314), getCountHeight(339));
            lp.setMargins(0, 0, 0, 0);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lmoremain.setLayoutParams(lp);
            // One LayoutParams object is shared by the three menu items, so all three get the same
            // 244×40 reference size.
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(getCountWidth(244), getCountHeight(40));
            ivshare.setLayoutParams(lp1);
            ivrate.setLayoutParams(lp1);
            ivprivacy.setLayoutParams(lp1);
            // The four spacer views each have weight 1, so they split the leftover height of the
            // menu equally.
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2.weight = 1;
            v1.setLayoutParams(lp2);
            v2.setLayoutParams(lp2);
            v3.setLayoutParams(lp2);
            v4.setLayoutParams(lp2);

            // Each menu action runs its helper or opens its screen and then dismisses the popup,
            // so it does not stay open on top of the next screen.
            ivshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.share(context);
                    window.dismiss();
                }
            });
            ivrate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.rate(context);
                    window.dismiss();
                }
            });
            ivprivacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, PrivacyPolicy.class));
                    window.dismiss();
                }
            });
            // The popup is anchored below the view that was tapped.
            window.showAsDropDown(v);

        } else {

            // A second tap while the popup is visible closes it instead of opening it again.
            window.dismiss();
        }
    }
    /**
     * From API 23 up, it requests storage read and write and SET_WALLPAPER with REQUEST_CODE, and
     * the answer arrives later in a callback. On older versions, where these are granted at
     * install, it goes straight to onSuccess.
     */
    private void checkPermissions() {
        String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER};
        // "> LOLLIPOP_MR1" means API 23 or newer, the first level with runtime permission
        // requests.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            requestPermissions(permissions, REQUEST_CODE);
        } else {
            onSuccess();
        }
    }

    /**
     * Called by checkPermissions on older APIs; its body is empty.
     */
    public void onSuccess() {

    }



    /**
     * From API 23 up, if this app cannot change system settings, it opens the system page for this
     * package so the user can allow it, and the result returns with WRITE_SETTINGS_PERMISSION. Any
     * exception is ignored.
     */
    public void checkWriteSetting() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (!Settings.System.canWrite(this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + this.getPackageName()));
                    startActivityForResult(intent, WRITE_SETTINGS_PERMISSION);
                }
            }
        } catch (Exception e) {

        }
    }
    /**
     * Called from onCreate; its body is empty.
     */
    public void fullUI() {


    }

    /**
     * super.onBackPressed is never called, so back never finishes this activity directly; it
     * always opens ExitActivity, after the shared interstitial if that is ready.
     */
    @Override
    public void onBackPressed() {

        try {
            // Back uses only the shared ad; there is no on-demand load here, so no dialog appears
            // on back.
            if (!ringtone_home_intertial.equalsIgnoreCase("11") && HelperResizer.interstitialAd.isLoaded()) {
                MyApp.needToShow = true;
                HelperResizer.interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        MyApp.needToShow = false;
                        HelperResizer.loadInterstitial(getApplicationContext());
                        startActivity(new Intent(Home.this, ExitActivity.class));
                    }
                });

                HelperResizer.interstitialAd.show();

            } else {
                // If the shared ad is not ready, it is reloaded only when idle, and ExitActivity
                // opens at once.
                if (HelperResizer.interstitialAd != null && !HelperResizer.interstitialAd.isLoaded() && !HelperResizer.interstitialAd.isLoading()) {
                    HelperResizer.loadInterstitial(getApplicationContext());
                }
                startActivity(new Intent(Home.this, ExitActivity.class));
            }
        } catch (Exception e) {
            // On any exception, such as a null shared ad, ExitActivity still opens, but the shared
            // ad is not reloaded.
            startActivity(new Intent(Home.this, ExitActivity.class));
        }

    }
    /**
     * Scales a length from a 720-pixel-wide reference to this screen using integer arithmetic; for
     * example, c = 314 at width 720 gives 314, and at width 1080 gives 471.
     */
    public int getCountWidth(int c) {
        return width * c / 720;
    }

    /**
     * The same scaling for heights against a 1280-pixel reference; for example, c = 40 at height
     * 1920 gives 60.
     */
    public int getCountHeight(int c) {
        return height * c / 1280;
    }
    /**
     * Returns true only when there is an active network and it reports connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        // Despite its name, `wifi` holds the default active network of any type, the same value as
        // activeNetworkInfo.
        NetworkInfo wifi = connectivityManager.getActiveNetworkInfo();
        if (wifi != null && wifi.isConnected()) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Hides the ad holder, registers the headline, body, call-to-action, icon, stars and
     * advertiser views with the native ad view, and then starts the load. The registration has to
     * come before populateNativeAdView reads those views back.
     */
    private void initNativeAdvanceAds() {
        flNativeAds = findViewById(R.id.flNativeAds);
        // GONE takes the holder out of the layout, so the screen shows no empty space if no ad
        // arrives.
        flNativeAds.setVisibility(View.GONE);
        nativeAdView = findViewById(R.id.ad_view);
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
        // Loading starts only after every asset view is registered.
        loadNativeAds();
    }
    /**
     * Copies the ad's text, icon and rating into the registered views, then hands the ad to the
     * view. The casts expect the headline and body to be TextViews, the call-to-action a Button,
     * the icon an ImageView and the stars a RatingBar.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();

        // The VideoController calls methods on this object when events occur in the video lifecycle.
        vc.setVideoLifecycleCallbacks(new com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Headline, body and call-to-action are set with no null check; only the icon and star
        // rating are treated as optional.
        TextView headlineView = (TextView) adView.getHeadlineView();
        TextView bodyView = (TextView) adView.getBodyView();
        Button callToActionView = (Button) adView.getCallToActionView();

        headlineView.setText(nativeAd.getHeadline());
        bodyView.setText(nativeAd.getBody());
        callToActionView.setText(nativeAd.getCallToAction());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        NativeAd.Image icon = nativeAd.getIcon();

        // INVISIBLE keeps the icon's space in the layout, so other assets do not shift when an ad
        // has no icon.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // A missing rating hides the stars the same way; a present rating is passed to the
        // RatingBar as a float.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

    }
    /**
     * Builds an AdLoader for the home native unit with video that starts unmuted, then sends one
     * consent-aware request. A loaded ad makes the holder visible and fills it.
     */
    private void loadNativeAds() {

        // setStartMuted(false) means a video ad in this slot plays with sound.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        // The loader is stored in the field before loadAd runs, because the loaded callback reads
        // adLoader.isLoading().
        adLoader = new AdLoader.Builder(this, ringtone_home_native)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(@NonNull UnifiedNativeAd unifiedNativeAd) {
                        // The ad is shown only once the loader is no longer loading; with the
                        // single request below, that is when the request has finished.
                        if (!adLoader.isLoading()) {
                            // The ad is kept in the static field and then shown; the holder
                            // becomes visible at this point and at no other.
                            unifiedNativeAd1 = unifiedNativeAd;
                            flNativeAds.setVisibility(View.VISIBLE);
                            populateNativeAdView(unifiedNativeAd1, nativeAdView);
                        }
                    }
                }).withAdListener(new AdListener() {
                    // Failure only writes a log line; the holder stays GONE, because visibility
                    // changes only on a successful load.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("BHKTNDTCH_MainActivity", "The previous native ad failed to load. Attempting to"
                                + " load another.");
                    }
                }).withNativeAdOptions(adOptions).build();

        // The single request for the native ad; the ad request comes from ConsentSDK.
        adLoader.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Help.FS2 runs on every resume, including returns from the screens and ads opened here.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Help.FS2(this);
    }

    /**
     * Creates a new interstitial for the home-back unit and starts loading it at once; each call
     * replaces interstitialAd1.
     */
    private void loadInterstitialExit() {
        interstitialAd1 = new InterstitialAd(this);

        interstitialAd1.setAdUnitId(ringtone_homeback_intertial);
        interstitialAd1.loadAd(ConsentSDK.getAdRequest(this));
    }
    /**
     * Returns false at the first permission that is not granted. For example, checking
     * READ_CONTACTS and CAMERA with only READ_CONTACTS granted returns false on CAMERA. It returns
     * true below API 23, or when context or permissions is null, without checking anything.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Builds the path NameRingtone under the public Music directory and creates it if it is
     * missing.
     */
    private void CraeteDirectory() {

        // Adding "/NameRingtone" to the Music path gives the folder that later code in this class
        // refers to as folder.
        folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MUSIC) + "/NameRingtone");
        if (!folder.exists()) {
            // mkdirs also creates any missing parent folders; its boolean result is not checked.
            folder.mkdirs();
        }
    }

    /**
     * From API 23 up, if this app is not exempt from battery optimization, it opens the system
     * request for this package and returns false. Otherwise it returns true.
     */
    private boolean checkOptimization() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = getApplicationContext().getPackageName();
            PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
            if (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(packageName)) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                // The user's answer comes after this call, so false means the exemption was
                // missing at the time of the check, not that it was refused.
                startActivity(intent);
                return false;
            }
        }
        return true;
    }
    /**
     * Returns true only when all six permissions are granted; otherwise it requests the full
     * permision array at once and returns false.
     */
    public boolean checkAllPermission() {

        if (ContextCompat.checkSelfPermission(this, READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, RECEIVE_BOOT_COMPLETED) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }


        // The request uses code 1000, its outcome comes back later in a callback, and permissions
        // already granted are included in the request again.
        ActivityCompat.requestPermissions(this, permision, 1000);
        return false;


    }
}
