/*
 * Plays one audio file whose path arrives in the "audiourl" intent extra, and offers share, delete
 * and set-as-ringtone actions for it under an adaptive banner ad. onCreate reads the path and
 * prepares a MediaPlayer synchronously. It then wires the buttons and looks up the file's
 * MediaStore row so shareuri can go to the share intent. Playback state lives in isPlay, duration
 * and the shared Handler: starting play posts seekrunnable every 500 ms to mirror the player
 * position onto the seek bar and time label, and every pause path removes it. The player is reset
 * on back and released in onDestroy after the polling is removed.
 */
package com.draravik.mynameringtone.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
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
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.draravik.mynameringtone.MySplash;
import com.draravik.mynameringtone.R;
import com.draravik.mynameringtone.main.Utils.ContentUtill;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.concurrent.TimeUnit;

/**
 * Also acts as the listener for the sbVideo seek bar, so the three SeekBar callbacks below all
 * belong to that one bar.
 */
public class Player2 extends Activity implements SeekBar.OnSeekBarChangeListener {
    ImageButton btn_back, btnPlayVideo;
    TextView btnsetas;

    TextView tvStartVideo, tvEndVideo;


    TextView txt_file;

    /**
     * Absolute file path taken from the "audiourl" extra; the player, the title label, both
     * MediaStore lookups and the delete action all use it.
     */
    String videoPath = "";
    MediaPlayer mMediaPlayer;
    SeekBar seekVideo;
    /**
     * True while playback runs from this screen; each pause path and the completion listener set
     * it back to false together with the play icon.
     */
    boolean isPlay = false;
    /**
     * Track length in milliseconds, used as the seek bar maximum and as the end point checked by
     * seekrunnable.
     */
    int duration = 0;
    /**
     * Created when the activity is constructed on the main thread, so seekrunnable runs there and
     * may touch views directly.
     */
    Handler handler = new Handler();
    TextView btn_share;
    /**
     * Content URI sent with the share intent; ThumbAudio and Set_AssignContact set it, and it
     * stays null if neither found nor inserted a row.
     */
    Uri shareuri;
    TextView btn_delete;
    Context context;
    AdView adView;
    private FrameLayout adContainerView;
    /**
     * Overwritten from preferences by getOnlineIds, as is appopen; "11" is the default when no
     * value is stored.
     */
    public static String fullscreen_player2="11";
    SharedPreferences sharedPreferences1;
    SharedPreferences.Editor myEdit;
    public static String appopen="11";
    private SharedPreferences sharedPreferences;



    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_ringtone_player);
        // Must be assigned before getOnlineIds runs, because that method reads from this field.
        sharedPreferences = getSharedPreferences("bdcPref", MODE_PRIVATE);
        context = this;
        // The screen size is stored in Help1 before the Help1.setSize and Help1.w calls at the end
        // of onCreate.
        Help1.width = getResources().getDisplayMetrics().widthPixels;
        Help1.height = getResources().getDisplayMetrics().heightPixels;
        getOnlineIds();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });
        loadBanner();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Allow file:// URIs to be passed to other apps
            try {
                // The method is looked up by name through reflection and invoked with a null
                // receiver because it is static; if the lookup or call throws, the trace is
                // printed and setup continues.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btnPlayVideo = (ImageButton) findViewById(R.id.btnPlayVideo);
        videoPath = getIntent().getStringExtra("audiourl");
        txt_file = findViewById(R.id.txt_file);

        try {
            // The label shows the file name up to its first dot, e.g. "/x/my.tone.mp3" gives "my";
            // a null path throws inside the try and leaves the label unchanged.
            File file = new File(videoPath);
            String[] nameParts = file.getName().split("\\.");
            txt_file.setText(nameParts[0]);
        } catch (Exception e) {
        }


        seekVideo = (SeekBar) findViewById(R.id.sbVideo);
        seekVideo.setOnSeekBarChangeListener(this);

        tvStartVideo = (TextView) findViewById(R.id.tvStartVideo);
        tvEndVideo = (TextView) findViewById(R.id.tvEndVideo);

        mMediaPlayer = new MediaPlayer();
        try {
            // prepare() is synchronous, so the player is ready after this line; any failure shows
            // a toast, leaves through onBackPressed and returns before the buttons get listeners.
            mMediaPlayer.setDataSource(videoPath);
            mMediaPlayer.prepare();
        } catch (Exception e) {
            Toast.makeText(context, "Error Loading", Toast.LENGTH_SHORT).show();
            onBackPressed();
            return;
        }
        Log.e("", "=====Enter OLd==== " + Uri.parse(videoPath));
        btnPlayVideo.setOnClickListener(onclickplayvideo);
        // Returning true marks the error as handled, so the completion listener is not called for
        // it.
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int
                    extra) {
                return true;
            }
        });
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The duration in milliseconds becomes the seek bar range, so progress values map
                // straight to positions for seekTo.
                duration = mMediaPlayer.getDuration();
                seekVideo.setMax(duration);

                tvStartVideo.setText("00:00");
                try {
                    tvEndVideo.setText("" + formatTimeUnit(duration));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Resets the player and UI to the start and clears isPlay, so the next tap on play
                // starts from position 0.
                btnPlayVideo.setBackgroundResource(R.drawable.play_button);
                mMediaPlayer.seekTo(0);
                seekVideo.setProgress(0);

                tvStartVideo.setText("00:00");
                handler.removeCallbacks(seekrunnable);
                isPlay = false;
            }
        });

        /*-------Delete Button Start--------*/
        btn_delete = findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback is paused first, with polling removed and the play icon restored, so
                // isPlay matches the player while the dialog is open.
                if (isPlay) {
                    mMediaPlayer.pause();
                    handler.removeCallbacks(seekrunnable);
                    btnPlayVideo.setBackgroundResource(R.drawable.play_button);
                    isPlay = false;
                }
                Delete();

            }
        });
        /*-------Delete Button End--------*/

        /*-------Share Button Start--------*/
        btn_share = findViewById(R.id.btn_share);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pause step as the delete button, so sound stops before the chooser opens.
                if (isPlay) {
                    mMediaPlayer.pause();
                    handler.removeCallbacks(seekrunnable);
                    btnPlayVideo.setBackgroundResource(R.drawable.play_button);
                    isPlay = false;
                }
                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("audio/*");
                    // shareuri comes from ThumbAudio or Set_AssignContact; a failure to launch the
                    // chooser is only logged.
                    share.putExtra(Intent.EXTRA_STREAM, shareuri);
                    startActivity(Intent.createChooser(share, "Share File"));
                } catch (Exception e) {
                    Log.d("EEE", "Error : ");
                }
            }
        });
        /*-------Share Button End--------*/

        /*-------Selct_As Button Start--------*/
        btnsetas = findViewById(R.id.btnsetas);
        btnsetas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPlay) {
                    mMediaPlayer.pause();
                    handler.removeCallbacks(seekrunnable);
                    btnPlayVideo.setBackgroundResource(R.drawable.play_button);
                    isPlay = false;
                }
                // Opens the menu registered below on this same view; onCreateContextMenu builds it
                // and onContextItemSelected handles the choice.
                openContextMenu(view);
            }
        });
        registerForContextMenu(btnsetas);
        /*-------Selct_As Button End--------*/

        btnsetas.setTypeface(Typeface.createFromAsset(getAssets(), "arial.ttf"));

        // Runs during onCreate before any tap can arrive, so shareuri is filled from MediaStore in
        // time for a share.
        ThumbAudio(this, videoPath);

        ImageView ivLogo = findViewById(R.id.logo);
        TextView txtTitle = findViewById(R.id.toolbar_title);

        txtTitle.setTypeface(Typeface.createFromAsset(getAssets(), "arial.ttf"));
        btn_share.setTypeface(Typeface.createFromAsset(getAssets(), "arial.ttf"));
        btn_delete.setTypeface(Typeface.createFromAsset(getAssets(), "arial.ttf"));
        Help1.setSize(btn_back, 80, 80, false);

        Help1.setSize(btn_share, 452, 186, false);
        Help1.setSize(btn_delete, 452, 186, false);
        btn_share.setPadding(Help1.w(180), 0, 0, 0);
        btn_delete.setPadding(Help1.w(180), 0, 0, 0);
        Help1.setSize(ivLogo, 736, 684, false);
        Help1.setSize(btnPlayVideo, 100, 100, false);
        Help1.setSize(btnsetas, 546, 162, false);


    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The inflated header replaces the default title; item ids 0 and 1 here are the cases
        // switched on in onContextItemSelected.
        View header = getLayoutInflater().inflate(R.layout.popup_title, null);
        TextView tv = header.findViewById(R.id.txt_display_title);
        tv.setText("Set As Ringtone");
        menu.setHeaderView(header);
        menu.add(0, 0, 0, "Set as Default Ringtone");
        menu.add(0, 1, 0, "Assign to Contact");
    }

    @SuppressLint("NonConstantResourceId")
    public boolean onContextItemSelected(MenuItem item) {
        // Ids other than 0 and 1 fall through to the superclass.
        switch (item.getItemId()) {
            case 0:
                Set_Ringtone(videoPath);
                return true;

            case 1:
                Set_AssignContact(videoPath);
                return true;
        }
        return super.onContextItemSelected(item);
    }

    public void Set_Ringtone(String path) {
        // Delegates to Help1 with TYPE_RINGTONE to make the file the default ringtone.
        Help1.SetAsRingtoneOrNotification(this, new File(path), RingtoneManager.TYPE_RINGTONE);
    }

    public void Set_AssignContact(String path) {
        String audioName, audioTitle;
        // The title is the name between the last slash and the last dot, e.g.
        // "/sdcard/Tones/Ravi.mp3" gives "Ravi.mp3" and then "Ravi"; a name with no dot makes
        // lastIndexOf return -1 and substring throw before the try block.
        audioName = path.substring(path.lastIndexOf("/") + 1);
        audioTitle = audioName.substring(0, audioName.lastIndexOf("."));
        Boolean isRingtone = true, isNotification = false, isAlarm = false;
        Boolean isMusic = false;
        // The row is flagged as a ringtone only, with the app name as artist and the size from
        // File.length(), which is 0 when the file is missing.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.TITLE, audioTitle);
        values.put(MediaStore.MediaColumns.SIZE, new File(path).length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, isRingtone);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, isNotification);
        values.put(MediaStore.Audio.Media.IS_ALARM, isAlarm);
        values.put(MediaStore.Audio.Media.IS_MUSIC, isMusic);
        try {
            Uri Contenturi = MediaStore.Audio.Media.getContentUriForPath(path);
            ContentResolver resolver = getContentResolver();
            // Any existing row with the same DATA path is removed first, so the insert leaves one
            // row for this file and returns a fresh URI.
            resolver.delete(Contenturi, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
            Uri newUri = getApplicationContext().getContentResolver().insert(Contenturi, values);
            Log.e("", "=====Enter ====" + newUri);

            // The new URI also replaces the share target, so a later share sends this row.
            shareuri = newUri;
            try {
                Intent intent = new Intent(getApplicationContext(), CreateContactList.class);
                // The contact screen receives the URI as a string extra named "mp3Uri"; a null
                // insert result throws here and is logged by the inner catch.
                intent.putExtra("mp3Uri", newUri.toString());
                startActivity(intent);
            } catch (Exception exception) {
                Log.e("RintonrMaker", "Couldn't open Choose Contact window");
            }
        } catch (Exception e) {
            Log.e("", "Error" + e.getMessage());
        }
    }

    private void showDoneDialog() {
        LayoutInflater inflater = (LayoutInflater)
                this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View alertLayout = inflater.inflate(R.layout.dialog_done, null);
        //Creating custom popup dialog
        final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        dialog.setContentView(alertLayout);
        ImageView ivok;
        TextView tvdone;
        LinearLayout linearLayout;
        ivok = alertLayout.findViewById(R.id.ivdoned);
        tvdone = alertLayout.findViewById(R.id.tvdone);
        linearLayout = alertLayout.findViewById(R.id.lineardone);

        // Sizes scale from a 720 by 1280 layout: on a 1080 by 1920 screen the box is 1080*556/720
        // = 834 px wide and 1920*280/1280 = 420 px high.
        linearLayout.getLayoutParams().width = (getResources().getDisplayMetrics().widthPixels * 556) / 720;
        linearLayout.getLayoutParams().height = (getResources().getDisplayMetrics().heightPixels * 280) / 1280;
        tvdone.setPadding((getResources().getDisplayMetrics().widthPixels * 25) / 720, 0, (getResources().getDisplayMetrics().widthPixels * 25) / 720, 0);
        ivok.getLayoutParams().width = (getResources().getDisplayMetrics().widthPixels * 191) / 720;
        ivok.getLayoutParams().height = (getResources().getDisplayMetrics().heightPixels * 81) / 1280;
        // Within the layout, only the OK image dismisses the dialog.
        ivok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking happens only when the drag ends, since onProgressChanged is empty; the label
        // then shows the chosen position.
        int progress = seekBar.getProgress();
        mMediaPlayer.seekTo(progress);
        try {
            tvStartVideo.setText("" + formatTimeUnit(progress));

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    View.OnClickListener onclickplayvideo = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!isPlay) {
                // Starts from the seek bar position, so a drag made while paused takes effect,
                // then begins polling after 500 ms.
                mMediaPlayer.seekTo(seekVideo.getProgress());
                mMediaPlayer.start();
                handler.postDelayed(seekrunnable, 500);
                btnPlayVideo.setBackgroundResource(R.drawable.pause_icon);
            } else {
                mMediaPlayer.pause();
                handler.removeCallbacks(seekrunnable);
                btnPlayVideo.setBackgroundResource(R.drawable.play_button);
            }
            // Flipped after either branch, so each tap toggles between playing and paused.
            isPlay = !isPlay;
        }
    };

    /**
     * Gives minutes and the leftover seconds, e.g. 125000 ms is 2 minutes and 125 - 120 = 5
     * seconds, printed as "02:05"; 100 minutes or more print three digits. The body throws no
     * ParseException, but callers must catch it because it is declared.
     */
    public static String formatTimeUnit(long timeInMillisec) throws ParseException {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(timeInMillisec),
                TimeUnit.MILLISECONDS.toSeconds(timeInMillisec) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMillisec))
        );
    }

    /**
     * Polls every 500 ms while playing, copying the position to the seek bar and label; each run
     * reposts itself, so removeCallbacks is what stops the chain.
     */
    Runnable seekrunnable = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer.isPlaying()) {
                int time = mMediaPlayer.getCurrentPosition();
                seekVideo.setProgress(time);
                try {
                    tvStartVideo.setText("" + formatTimeUnit(time));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Reaching exactly the duration resets the bar and label and ends the chain
                // instead of reposting.
                if (time == duration) {
                    seekVideo.setProgress(0);
                    btnPlayVideo.setBackgroundResource(R.drawable.play_button);

                    tvStartVideo.setText("00:00");
                    handler.removeCallbacks(seekrunnable);

                } else {
                    handler.postDelayed(seekrunnable, 500);
                }
            } else {
                // Once the player is not playing, the bar and label are set to the full duration
                // and the chain ends.
                seekVideo.setProgress(duration);
                try {
                    tvStartVideo.setText("" + formatTimeUnit(duration));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                handler.removeCallbacks(seekrunnable);

            }
        }
    };


    public void Delete() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.ays))
                .setMessage(getResources().getString(R.string.delete_msg))
                .setPositiveButton(getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        File file = new File(videoPath);
                        // Nothing happens when the file is already gone: the dialog closes and the
                        // screen stays open.
                        if (file.exists()) {
                            file.delete();
                            try {
                                Uri Contenturi = MediaStore.Audio.Media.getContentUriForPath(videoPath);
                                Log.e("", "=====Enter ====" + Contenturi);
                                ContentResolver resolver = getContentResolver();
                                // Removes the MediaStore row whose DATA matches the deleted path;
                                // any exception here is swallowed.
                                resolver.delete(Contenturi, MediaStore.MediaColumns.DATA + "=?", new String[]{videoPath});
                            } catch (Exception e) {
                            }
                            // The screen closes after the file delete even when the media delete
                            // throws.
                            finish();
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .setCancelable(true)
                .show();
    }

        /**
         * Finds MediaStore rows whose DATA contains audioPath anywhere, newest _id first, and
         * builds a content URI from the segment ContentUtill.getLong returns for each row.
         */
        public void ThumbAudio(Context context, String audioPath) {
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] filePathColumn = {MediaStore.MediaColumns.DATA, MediaStore.Audio.Media._ID};
            Cursor cursor = managedQuery(uri, filePathColumn, MediaStore.MediaColumns.DATA + "  like ?", new String[]{"%" + audioPath + "%"}, " _id DESC");
            int count = cursor.getCount();
            Log.e("", "count" + count);
            if (count > 0) {
                cursor.moveToFirst();
                // Each row overwrites shareuri, so after the loop it holds the last row read, the
                // one with the smallest _id: with ids 42 and 17 it ends as .../17. With no rows,
                // shareuri keeps its old value.
                for (int i = 0; i < count; i++) {
                    Uri songUri = Uri.withAppendedPath(uri, ContentUtill.getLong(cursor));
                    Log.e("", "=== uri ===" + songUri);
                    shareuri = songUri;
                    cursor.moveToNext();
                }
            }

        }
        private void loadBanner() {

            adContainerView = findViewById(R.id.ad_view_container);
            adView = new AdView(this);
            // The ad unit id is read from the static MySplash.banner_player2 field at this moment.
            adView.setAdUnitId(MySplash.banner_player2);
            // The view joins the container before its size is set and the request is loaded.
            adContainerView.addView(adView);
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);
            AdRequest adRequest = ConsentSDK.getAdRequest(Player2.this);
            adView.loadAd(adRequest);

        }

        private AdSize getAdSize() {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // Adaptive banners take a width in dp, so pixels are divided by density: 1080 px at
            // density 3.0 gives 360.
            int adWidth = (int) (widthPixels / density);

            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        }


    @Override

    public void onBackPressed() {
        // Pausing and resetting stop the sound before the activity closes; the player is released
        // later in onDestroy.
        mMediaPlayer.pause();
        mMediaPlayer.reset();

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress polling reads the player, so it stops before the player is released.
        handler.removeCallbacks(seekrunnable);
        mMediaPlayer.release();
    }

    private void getOnlineIds() {
        sharedPreferences1 = getSharedPreferences("bdcPref", MODE_PRIVATE);


        myEdit = sharedPreferences1.edit();

        // Both values come from the "bdcPref" file, the same one sharedPreferences1 opens, and
        // fall back to "11" when the key is absent.
        fullscreen_player2 = sharedPreferences.getString("fullscreen_player2", "11");
        appopen = sharedPreferences.getString("appopen", "11");



    }
    }
