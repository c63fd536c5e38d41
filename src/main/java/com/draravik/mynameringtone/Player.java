/*
 * Plays one audio file whose path arrives in the "audiourl" intent extra, with a seek bar and
 * elapsed and total time labels, and offers share, delete and set-as-ringtone actions. onCreate
 * prepares a MediaPlayer synchronously, and a Handler-posted runnable polls its position every 500
 * ms while playback runs; the play, delete, share and set-as buttons all pause and stop that
 * polling before acting. The content URI used for sharing, shareuri, is found by a MediaStore
 * query in ThumbAudio and replaced when a contact assignment inserts a new row. Banner and
 * interstitial ad unit ids are read from the "bdcPref" preferences, and leaving the screen shows
 * the interstitial when one has loaded.
 */
package com.draravik.mynameringtone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.draravik.lyricalvideostatusmakerorig.R;
import com.draravik.mynameringtone.main.CreateContactList;
import com.draravik.mynameringtone.main.Help1;
import com.draravik.mynameringtone.main.AsyncFol.MyUtils;
import com.draravik.mynameringtone.main.Utils.ContentUtill;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.concurrent.TimeUnit;

/**
 * The seek bar listener is used only on release, in onStopTrackingTouch; the other two callbacks
 * are empty.
 */
public class Player extends Activity implements SeekBar.OnSeekBarChangeListener  {
	/**
	 * Null until ThumbAudio finds a matching MediaStore row or Set_AssignContact inserts one; the
	 * share button sends whatever it holds.
	 */
	Uri shareuri;
	TextView  txt_file;
	Context context;
	ImageButton btnPlayVideo, btn_back;
	TextView tvStartVideo, tvEndVideo, btn_share, btnsetas, btn_delete;
	SeekBar seekVideo;
	MediaPlayer mMediaPlayer;
	String videoPath = "";
	/**
	 * Tracks whether this screen started playback; the play button toggles it, and completion and
	 * the action buttons set it back to false.
	 */
	boolean isPlay = false;
	/**
	 * Track length in milliseconds, 0 until the prepared listener runs; the seek runnable compares
	 * positions against it.
	 */
	int duration = 0;
	Handler handler = new Handler();
	private SharedPreferences sharedPreferences;
	AdView adView;
	private FrameLayout adContainerView;
	InterstitialAd interstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.act_ringtone_player);
		// Holds the ad unit ids, so it must be assigned before loadInterstitial and loadBanner
		// read it below.
		sharedPreferences = getSharedPreferences("bdcPref", MODE_PRIVATE);
		context = Player.this;
		
		// Screen size is stored in Help1 before any Help1.setSize or Help1.w call later in this
		// method.
		Help1.width = getResources().getDisplayMetrics().widthPixels;
		Help1.height = getResources().getDisplayMetrics().heightPixels;
		
		loadInterstitial();
		
		
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		
		loadBanner();
		
		// Allow file:// URIs to be passed to other apps on API 24+
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			try {
				Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
				m.invoke(null);
			} catch (Exception e) { e.printStackTrace(); }
		}

		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		btnPlayVideo =  (ImageButton) findViewById(R.id.btnPlayVideo);
		videoPath = getIntent().getStringExtra("audiourl");
		txt_file = (TextView) findViewById(R.id.txt_file);
		try {
			// A null path makes new File throw; the empty catch then leaves the label unchanged.
			File file = new File(videoPath);
			// Only the text before the first dot is shown, so "song.v2.mp3" displays as "song".
			String[] nameParts = file.getName().split("\\.");
			txt_file.setText(nameParts[0]);
	   } catch (Exception e) {
		}
	
		seekVideo = (SeekBar) findViewById(R.id.sbVideo);
		seekVideo.setOnSeekBarChangeListener(this);
		tvStartVideo = (TextView) findViewById(R.id.tvStartVideo);
		tvEndVideo = (TextView) findViewById(R.id.tvEndVideo);
		mMediaPlayer = new MediaPlayer();
		// prepare() is synchronous; on failure the toast shows, onBackPressed stops the player and
		// may show an ad, and the return skips every listener and button setup below.
		try {
			mMediaPlayer.setDataSource(videoPath);
			mMediaPlayer.prepare();
		} catch (Exception e) {
			Toast.makeText(context, "Error Loading", Toast.LENGTH_SHORT).show();
			onBackPressed();
			return;
		}
		
		
		Log.e("", "=====Enter OLd==== "+Uri.parse(videoPath));
		
		btnPlayVideo.setOnClickListener(onclickplayvideo);
		
		// Returning true marks the error as handled, which by the MediaPlayer contract keeps the
		// completion listener from firing on errors.
		mMediaPlayer.setOnErrorListener(new OnErrorListener() {		
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				return true;
			}
		});
		
		mMediaPlayer.setOnPreparedListener(new OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The seek bar range is the duration in milliseconds, so progress values are
				// playback positions; 185000 ms shows "03:05" at the end label.
				duration = mMediaPlayer.getDuration();
				seekVideo.setMax(duration);
				tvStartVideo.setText("00:00");
				try {
					tvEndVideo.setText(formatTimeUnit(duration) + "");
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		
		// Resetting the seek bar to 0 matters because the play button seeks to the seek bar
		// progress, so the next tap restarts from the beginning.
		mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {			
			@Override
			public void onCompletion(MediaPlayer mp) {
				btnPlayVideo.setBackgroundResource(R.drawable.play_button);
				mMediaPlayer.seekTo(0);
				seekVideo.setProgress(0);
				tvStartVideo.setText("00:00");
				handler.removeCallbacks(seekrunnable);
				isPlay = false;
			}
		});
		
		btn_delete = (TextView) findViewById(R.id.btn_delete);
		btn_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Playback is paused and polling stopped first, so no position updates run while
				// the confirmation dialog is open.
				if(isPlay)
				{
					mMediaPlayer.pause();
					handler.removeCallbacks(seekrunnable);	
					btnPlayVideo.setBackgroundResource(R.drawable.play_button);
					isPlay= false;
				}

			    Delete();
			}
		});
		
		btn_share = (TextView) findViewById(R.id.btn_share);
		btn_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isPlay)
				{
					mMediaPlayer.pause();
					handler.removeCallbacks(seekrunnable);	
					btnPlayVideo.setBackgroundResource(R.drawable.play_button);
					isPlay= false;
				}
				try {
					       Intent shareintent = new Intent(android.content.Intent.ACTION_SEND);
		                   shareintent.setType("audio/*");
		                   shareintent.putExtra(Intent.EXTRA_STREAM, shareuri);
		                   startActivity(Intent.createChooser(shareintent, "Share File"));
					}
							catch (Exception e)
					{
						Log.d("EEE", "Error : ");
					}			
			}
		});
		
		btnsetas = (TextView) findViewById(R.id.btnsetas);
		btnsetas.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(isPlay)
				{
					mMediaPlayer.pause();
					handler.removeCallbacks(seekrunnable);	
					btnPlayVideo.setBackgroundResource(R.drawable.play_button);
					isPlay= false;
				}
				// Shows the menu built in onCreateContextMenu; this works only because the view is
				// registered on the next line.
				openContextMenu(v);
			}
		});
		registerForContextMenu(btnsetas);
		
		btnsetas.setTypeface(Typeface.createFromAsset(getAssets(), "arial.ttf"));
		
		// Looks up the MediaStore row for this path to set shareuri before the user can press
		// share.
		ThumbAudio(Player.this, videoPath);
		
		ImageView logo = (ImageView) findViewById(R.id.logo);
		
		TextView tvto = (TextView) findViewById(R.id.toolbar_title);
		tvto.setTypeface(Typeface.createFromAsset(getAssets(), "arial.ttf"));
		btn_share.setTypeface(Typeface.createFromAsset(getAssets(), "arial.ttf"));
		btn_delete.setTypeface(Typeface.createFromAsset(getAssets(), "arial.ttf"));
		
		// The numbers are layout sizes handed to Help1 together with the screen size stored at the
		// top of onCreate.
		Help1.setSize(btn_back, 80, 80, false);
		Help1.setSize(btn_share, 452, 186, false);
		Help1.setSize(btn_delete, 452, 186, false);
		btn_share.setPadding(Help1.w(180), 0, 0, 0);
		btn_delete.setPadding(Help1.w(180), 0, 0, 0);
		
		Help1.setSize(logo, 736, 684, false);
		Help1.setSize(btnPlayVideo, 100, 100, false);
		Help1.setSize(btnsetas, 546, 162, false);

	}
	
	/**
	 * Item ids 0 and 1 added here are the cases matched in onContextItemSelected.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		LayoutInflater li = getLayoutInflater();
		View cont_header = li.inflate(R.layout.popup_title, null);
		
		TextView txt_title= (TextView)cont_header.findViewById(R.id.txt_display_title);
		sharedPreferences = getSharedPreferences("bdcPref", MODE_PRIVATE);
		
		txt_title.setText("Set As Ringtone");
	   	menu.setHeaderView(cont_header);
	   	menu.add(0, 0, 0, "Set as Default Ringtone");
	   	menu.add(0, 1, 0, "Assign to Contact");
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch(item.getItemId())
		{
			case 0 :
				Set_Ringtone(videoPath);
				return true;
			case 1 :
				Set_AssignContact(videoPath);
				return true;
			default :
				return super.onContextItemSelected(item);
		}
	}
	
	/**
	 * Delegates to Help1 with TYPE_RINGTONE so the file becomes the default ringtone.
	 */
	public void Set_Ringtone(String itemPath) {
		Help1.SetAsRingtoneOrNotification(this, new File(itemPath), RingtoneManager.TYPE_RINGTONE);
	}
	
	/**
	 * Replaces any MediaStore row for this path with a fresh one flagged as a ringtone, keeps its
	 * URI as shareuri, and opens CreateContactList with the URI string under "mp3Uri". For
	 * "/sdcard/x/tone.mp3", mFileName is "tone.mp3".
	 */
	public void Set_AssignContact(String itemPath) {

		String mFileName = itemPath.substring(itemPath.lastIndexOf("/") + 1);
		// The file name without its last extension, so "tone.mp3" becomes "tone". It is stored
		// as the media TITLE.
		String title = mFileName.substring(0, mFileName.lastIndexOf("."));

		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, itemPath);
		values.put(MediaStore.MediaColumns.TITLE, title);
		values.put(MediaStore.MediaColumns.SIZE, new File(itemPath).length());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.ARTIST,getResources().getString(R.string.app_name));
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);
		try {
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(itemPath);
			// Deleting rows with the same DATA path first means the insert below leaves a single
			// row for the file.
			this.getContentResolver().delete(uri,
					MediaStore.MediaColumns.DATA + "=?", new String[] { itemPath });
			Uri mUri = getApplicationContext().getContentResolver().insert(
					uri, values);
			Log.e("", "=====Enter ====" + mUri);
			shareuri = mUri;
			try {
				Intent mIntent = new Intent(getApplicationContext(),
						CreateContactList.class);
				// If insert returned null, toString throws here and the inner catch only logs the
				// message.
				mIntent.putExtra("mp3Uri", mUri.toString());
				startActivity(mIntent);
			} catch (Exception e) {
				Log.e("RintonrMaker",
						"Couldn't open Choose Contact window");
			}

		} catch (Exception e) {
			Log.e("", "Error" + e.getMessage());
		}
	}

	
	/**
	 * Sizes are scaled from a 720x1280 layout: on a 1080-pixel-wide screen the box is 1080 * 556 /
	 * 720 = 834 px wide.
	 */
	private void showDoneDialog() {
		LayoutInflater inflter = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View convertView = inflter.inflate(R.layout.dialog_done, null);
		final Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
		dialog.setContentView(convertView);
		
		ImageView btndone = (ImageView) convertView.findViewById(R.id.ivdoned);
		TextView tvdone= (TextView) convertView.findViewById(R.id.tvdone);
		LinearLayout lineardone = (LinearLayout) convertView.findViewById(R.id.lineardone);
		lineardone.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels * 556 / 720;
		lineardone.getLayoutParams().height = getResources().getDisplayMetrics().heightPixels * 280 / 1280;
		tvdone.setPadding(getResources().getDisplayMetrics().widthPixels * 25 / 720,0, getResources().getDisplayMetrics().widthPixels * 25 / 720,0);
		btndone.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels * 191 / 720;
		btndone.getLayoutParams().height = getResources().getDisplayMetrics().heightPixels * 81 / 1280;
		btndone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	/**
	 * Seeking only when the touch ends avoids one seek per drag step; when paused, the play button
	 * later seeks to this same progress.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int progress = seekBar.getProgress();
		mMediaPlayer.seekTo(progress);
		try {
			tvStartVideo.setText(formatTimeUnit(progress)+"");
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Minutes come from whole minutes and seconds from the remainder: 185000 ms gives 3 minutes
	 * and 185 - 180 = 5 seconds, "03:05". Minutes do not wrap at 60, so 3725000 ms gives "62:05".
	 */
	public static String formatTimeUnit(long millis) throws ParseException {
		return String.format("%02d:%02d",
				TimeUnit.MILLISECONDS.toMinutes(millis),
				TimeUnit.MILLISECONDS.toSeconds(millis)
				- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
	}
	 
	 /**
	  * Resuming seeks to the seek bar progress first, so a drag made while paused takes effect;
	  * the first poll runs 500 ms after start.
	  */
	 OnClickListener onclickplayvideo = new OnClickListener() {	
		@Override
		public void onClick(View v) {
			if(isPlay)
			{
				mMediaPlayer.pause();
				handler.removeCallbacks(seekrunnable);		
				btnPlayVideo.setBackgroundResource(R.drawable.play_button);
			}	
			else {
				mMediaPlayer.seekTo(seekVideo.getProgress());
				mMediaPlayer.start();
				handler.postDelayed(seekrunnable, 500);
				btnPlayVideo.setBackgroundResource(R.drawable.pause_icon);
			}
			isPlay = !isPlay;
		}
	};
	
	/**
	 * Reposts itself every 500 ms while the player is playing. It stops when the position equals
	 * duration exactly or when playback has stopped, in which case the bar jumps to the end.
	 */
	Runnable seekrunnable = new Runnable() {		
		@Override
		public void run() {
			if(mMediaPlayer.isPlaying()){
				int currentPosition = mMediaPlayer.getCurrentPosition();
				seekVideo.setProgress(currentPosition);
				try {
					tvStartVideo.setText(formatTimeUnit(currentPosition)+"");
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (currentPosition == duration) {
					seekVideo.setProgress(0);
					btnPlayVideo.setBackgroundResource(R.drawable.play_button);
					tvStartVideo.setText("00:00");
					handler.removeCallbacks(seekrunnable);
				} else {
					handler.postDelayed(seekrunnable, 500);
				}
			}
			else{
				seekVideo.setProgress(duration);
				try {
					tvStartVideo.setText(formatTimeUnit(duration)+"");
				} catch (ParseException e) {
					e.printStackTrace();
				}
				handler.removeCallbacks(seekrunnable);
			}
		}
	};
	
    /**
     * Asks for confirmation; on confirm it deletes the file, then its MediaStore row, then closes
     * the screen. If the file no longer exists, confirming only closes the dialog.
     */
    public void Delete()
    {
	   	new AlertDialog.Builder(this)  
  	    .setTitle(getResources().getString(R.string.ays))
  	    .setMessage(getResources().getString(R.string.delete_msg))
  	    .setPositiveButton(getResources().getString(R.string.delete),new DialogInterface.OnClickListener() {
  	        @Override
  	        public void onClick(DialogInterface dialog, int which) {
  	        	File k = new File(videoPath);
  	        	if(k.exists())
               	{
  	        		k.delete();
  	        		
  	        		try{
  	        			Uri mUri = MediaStore.Audio.Media.getContentUriForPath(videoPath);
  	        			Log.e("", "=====Enter ====" + mUri);
  	        	  		Player.this.getContentResolver().delete(mUri, MediaStore.MediaColumns.DATA + "=?", new String[] { videoPath });
               }			
               			catch (Exception e) {
               				
  	        		}	        	
  	        		// The screen closes after the file delete even when the row delete throws.
  	        		finish();
  	        	}
  	        	
                 	}

		})
  	   .setNegativeButton(getResources().getString(R.string.cancel),new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
              }
          }).setCancelable(true).show();
	}	
    
    /**
     * Finds MediaStore rows whose DATA contains the path (LIKE "%path%"), sorted by _ID from
     * highest to lowest. The loop overwrites shareuri on each row, so the last row, the lowest
     * _ID, wins: with ids 42 and 17, shareuri ends in 17.
     */
    public void ThumbAudio(final Context context, final String path) {
		Uri mainUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		
		String[] projection = { MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media._ID, };

		String selection = MediaStore.Audio.Media.DATA + "  like ?";
		String[] selectionArgs = new String[] { "%" + path + "%" };
		String orderby = " " + MediaStore.Audio.Media._ID + " DESC";

		Cursor result = managedQuery(mainUri, projection, selection,selectionArgs, orderby);

		int count = result.getCount();
		Log.e("", "count" + count);
		// With no matching rows shareuri keeps its previous value.
		if (count > 0) {
			result.moveToFirst();
			for (int i = 0; i < count; i++) {
				
				String id = ContentUtill.getLong(result);

				Uri mUri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
				Log.e("", "=== uri ===" + mUri);
				shareuri = mUri;
				result.moveToNext();
			}
		}
	}
    
    private void loadBanner() {
		adContainerView = (FrameLayout) findViewById(R.id.ad_view_container);
		adView = new AdView(this);
		// "11" is used as the unit id when the preference key is absent.
		adView.setAdUnitId(sharedPreferences.getString("banner_player", "11"));
		adContainerView.addView(adView);
		AdSize adSize = getAdSize();
		adView.setAdSize(adSize);
		// Start loading the ad in the background.
		adView.loadAd(ConsentSDK.getAdRequest(this));
	}
	
	/**
	 * The adaptive banner API expects a width in dp, so pixels are divided by density: 1080 px at
	 * density 2.75 gives 392 dp after the cast.
	 */
	private AdSize getAdSize() {
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;
		int adWidth = (int) (widthPixels / density);

		// Now that we have the width, we can get the adaptive banner ad size.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}
    
    /**
     * The player is paused and reset before the ad, so audio stops at once. With a loaded
     * interstitial the screen finishes only when the ad closes, and MyApp.needToShow stays true
     * while it shows; otherwise it leaves straight away.
     */
    @Override
   	public void onBackPressed() {
   		mMediaPlayer.pause();
   		mMediaPlayer.reset();
   		if (interstitialAd.isLoaded()) {
   			MyApp.needToShow = true;
   			interstitialAd.setAdListener(new AdListener() {
   				@Override
   				public void onAdClosed() {
   					MyApp.needToShow = false;
   					MyUtils.isFromScreen = 0;
   					finish();
   				}
   			});
   			interstitialAd.show();
   		} else {
   			MyUtils.isFromScreen = 0;
   			super.onBackPressed();
   			finish();
   		}
   	}

   	@Override
   	protected void onDestroy() {
   		super.onDestroy();
   		// The progress polling reads the player, so it stops before the player is released.
   		handler.removeCallbacks(seekrunnable);
   		mMediaPlayer.release();
   	}

   	/**
   	 * Loading runs in the background; until it completes, isLoaded in onBackPressed is false and
   	 * leaving the screen skips the ad.
   	 */
   	private void loadInterstitial() {
   		interstitialAd = new InterstitialAd(this);
   		interstitialAd.setAdUnitId(sharedPreferences.getString("fullscreen_player", "11"));
   		interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
   	}
	
}
