/*
 * Shows a screen of effect rows and turns the user's choice into either a saved GIF or a
 * live-wallpaper setup. Effects 1–3 open the editor and, once it returns, encode the edited image
 * as a one-frame GIF plus a PNG in the directory from Helper.getGifDir, then open a preview.
 * Effects 4–9 store an animation number and open the system live-wallpaper chooser for
 * AnimWallpaper. The effect field carries the choice across the editor round trip, and
 * onActivityResult decodes the saved image into bitmap and calls applyEffect. The GifThread
 * AsyncTask does the encoding, reading list_bitmap, width, height and current from the activity.
 */
package com.draravik.mynameringtone;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.waynejo.androidndkgif.GifEncoder;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import service.AnimWallpaper;

import util.Constant;
import util.Helper;
import util.Sp;

public class EffectList extends AppCompatActivity {
	TextView header;
	ImageView ivmore;
	Context context;
	private FrameLayout adContainerView;
	AdView adView;

	/**
	 * Row containers; forUI sizes them from the screen size.
	 */
	LinearLayout lspin,lzoom,lsh,lmq,lhy,lhmq;
	TextView tvspin,tvzoom,tvsh,tvmq,tvhy,tvhmq;
	/**
	 * Progress overlay, shown while work runs and hidden when it ends or fails.
	 */
	RelativeLayout relpbar;
	/**
	 * Request code that onActivityResult matches to recognise the editor's result.
	 */
	int REQUEST_EDIT = 101;
	/**
	 * Last effect number picked; effect1-3 set it before the editor opens, onActivityResult reads
	 * it back, and GifThread puts it in file names.
	 */
	int effect = 1;
	String font = "roboto_condensed.ttf";
	Typeface tf;
    /**
     * Frames handed to the GIF encoder; applyEffect fills it with exactly one frame.
     */
    ArrayList<Bitmap> list_bitmap = new ArrayList<>();
	/**
	 * bitmap is the decoded edited image; bitres caches its copy scaled to width x height and is
	 * reset whenever a new image arrives.
	 */
	Bitmap bitmap, bitres;
	int frameDelayMs = 100;
	/**
	 * Screen size in pixels; it is both the GIF size and the base that getCountWidth and
	 * getCountHeight scale from.
	 */
	int width, height;
	File gifDir, f_final;
	/**
	 * Timestamp taken once in init, so files written during one activity instance differ only by
	 * effect number, and repeating an effect reuses the same names.
	 */
	long current;
	private SharedPreferences sharedPreferences;
	/**
	 * Replaced by a fresh instance on every loadInterstitial call.
	 */
	InterstitialAd interstitialAd;
	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context so ViewPump can intercept view inflation for this activity.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_effect_list);
		context = this;
		// Must run before loadInterstitial, which reads the ad unit id from these preferences.
		sharedPreferences = getSharedPreferences("bdcPref", Context.MODE_PRIVATE);
		loadInterstitial();
		// The completion callback is empty, so the ad requests made just before and after this
		// call do not wait for it.
		MobileAds.initialize(
				EffectList.this,
				new OnInitializationCompleteListener() {
					@Override
					public void onInitializationComplete(InitializationStatus initializationStatus) {}
				});
		loadBanner();

		ivmore = findViewById(R.id.ivoption);
		header = findViewById(R.id.my_header_text);
		relpbar = findViewById(R.id.relpbar);
		lhmq = findViewById(R.id.linearhmarq);
		lhy = findViewById(R.id.linearhybrid);
		lmq = findViewById(R.id.linearmarquee);
		lsh = findViewById(R.id.linearshufall);
		lspin = findViewById(R.id.linearspin);
		lzoom = findViewById(R.id.linearzoom);
		tvhmq = findViewById(R.id.tvhmarq);
		tvhy = findViewById(R.id.tvhybrid);
		tvmq = findViewById(R.id.tvmarquee);
		tvsh = findViewById(R.id.tvshufall);
		tvspin = findViewById(R.id.tvspin);
		tvzoom =  findViewById(R.id.tvzoom);


		// Both values must be set before forUI, whose size helpers multiply by them.
		width = Helper.getWidth(context);
		height = Helper.getHeight(context);

		forUI();
		init();
	}
	public void forUI() {
		// With width 1080, a 672-unit design width becomes 1080*672/720 = 1008 px.
		LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(getCountWidth(672), getCountHeight(155));
		rp.setMargins(getCountWidth(29),getCountHeight(29),getCountWidth(19),0);
		lspin.setLayoutParams(rp);


		// One params object is shared by the five remaining rows, so a change to it affects all of
		// them.
		rp = new LinearLayout.LayoutParams(getCountWidth(672), getCountHeight(155));
		rp.setMargins(getCountWidth(29),getCountHeight(14),getCountWidth(19),0);
		lzoom.setLayoutParams(rp);
		lsh.setLayoutParams(rp);
		lmq.setLayoutParams(rp);
		lhy.setLayoutParams(rp);
		lhmq.setLayoutParams(rp);

		lspin.setPadding(getCountWidth(5),getCountHeight(5),getCountWidth(15),getCountHeight(15));
		lzoom.setPadding(getCountWidth(5),getCountHeight(5),getCountWidth(15),getCountHeight(15));
		lmq.setPadding(getCountWidth(5),getCountHeight(5),getCountWidth(15),getCountHeight(15));
		lhmq.setPadding(getCountWidth(5),getCountHeight(5),getCountWidth(15),getCountHeight(15));
		lhy.setPadding(getCountWidth(5),getCountHeight(5),getCountWidth(15),getCountHeight(15));
		lsh.setPadding(getCountWidth(5),getCountHeight(5),getCountWidth(15),getCountHeight(15));

	}
	public void init() {
		
		header.setText(R.string.effects);
		ivmore.setVisibility(View.INVISIBLE);
		// Stamp used in both output file names.
		current = System.currentTimeMillis();
		tf = Typeface.createFromAsset(getAssets(), font);

		header.setTypeface(tf);
		tvhmq.setTypeface(tf);
		tvhy.setTypeface(tf);
		tvmq.setTypeface(tf);
		tvsh.setTypeface(tf);
		tvspin.setTypeface(tf);
		tvzoom.setTypeface(tf);
	}

	/**
	 * Effects 1–3 only open the editor; the work happens when its result comes back.
	 */
	public void effect1(View view) {
		effect = 1;
		editImage();
	}

	public void effect2(View view) {
		effect = 2;
		editImage();
	}

	public void effect3(View view) {
		effect = 3;
		editImage();
	}

	/**
	 * If an interstitial is ready, the effect is applied only after the ad closes, and a new ad is
	 * loaded then; otherwise it applies at once. effect5–effect9 follow the same pattern with
	 * their own numbers.
	 */
	public void effect4(View v){
		if(interstitialAd.isLoaded()) {
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					effect = 4;
					applyEffect(effect);
					loadInterstitial();
				}
			});
			interstitialAd.show();
		}else {
			effect = 4;
			applyEffect(effect);
		}
	}
	public void effect5(View v){
		if(interstitialAd.isLoaded()) {
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					effect = 5;
					applyEffect(effect);
					loadInterstitial();
				}
			});
			interstitialAd.show();
		}else {
			effect = 5;
			applyEffect(effect);
		}
	}
	public void effect6(View v){
		if(interstitialAd.isLoaded()){
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					effect = 6;
					applyEffect(effect);
					loadInterstitial();
				}
			});
			interstitialAd.show();
		}else {
			effect = 6;
			applyEffect(effect);
		}
	}
	public void effect7(View v){
		if (interstitialAd.isLoaded()){
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					effect = 7;
					applyEffect(effect);
					loadInterstitial();
				}
			});
			interstitialAd.show();
		}else {
			effect = 7;
			applyEffect(effect);
		}
	}
	public void effect8(View v){
		if(interstitialAd.isLoaded()) {
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					effect = 8;
					applyEffect(effect);
					loadInterstitial();
				}
			});
			interstitialAd.show();
		}else {
			effect = 8;
			applyEffect(effect);
		}
	}
	public void effect9(View v){
		if (interstitialAd.isLoaded()){
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					effect = 9;
					applyEffect(effect);
					loadInterstitial();
				}
			});
			interstitialAd.show();
		}else {
			effect = 9;
			applyEffect(effect);
		}
	}

	/**
	 * Effects 1-3, called from onActivityResult, save the edited image as a GIF and a still PNG
	 * and open the preview. Effects 4-9 hand off to the live-wallpaper chooser. A failure hides
	 * the progress overlay and tells the user.
	 */
	private void applyEffect(int effect) {
		try {
			// Every branch except the GIF path hides the overlay again; for effects 1–3, GifThread
			// hides it when it finishes.
			relpbar.setVisibility(View.VISIBLE);
			frameDelayMs = 100;


			switch (effect) {
				case 1:
				case 2:
				case 3:
					// The edited image is the frame that GifThread encodes; the list is emptied
					// first, since GifThread recycles the frames it has written.
					list_bitmap.clear();
					// The frame is a fresh copy of bitres, so recycling it later leaves the cached
					// scaled image intact.
					list_bitmap.add(getBitmapNogif());
					// saveGif starts encoding only when bitmap is non-null.
					saveGif();
					break;
				case 4:
					relpbar.setVisibility(View.GONE);
					// The stored animation number is effect minus 3, so effect 4 stores 1 and
					// effect 9 stores 6, under Constant.animation in Constant.prefname.
					Sp.saveInt(context,Constant.prefname,Constant.animation,1);
					WallpaperManager manager1 = WallpaperManager
							.getInstance(getApplicationContext());
					try {
						// Clearing the current wallpaper can throw; the error is only logged so
						// the chooser still opens.
						manager1.clear();
					} catch (Exception e) {
						Helper.showLog("AAA",e.toString());
					}
					// The chooser is opened with AnimWallpaper preselected as the live-wallpaper
					// component.
					Intent i = new Intent(
							WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
							new ComponentName(this, AnimWallpaper.class));

					startActivity(i);
					break;
				case 5:
					relpbar.setVisibility(View.GONE);
					Sp.saveInt(context,Constant.prefname,Constant.animation,2);
					WallpaperManager manager2 = WallpaperManager.getInstance(getApplicationContext());
					try {
						manager2.clear();
					} catch (Exception e) {
						Helper.showLog("AAA",e.toString());
					}
					Intent i2 = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					i2.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,new ComponentName(this,AnimWallpaper.class));
					startActivity(i2);
					break;
				case 6:
					relpbar.setVisibility(View.GONE);
					Sp.saveInt(context,Constant.prefname,Constant.animation,3);
					WallpaperManager manager3 = WallpaperManager.getInstance(getApplicationContext());
					try {
						manager3.clear();
					} catch (Exception e) {
						Helper.showLog("AAA",e.toString());
					}
					Intent i3 = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					i3.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,new ComponentName(this,AnimWallpaper.class));
					startActivity(i3);
					break;
				case 7:
					relpbar.setVisibility(View.GONE);
					Sp.saveInt(context,Constant.prefname,Constant.animation,4);
					WallpaperManager manager4 = WallpaperManager.getInstance(getApplicationContext());
					try {
						manager4.clear();
					} catch (Exception e) {
						Helper.showLog("AAA",e.toString());
					}
					Intent i4 = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					i4.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,new ComponentName(this,AnimWallpaper.class));
					startActivity(i4);
					break;
				case 8:
					relpbar.setVisibility(View.GONE);
					Sp.saveInt(context,Constant.prefname,Constant.animation,5);
					WallpaperManager manager5 = WallpaperManager.getInstance(getApplicationContext());
					try {
						manager5.clear();
					} catch (Exception e) {
						Helper.showLog("AAA",e.toString());
					}
					Intent i5 = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					i5.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,new ComponentName(this,AnimWallpaper.class));
					startActivity(i5);
					break;
				case 9:
					relpbar.setVisibility(View.GONE);
					Sp.saveInt(context,Constant.prefname,Constant.animation,6);
					WallpaperManager manager6 = WallpaperManager.getInstance(getApplicationContext());
					try {
						manager6.clear();
					} catch (Exception e) {
						Helper.showLog("AAA",e.toString());
					}
					Intent i6 = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					i6.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,new ComponentName(this,AnimWallpaper.class));
					startActivity(i6);

					break;
				default:
					relpbar.setVisibility(View.GONE);
			}
		}catch (Exception e){
			relpbar.setVisibility(View.GONE);
			Helper.show(context, "Sorry! Failed to apply the effect");
		}
	}
	
	private void editImage() {
		// The editor's result comes back through onActivityResult with REQUEST_EDIT.
		Intent i = new Intent(context,Edit.class);
		startActivityForResult(i, REQUEST_EDIT);
	}
	private void saveGif() {
		if (bitmap != null) {
			GifThread gifThread = new GifThread();
			gifThread.execute();
		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_EDIT) {
			if (resultCode == RESULT_OK) {
				// Image path read from preferences under Constant.finalImage;
				// BitmapFactory.decodeFile returns null if the file cannot be decoded.
				String finalImg = Sp.getString(context, Constant.prefname,Constant.finalImage);
                bitmap = BitmapFactory.decodeFile(finalImg);
				// The cached scaled copy belongs to the previous image.
				bitres = null;
				applyEffect(effect);
			}
		}
	}
	public void back(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	public void nothing(View v) {}

    /**
     * Draws the cached screen-sized image and then the given bitmap stretched over it onto a new
     * ARGB_8888 canvas; the parameter shadows the field, so this.bitmap is the scaling source.
     * Returns null if memory runs out.
     */
    Bitmap getBitmapGif(Bitmap bitmap) {
        try {
            if (bitres == null) {
                bitres = Bitmap.createScaledBitmap(this.bitmap, width, height, false);
            }
            Bitmap b = Bitmap.createBitmap(bitres.getWidth(), bitres.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            // Scaled to the canvas size, since b has the same height as bitres.
            Bitmap map = Bitmap.createScaledBitmap(bitmap, b.getWidth(),bitres.getHeight(),false);
            canvas.drawBitmap(bitres, 0f, 0f, null);
            canvas.drawBitmap(map, 0f, 0f, null);
            return b;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Returns a new ARGB_8888 copy of the cached screen-sized image on every call, so callers may
     * recycle the result; builds the cache from this.bitmap on first use.
     */
    Bitmap getBitmapNogif() {
        if (bitres == null) {
        	bitres = Bitmap.createScaledBitmap(this.bitmap, width, height, false);
        }
        Bitmap b = Bitmap.createBitmap(bitres.getWidth(), bitres.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawBitmap(bitres, 0f, 0f, null);
        return b;
    }


	/**
	 * Encodes list_bitmap to a GIF and writes a PNG still on a background thread, then opens
	 * Preview on the UI thread.
	 */
	public class GifThread extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so gifDir is set before any file is
			// created.
			gifDir = new File(Helper.getGifDir(context));
			relpbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {

			// f_final is kept as a field because onPostExecute passes its path on.
			f_final = new File(gifDir, generoNombre());

			int width = EffectList.this.width;
			int height = EffectList.this.height;

			// create globalEncoder
			GifEncoder globalEncoder = new GifEncoder();
			try {
				// The encoder uses the screen size, the same size as bitres, so each frame matches
				// the GIF dimensions. If the file cannot be opened, the exception is printed and
				// encoding continues.
				globalEncoder.init(width, height,
						f_final.getAbsolutePath(),
						GifEncoder.EncodingType.ENCODING_TYPE_SIMPLE_FAST);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			globalEncoder.setDither(true);

			// Null frames are skipped; each frame is shown for frameDelayMs, 100 ms.
			for (Bitmap frame : list_bitmap) {
				if (frame != null) {
					globalEncoder.encodeFrame(frame, frameDelayMs);
				}
			}
			globalEncoder.close();

			// A second copy for the PNG, recycled once it is written.
			Bitmap map = getBitmapNogif();
			OutputStream outStream;
			try {
				File file = new File(gifDir, generoNombre2());
				outStream = new FileOutputStream(file);
				// PNG is lossless, so Android ignores the quality value of 80 here.
				map.compress(Bitmap.CompressFormat.PNG,80, outStream);
				outStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			map.recycle();

			return null;
		}

		/**
		 * For current 123 and effect 2, this gives "liveWallpaper123-2.gif"; generoNombre2 gives
		 * "simple123-2.png".
		 */
		private String generoNombre() {

			String nombre = "liveWallpaper" + current + "-"
					+ effect + ".gif";
			return nombre;
		}
		private String generoNombre2() {
			String nombre2 = "simple"+current+"-"+effect+".png";
			return nombre2;
		}

		@Override
		protected void onPostExecute(Void d) {
			// UI work is skipped when the activity is already finishing.
			if (!isFinishing()) {
				relpbar.setVisibility(View.GONE);

				// Frames are recycled only after encoding is done; applyEffect clears the list
				// before adding the next frame.
				for (Bitmap frame : list_bitmap) {
					if (frame != null) {
						frame.recycle();
					}
				}
				Log.e("GGG", f_final.getAbsolutePath());
				Intent i = new Intent(context, Preview.class);
				// Preview receives the GIF path in the "gif" extra.
				i.putExtra("gif",f_final.getAbsolutePath());
				startActivity(i);
			}
		}
	}
	/**
	 * Maps a value on a 720×1280 design grid to this screen. Integer division truncates: with
	 * height 1920, 155 gives 1920*155/1280 = 232.
	 */
	public int getCountWidth(int val) {
		return (width*val)/720;
	}
	public int getCountHeight(int val) {
		return (height*val)/1280;
	}
	/**
	 * Ad unit id comes from preferences, with "11" when the key is missing. Because every call
	 * makes a new instance, effect4–9 always attach their listener to the current ad.
	 */
	private void loadInterstitial() {
		interstitialAd = new InterstitialAd(EffectList.this);
		interstitialAd.setAdUnitId(sharedPreferences.getString("fullscreen_effectlist","11"));
		AdRequest adRequest = ConsentSDK.getAdRequest(EffectList.this);
		interstitialAd.loadAd(adRequest);
	}
	private void loadBanner() {
		adContainerView = (FrameLayout) findViewById(R.id.ad_view_container);
		adView = new AdView(EffectList.this);
		// Banner unit id is read from a static field on MySplash.
		adView.setAdUnitId(MySplash.banner_effectlist);
		adContainerView.addView(adView);
		AdSize adSize = getAdSize();
		adView.setAdSize(adSize);
		AdRequest adRequest = ConsentSDK.getAdRequest(EffectList.this);
		adView.loadAd(adRequest);
	}
	/**
	 * Adaptive banner width in dp is pixels divided by density: 1080 px at density 2.75 gives 392.
	 */
	private AdSize getAdSize() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;
		int adWidth = (int) (widthPixels / density);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(EffectList.this, adWidth);
	}
}
