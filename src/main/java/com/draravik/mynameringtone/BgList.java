/*
 * Lets the user choose a background image, either from a two-column grid of images bundled in the
 * app's assets or from the device gallery. Both routes save the chosen bitmap through
 * Helper.saveBgBitmap, store the returned path in preferences under Constant.finalImage and then
 * open EffectList. onCreate makes the window fullscreen, starts Mobile Ads and adds an adaptive
 * banner. It then reads the screen size before init builds the grid, because the grid spacing is
 * derived from the width. Gallery picks come back through onActivityResult, which tries a file
 * path first and then the content stream.
 */
package com.draravik.mynameringtone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.io.InputStream;

import util.AssetAdapter;
import util.Constant;
import util.Helper;
import util.RVGridSpacing;
import util.RecyclerTouchListener;
import util.Sp;

public class BgList extends AppCompatActivity  {

    TextView header;
    ImageView ivmore;
    int width, height;
    Context context;
    /**
     * Asset subfolder listed by the adapter; item paths come back with an "/android_asset/" prefix
     * that the click handler strips.
     */
    String bg_folder = "background";
    AssetAdapter adapter;

    RecyclerView rcv;

    private FrameLayout adContainerView;
    /**
     * Request code handed to the picker; onActivityResult does not compare it, so every result is
     * handled the same way.
     */
    int REQUEST_GALLERY = 101;
    AdView adView;
    private SharedPreferences sharedPreferences;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg_list);
        sharedPreferences = getSharedPreferences("bdcPref", Context.MODE_PRIVATE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context = BgList.this;


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);

        adView.setAdUnitId(MySplash.banner_bglist);
        adContainerView.addView(adView);
        // The banner view must already be attached to its container, because loadBanner sizes it
        // before requesting an ad.
        loadBanner();
        ivmore = (ImageView) findViewById(R.id.ivoption);
        header = (TextView) findViewById(R.id.my_header_text);
        rcv = (RecyclerView) findViewById(R.id.rcvbg);
        // width and height must be set before init runs, since getCountWidth scales from width;
        // with width still 0 the grid margin would be 0.
        width = Helper.getWidth(context);
        height = Helper.getHeight(context);
        fullUI();
        init();
    }

    public void fullUI() {

    }

    public void init() {
        header.setText(R.string.background);

        ivmore.setImageResource(R.drawable.btn_gallery);

        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "roboto_condensed.ttf");
        header.setTypeface(typeface);
        rcv.setLayoutManager(new GridLayoutManager(context, 2));
        // Gives 25 units of a 720-px-wide reference layout in real pixels, e.g. 1080 * 25 / 720 =
        // 37 px.
        int margin = getCountWidth(25);
        // The span count of 2 matches the GridLayoutManager, so the spacing lines up with the
        // columns.
        rcv.addItemDecoration(new RVGridSpacing(2, margin, true));
        adapter = new AssetAdapter(context, bg_folder, true);
        rcv.setAdapter(adapter);
        rcv.addOnItemTouchListener(new RecyclerTouchListener(context, rcv, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                String p = adapter.getItem(position).getPath();
                // Turns the adapter's asset URL path into the asset-relative form, such as
                // "background/<name>", that Helper.getBitmapFromAsset opens.
                p = p.replaceAll("/android_asset/", "");
                Bitmap b = Helper.getBitmapFromAsset(context, p);
                // The asset is copied to a saved file so that EffectList can read one path from
                // preferences, exactly as on the gallery route.
                String path = Helper.saveBgBitmap(context, b);
                Sp.saveString(getApplicationContext(), Constant.prefname, Constant.finalImage, path);
                startActivity(new Intent(context, EffectList.class));

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    public void back(View v) {
        onBackPressed();
    }

    public void chooseImage(int requestCode) {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, requestCode);
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Uri selectedImage = data.getData();
            // An empty path comes back when the provider returns no cursor or no file path; the
            // image is then read through the provider itself.
            String filePath = getRealPathFromURI(selectedImage);
            // A missing path or an unreadable file makes decodeFile return null, which triggers
            // the stream fallback below.
            Bitmap b = BitmapFactory.decodeFile(filePath);
            if (b == null) {
                // try-with-resources closes the stream; if opening or reading throws IOException,
                // b stays null.
                try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
                    b = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Both the path read and the stream read failed, so nothing is saved and EffectList is
            // not opened.
            if (b == null) {
                Toast.makeText(context, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                return;
            }
            // Same save, store and open sequence as a grid click.
            String path = Helper.saveBgBitmap(context, b);
            Sp.saveString(getApplicationContext(), Constant.prefname, Constant.finalImage, path);
            startActivity(new Intent(context, EffectList.class));
        } else if (resultCode == RESULT_CANCELED) {
            Toast.makeText(context, "Cancelled image load", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Looks up the DATA column for the picked content URI and returns the first row's value, or ""
     * when the query yields no cursor; managedQuery ties the cursor's lifecycle to the activity.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String existImgPath = "";
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, projection, null, null, null);
        if (cursor != null) {
            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            existImgPath = cursor.getString(column_index_data);
        }
        return existImgPath;
    }

    /**
     * Click handler for the header icon, which init sets to the gallery button, so a tap opens the
     * image picker.
     */
    public void option(View v) {
        chooseImage(REQUEST_GALLERY);
    }

    /**
     * Scales a size given for a 720-px-wide reference layout to this screen's width; integer
     * division truncates.
     */
    public int getCountWidth(int size) {
        return (width * size) / 720;
    }

    /**
     * Scales a size given for a 1280-px-tall reference layout, e.g. a height of 1920 and a size of
     * 100 give 150.
     */
    public int getCountHeight(int size) {
        return (height * size) / 1280;
    }
    private void loadBanner() {
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * The anchored adaptive banner needs its width in dp, not in pixels.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converting pixels to dp truncates, e.g. 1080 / 2.625 = 411.43 becomes 411.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
