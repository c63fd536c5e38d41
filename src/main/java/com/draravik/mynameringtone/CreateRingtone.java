/*
 * Builds a spoken name ringtone in one of two modes, chosen by the "text" intent extra. In text
 * mode, typed text is spoken by the text-to-speech engine between a chosen prefix and postfix,
 * with optional echo. In clip mode, a recorded clip is framed by spoken prefix and postfix audio.
 * Play previews the result, with a chosen background track on a second MediaPlayer; save and share
 * chain AsyncTasks, speech callbacks and audio helpers into an MP3 under the external NameRingtone
 * folder, register it in MediaStore, then open a player or share chooser. Steps pass results
 * through shared fields and fixed temp files in the app's files directory.
 */
package com.draravik.mynameringtone;

import aav.nexon.audiocutter.SongEditActivity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draravik.lyricalvideostatusmakerorig.R;
import com.draravik.mynameringtone.main.Help1;
import com.draravik.mynameringtone.main.HomeActivity;
import com.draravik.mynameringtone.main.Player2;
import com.draravik.mynameringtone.Ad_Folder.Ad_Echo;
import com.draravik.mynameringtone.Ad_Folder.Ad_bgmusic;
import com.draravik.mynameringtone.Ad_Folder.OnMyCommonItem;
import com.draravik.mynameringtone.main.AsyncFol.AsyncEcho;
import com.draravik.mynameringtone.main.AsyncFol.AsyncMergeMp3;
import com.draravik.mynameringtone.main.AsyncFol.Asyncmp3Overlay;
import com.draravik.mynameringtone.main.AsyncFol.MyUtils;
import com.draravik.mynameringtone.main.AsyncFol.OnCommonProgress;
import com.draravik.mynameringtone.main.Utils.ContentUtill;
import com.draravik.mynameringtone.main.Utils.MyStopWatch;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.czt.mp3recorder.MP3Recorder;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.zhouyou.view.seekbar.SignSeekBar;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

/**
 * The activity is its own TextToSpeech init listener, so onInit runs once the engine created in
 * onCreate is ready; language and voice are chosen only there.
 */
public class CreateRingtone extends Activity implements
        TextToSpeech.OnInitListener {

    /**
     * Static field for the speech engine; each onCreate replaces it with a new engine, and
     * onDestroy stops and shuts it down.
     */
    public static TextToSpeech txtspeech;
    ImageButton btn_back;
    TextView btn_save, btn_share, btn_play;
    /**
     * Reused for two different things: texttomp3 points it at a temp MP3 in the files directory,
     * while the save tasks point it at the NameRingtone directory before building a file path
     * under it.
     */
    File workFile;
    /**
     * Taken once in onCreate, so every save or share that builds its name from it gets the same
     * file name for the same text; checkFile removes the earlier file and its MediaStore row
     * before it is written again.
     */
    long cmills;
    int Enable_Text = 1;
    EditText edit_txt;
    TextView btn_prefix;
    /**
     * Holds the return of setOnUtteranceProgressListener, which is a status code, and the play
     * path passes it on as the utterance id string.
     */
    int uttrid = 0;
    LinearLayout laymain,layspeechrate,layecho,laymainecho,laybgvolume;
    ImageView btnrecord,btndeleterecord,btnecho,btnvoice;
    LinearLayout layedit,layvoice;
    TextView setbg,setbgvolume,setrecord;
    SeekbarVC seekrate,seekpitch;
    TextView toolbar_title,txt_refix,txt_phone;
    TextView btnfemale,btnmale,btn_set;
    ImageView setmale,setfemale,seticonbg,seticonspeechrate,seticonpitch;
    LinearLayout layprefix,laypostfix,layvolume,laybgmusic,laypitch;
    String custom_aftertext;
    Dialog dialog;
    SeekBar seekbgvolume,seekBarVolume;
    TextView textViewVolume;
    TextView btningain,btnoutgain,btndelay,btndecay;
    /**
     * Path of the chosen background track; empty means none, and every length() > 0 check in this
     * class branches on that.
     */
    String selbgmusic="";
    SignSeekBar seekingain,seekoutgain,seekdelay,seekdecay;
    /**
     * Shared builder for the full sentence to speak; the builders only append, so every caller
     * clears it with setLength(0) before starting a new sentence.
     */
    StringBuilder final_speak = new StringBuilder();
    Context cn = this;
    /**
     * Tag that setmalefemalevoice looks for inside voice names; the leading # keeps "#male" from
     * matching inside "#female".
     */
    private String maleoffemale = "#female";
    /**
     * True in text mode; decides which panels show and which of the two save tasks share starts.
     */
    Boolean istext = false;

    /**
     * Set only from the REQ_EFF result; the seek bars in click() change the engine directly
     * without updating these fields.
     */
    float rate=1,pitch=1;
    /**
     * 0 or 1, kept equal to btnecho's tag; 1 sends text synthesis through AsyncEcho before
     * playback or saving.
     */
    int echostate=0;
    //Echo
    String ingain="0.6",outgain="0.6",delay="110",decay="0.5";
    /**
     * File the voice is synthesized or merged into before any background overlay; the save tasks
     * set it, the echo step replaces it with its output path, and savesynth reads it.
     */
    String voicepath = "";

    /**
     * mediaPlayer plays the clip or the echo output and drives btnrecord's play and pause icons;
     * mediaPlayer1 plays only the background track.
     */
    MediaPlayer mediaPlayer,mediaPlayer1;
    /**
     * True only between a successful recorder start and stopRecording; the record button ignores
     * taps while it is set, and play takes the clip branch only when it is false.
     */
    Boolean recording=false;

    MyStopWatch stopWatch;
    /**
     * Last URI written by Set_Ringtone, scanMedia, ThumbAudio or find_uri; each share intent sends
     * whatever it holds at that moment.
     */
    Uri shareuri;
    InterstitialAd interstitialAd;

    private FrameLayout adContainerView;
    AdView adView;

    private SharedPreferences sharedPreferences;
    /**
     * Request codes for screens opened with startActivityForResult; onActivityResult tells the
     * replies apart by these values.
     */
    private static final int REQ_EFF = 12,REQ_PRE=13,REQ_POST=14,REQ_SPEECH_INPUT = 10,REQ_CUT=11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_createringtone);
        sharedPreferences = getSharedPreferences("bdcPref", Context.MODE_PRIVATE);
        // The listener is empty, and the banner and interstitial below load right away without
        // waiting for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        sharedPreferences = getSharedPreferences("bdcPref", Context.MODE_PRIVATE);
        loadBanner();
        loadInterstitial();
        istext = getIntent().getBooleanExtra("text",false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Creates a folder named after the app_name string; the save paths below write under
        // NameRingtone instead, which is created on the next line.
        String ExtstorageDirectory= Environment.getExternalStorageDirectory()+
                "/"+cn.getResources().getString(R.string.app_name);
        new File(ExtstorageDirectory).mkdirs();
        // The saves write under NameRingtone, which nothing else creates.
        new File(Environment.getExternalStorageDirectory() + "/NameRingtone").mkdirs();

        // Must be assigned before deletealltmp, which dereferences it; audio.mp3 in the files
        // directory is the clip that clip mode plays and merges.
        mainaudio = new File(getFilesDir(),"audio.mp3");
        cmills = System.currentTimeMillis();

        // Removes prefix, postfix, clip and temp files left from an earlier session, so a leftover
        // audio.mp3 cannot switch play and save into the clip branch.
        deletealltmp(true);

        // Engine setup completes asynchronously; onInit receives the result and only then sets
        // language and voice.
        txtspeech = new TextToSpeech(this, this);
        Enable_Text = 1;

        btn_back=(ImageButton)findViewById(R.id.btn_back);

        btn_save=(TextView)findViewById(R.id.btn_save);
        btn_share=(TextView)findViewById(R.id.btn_share);
        btn_play=(TextView)findViewById(R.id.btn_play);
        edit_txt=(EditText)findViewById(R.id.edit_txt);
        btn_prefix=(TextView)findViewById(R.id.btn_prefix);
        btnrecord=(ImageView)findViewById(R.id.btnrecord);
        btnvoice=(ImageView)findViewById(R.id.btnvoice);
        btndeleterecord=(ImageView)findViewById(R.id.btndeleterecord);
        layedit=(LinearLayout)findViewById(R.id.layedit);
        layvoice=(LinearLayout)findViewById(R.id.layvoice);
        setbg=(TextView)findViewById(R.id.setbg);
        seekrate=(SeekbarVC)findViewById(R.id.seekrate);
        seekpitch=(SeekbarVC)findViewById(R.id.seekpitch);
        layecho=(LinearLayout)findViewById(R.id.layecho);
        btnecho=(ImageView)findViewById(R.id.btnecho);
        seekingain=(SignSeekBar)findViewById(R.id.seekingain);
        seekoutgain=(SignSeekBar)findViewById(R.id.seekoutgain);
        seekdelay=(SignSeekBar)findViewById(R.id.seekdelay);
        seekdecay=(SignSeekBar)findViewById(R.id.seekdecay);
        laymainecho=(LinearLayout)findViewById(R.id.laymainecho);
        laymain=(LinearLayout)findViewById(R.id.laymain);
        setrecord=(TextView)findViewById(R.id.setrecord);

        toolbar_title=(TextView)findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.mnr));
        txt_refix=(TextView)findViewById(R.id.txt_refix);
        txt_refix.setText("Hey");
        btnfemale=(TextView)findViewById(R.id.btnfemale);
        btnmale=(TextView)findViewById(R.id.btnmale);
        setmale=(ImageView)findViewById(R.id.setmale);
        setfemale=(ImageView)findViewById(R.id.setfemale);
        txt_phone=(TextView)findViewById(R.id.txt_phone);
        btn_set=(TextView)findViewById(R.id.btn_set);
        layprefix=(LinearLayout)findViewById(R.id.layprefix);
        laypostfix=(LinearLayout)findViewById(R.id.laypostfix);
        layvolume=(LinearLayout)findViewById(R.id.layvolume);
        laybgmusic=(LinearLayout)findViewById(R.id.laybgmusic);
        seticonbg=(ImageView)findViewById(R.id.seticonbg);
        layspeechrate=(LinearLayout)findViewById(R.id.layspeechrate);
        seticonspeechrate=(ImageView)findViewById(R.id.seticonspeechrate);
        laypitch=(LinearLayout)findViewById(R.id.laypitch);
        seticonpitch=(ImageView)findViewById(R.id.seticonpitch);

        btningain=(TextView)findViewById(R.id.btningain);
        btnoutgain=(TextView)findViewById(R.id.btnoutgain);
        btndelay=(TextView)findViewById(R.id.btndelay);
        btndecay=(TextView)findViewById(R.id.btndecay);

        seekbgvolume=(SeekBar)findViewById(R.id.seekbgvolume);
        setbgvolume=(TextView)findViewById(R.id.setbgvolume);
        laybgvolume=(LinearLayout)findViewById(R.id.laybgvolume);



        // resize needs every view looked up above, and click and seekchange attach listeners to
        // them, so these calls must follow the lookups.
        resize();
        click();
        seekchange();

        btn_prefix.setTypeface(Typeface.createFromAsset(getAssets(),"arial.ttf"));
        btn_set.setTypeface(Typeface.createFromAsset(getAssets(),"arial.ttf"));

        btn_play.setTypeface(Typeface.createFromAsset(getAssets(),"arial.ttf"));
        btn_share.setTypeface(Typeface.createFromAsset(getAssets(),"arial.ttf"));
        btn_save.setTypeface(Typeface.createFromAsset(getAssets(),"arial.ttf"));


        // Both SeekbarVC bars span 0 to 2 in 0.1 steps and start at 1.0, the engine's normal rate
        // and pitch.
        seekrate.setMinVal(0);
        seekrate.setMaxVal(2);
        seekrate.setSteps(0.1f);
        seekrate.setProgress(1.0f);

        seekpitch.setMinVal(0);
        seekpitch.setMaxVal(2);
        seekpitch.setSteps(0.1f);
        seekpitch.setProgress(1.0f);

        // The toggle's starting state is the tag set in the layout. The tag is a String there and
        // becomes an Integer after the first toggle; toString() reads both.
        echostate=Integer.parseInt(btnecho.getTag().toString());
        setlayecho(echostate);

        // Text mode shows the text box and the echo panel; clip mode shows the voice row and hides
        // echo, because only text synthesis goes through AsyncEcho.
        if (istext){
            layedit.setVisibility(View.VISIBLE);
            layvoice.setVisibility(View.GONE);
            laymainecho.setVisibility(View.VISIBLE);
        }else{
            layedit.setVisibility(View.GONE);
            layvoice.setVisibility(View.VISIBLE);
            laymainecho.setVisibility(View.GONE);
        }

        // Starts the record row in its add-voice state: delete hidden, add icon shown, and the
        // add-voice label set.
        deleterecordVisiblityGone();


        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });

        Help1.setSize(btn_back, 80, 80, false);

        // Default postfix text; custom_aftertext mirrors it and is updated with every REQ_POST
        // result.
        txt_phone.setText("Your Phone is ringing , please answer the phone");
        custom_aftertext = "Your Phone is ringing , please answer the phone";
        // Postfix choices for the picker; "None" is a value the play and save code test for, to
        // leave the postfix out.
        final String[] spost = new String[]{"None","Your Phone is ringing , Please answer the phone",
                "Please answer the phone","Your phone is ringing","Please pick up call",
                "Someone is calling you, take your phone","Please receive your call",
                "Please check your phone, Call is receiving","Your phone is ringing please take a look"
        };

        btn_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Speech is stopped before the picker opens. The picker gets the list, ispre false
                // for postfix mode and the current choice, and returns the new text under
                // "prepost".
                if (txtspeech != null) {
                    txtspeech.stop();
                }
                String selected = txt_phone.getText().toString();
                ArrayList<String> list = new ArrayList<>(Arrays.asList(spost));
                startActivityForResult(new Intent(cn,PrePostFixPage.class)
                .putExtra("list",list)
                        .putExtra("ispre",false)
                .putExtra("selected",selected),REQ_POST);
            }
        });

        textViewVolume = (TextView) findViewById(R.id.textViewVolume);
        seekBarVolume = (SeekBar)findViewById(R.id.seekBarVolume);
        // The bar shows media volume as a percent of the stream maximum. Example: a maximum of 15
        // and a current level of 7 gives round(46.67) = 47.
        final AudioManager AM = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        final float maxvol = AM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float currentVol = AM.getStreamVolume(AudioManager.STREAM_MUSIC);
        seekBarVolume.setMax(100);
        final int round =Math.round(100 * currentVol / maxvol);
        seekBarVolume.setProgress(round);
        textViewVolume.setText(round+"%");
        seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {}
            public void onStartTrackingTouch(SeekBar seekBar) {}
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textViewVolume.setText(progress+"%");
                // Converts the percent back to a stream index: with a maximum of 15 at 47 percent,
                // 15*47/100 = 7.05 rounds to 7. Flags of 0 apply it without showing system volume
                // UI.
                int newVolume = Math.round(maxvol * progress / 100);
                AM.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);


            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (txtspeech != null) {
                    txtspeech.stop();
                }

                String txt = edit_txt.getText().toString().trim();

                // Save needs either a clip file or non-empty text; when both exist, the clip
                // branch wins.
                if (!mainaudio.exists() && txt.isEmpty()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_data), Toast.LENGTH_LONG).show();
                } else {
                    String prefix = txt_refix.getText().toString();
                    String postfix = txt_phone.getText().toString();

                    // Clip mode merges prefix, clip and postfix files; text mode speaks one
                    // sentence, so final_speak is emptied before its task appends to it.
                    if (mainaudio.exists()) {
                        new Save_RingToneVishal(prefix,postfix,false).execute();
                    }else{
                        final_speak.setLength(0);
                        new Save_RingTone(false).execute();
                    }

                }

            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (txtspeech != null) {
                    txtspeech.stop();
                }

                // Any background track still playing from a preview is stopped before the share
                // file is built.
                releasemedia1();

                // Share chooses the task by mode, not by whether a clip exists as save does.
                if (istext){
                    final_speak.setLength(0);
                    new Save_RingTone(true).execute();
                }else{
                    String prefix = txt_refix.getText().toString();
                    String postfix = txt_phone.getText().toString();
                    new Save_RingToneVishal(prefix,postfix,true).execute();
                }
            }
        });

        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(txtspeech != null && txtspeech.isSpeaking())
                {
                    txtspeech.stop();
                }
                pausemedia();

                // Emptied here because the text branch below appends the sentence to it.
                final_speak.setLength(0);
                String ExtstorageDirectory= Environment.getExternalStorageDirectory()+
                        "/"+cn.getResources().getString(R.string.app_name);
                new File(ExtstorageDirectory).mkdirs();

                // Looked up again on every tap, so a clip written after onCreate is seen.
                mainaudio = new File(getFilesDir(),"audio.mp3");

                String v = edit_txt.getText().toString().trim();
                // Three cases: nothing to play, a clip to frame with speech, or text to speak.
                // While a recording is running, the clip branch is skipped even if audio.mp3
                // exists.
                if (!mainaudio.exists() && v.isEmpty()){
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_data), Toast.LENGTH_LONG).show();
                }else if (mainaudio.exists() && !recording){
                    // The background track starts at once and runs under the whole preview; each
                    // path that ends the preview stops it with releasemedia1.
                    if (selbgmusic.length()>0){
                        initmedia1(selbgmusic, new OnMyMediaComplete() {
                            @Override
                            public void OnComplete() {

                            }
                        });
                    }

                    String prefix = txt_refix.getText().toString();
                    final String postfix = txt_phone.getText().toString();

                    if (txtspeech != null) {
                        // With prefix "None", the clip plays first and only the postfix is spoken
                        // after it.
                        if (prefix.equalsIgnoreCase("None")){
                            pausemedia();
                            initmedia(mainaudio.getAbsolutePath(), new OnMyMediaComplete() {
                                @Override
                                public void OnComplete() {

                                    // The listener is installed only after the clip ends. Its
                                    // return, a status code where SUCCESS is 0, is then used as
                                    // the postfix's utterance id.
                                    int id = txtspeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {

                                        @Override
                                        public void onStart(String s) {

                                        }

                                        @Override
                                        public void onDone(String s) {
                                            releasemedia1();
                                        }

                                        @Override
                                        public void onError(String s) {
                                        }
                                    });

                                    // With postfix "None" too, the preview ends with the clip, so
                                    // the background track is stopped here.
                                    if (!postfix.equalsIgnoreCase("None")) {
                                        callspeak(postfix,String.valueOf(id));
                                    }else{
                                        releasemedia1();
                                    }
                                }
                            });

                        }else{
                            // Chain: speak the prefix; on its onDone, play the clip; when the clip
                            // completes, speak the postfix; on that onDone, stop the background
                            // track. Each step installs the listener for the next one.
                            uttrid = txtspeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {

                                @Override
                                public void onStart(String arg0) {
                                    Log.e("AAA","tts start");
                                }

                                @Override
                                public void onDone(String arg0) {
                                    Log.e("AAA","tts done");
                                    pausemedia();
                                    initmedia(mainaudio.getAbsolutePath(), new OnMyMediaComplete() {
                                        @Override
                                        public void OnComplete() {

                                            if (!postfix.equalsIgnoreCase("None")) {
                                                int id = txtspeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {

                                                    @Override
                                                    public void onStart(String s) {

                                                    }

                                                    @Override
                                                    public void onDone(String s) {
                                                        releasemedia1();
                                                    }

                                                    @Override
                                                    public void onError(String s) {
                                                    }
                                                });
                                                callspeak(postfix,String.valueOf(id));
                                            }else{
                                                releasemedia1();
                                            }
                                        }
                                    });

                                }

                                @Override
                                public void onError(String arg0) {

                                    Log.e("AAA","tts error : "+ arg0);

                                }
                            });

                            // Starts the chain; callspeak uses QUEUE_FLUSH, so anything still
                            // queued in the engine is dropped first.
                            callspeak(prefix,String.valueOf(uttrid));
                        }
                    } else {
                        Log.e("", "===Not Present Speech");
                    }
                }else{

                    if (selbgmusic.length()>0){
                        initmedia1(selbgmusic, new OnMyMediaComplete() {
                            @Override
                            public void OnComplete() {

                            }
                        });

                    }

                    // Example: prefix "Hey", text "abc" and postfix "Please answer the phone" give
                    // "Hey abc Please answer the phone"; a "None" part adds neither its text nor
                    // its space.
                    if (!txt_refix.getText().toString().equalsIgnoreCase("None")) {
                        String prefix = txt_refix.getText().toString();
                        final_speak.append(prefix).append(" ");
                    }

                    String str = edit_txt.getText().toString();
                    final_speak.append(str);

                    if (!txt_phone.getText().toString().equalsIgnoreCase("None")) {
                        String postfix = txt_phone.getText().toString();
                        final_speak.append(" ").append(postfix);
                    }

                    if (txtspeech != null) {
                        final String s = final_speak.toString();
                        int id = txtspeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {

                            @Override
                            public void onStart(String arg0) {
                                Log.e("AAA","tts start");
                            }

                            @Override
                            public void onDone(String arg0) {
                                Log.e("AAA","tts done");

                                //echo effect
                                if (echostate==1) {
                                    // With echo on, onDone means the sentence was written to
                                    // audiotmp.mp3, not spoken. AsyncEcho writes audiooptmp.mp3
                                    // with the four echo values and hands back the output path as
                                    // obj, which is played; its end stops the background track.
                                    File mainaudiotmp = new File(getFilesDir(), "audiotmp.mp3");
                                    //check the file
                                    if (mainaudiotmp.exists()) {
                                        File audiooptmp = new File(getFilesDir(),"audiooptmp.mp3");
                                        new AsyncEcho(cn,mainaudiotmp.getAbsolutePath(),audiooptmp.getAbsolutePath(),ingain,
                                                outgain,delay,decay, new OnCommonProgress() {
                                            @Override
                                            public void OnComplete(Boolean ok, Object obj) {
                                                Log.e("AAA","Echo Success : "+ok+" "+obj);
                                                initmedia((String)obj, new OnMyMediaComplete() {
                                                    @Override
                                                    public void OnComplete() {
                                                        releasemedia1();
                                                    }
                                                });
                                            }
                                        }).execute();
                                    }

                                }else{
                                    // Without echo the sentence was spoken aloud, so the end of
                                    // speech also ends the background track.
                                    releasemedia1();
                                }

                            }

                            @Override
                            public void onError(String arg0) {

                                Log.e("AAA","tts error : "+ arg0);

                            }
                        });

                        // Echo needs a file to work on, so synthesis goes to audiotmp.mp3 instead
                        // of the speaker; the same listener handles both cases.
                        if(echostate==0) {
                            callspeak(s,String.valueOf(id));
                        }else{
                            File mainaudio = new File(getFilesDir(),"audiotmp.mp3");
                            callsynthesize(s,mainaudio.getAbsolutePath(),String.valueOf(id));
                        }

                    } else {
                        Log.e("", "===Not Present Speech");
                    }
                }

            }
        });

        // preset prefix options
        final String[] items = new String[]{"None","Hey","Hi","Mister","Miss"
                ,"Doctor","Dear","Excuse me","Officer","Detective","Colonel","Chief","What's up"};
        // Prefix picker: same screen as the postfix one, with ispre true, and its reply comes back
        // under REQ_PRE.
        btn_prefix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (txtspeech != null) {
                    txtspeech.stop();
                }
                String selected = txt_refix.getText().toString();
                ArrayList<String> list = new ArrayList<>(Arrays.asList(items));
                startActivityForResult(new Intent(cn,PrePostFixPage.class)
                        .putExtra("list",list)
                .putExtra("ispre",true)
                .putExtra("selected",selected),REQ_PRE);
            }
        });

        btnrecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ExtstorageDirectory= Environment.getExternalStorageDirectory()+
                        "/"+cn.getResources().getString(R.string.app_name);
                new File(ExtstorageDirectory).mkdirs();

                mainaudio = new File(getFilesDir(),"audio.mp3");
                // With a clip present and no recording running, the button toggles clip playback
                // and creates the player on the first tap; with no clip, it opens the recording
                // dialog. While recording, taps do nothing, and saving goes through the dialog's
                // button.
                if (mainaudio.exists() && !recording) {
                    if (mediaPlayer != null){
                        if (mediaPlayer.isPlaying()){
                            pausemedia();
                        }else {
                            playmedia();
                        }
                    }else{
                        initmedia(mainaudio.getAbsolutePath(), null);
                    }
                }else if (!recording){
                    displayrecordingDialog();
                }
            }
        });

        // Taps anywhere on the voice row act as taps on the record button.
        layvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnrecord.performClick();
            }
        });

    }

    /**
     * The main column's width scales with screen width as widthPixels*986/1080 in integer math:
     * 1080 gives 986 and 720 gives 657. The other views take the size pairs passed to MyUtils.
     */
    private void resize(){
        int width = (cn.getResources().getDisplayMetrics().widthPixels)*986/1080;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.MATCH_PARENT);
        laymain.setLayoutParams(params);

        LinearLayout.LayoutParams paramsL = MyUtils.getParamsL(cn,232,92);
        btn_prefix.setLayoutParams(paramsL);
        btn_set.setLayoutParams(paramsL);

        LinearLayout.LayoutParams paramsL1 = MyUtils.getParamsL(cn,898,126);
        layprefix.setLayoutParams(paramsL1);
        layedit.setLayoutParams(paramsL1);
        layvoice.setLayoutParams(paramsL1);
        laypostfix.setLayoutParams(paramsL1);

        LinearLayout.LayoutParams paramsL2 = MyUtils.getParamsL(cn,44,72);
        btnvoice.setLayoutParams(paramsL2);

        LinearLayout.LayoutParams paramsLSquare = MyUtils.getParamsLSquare(cn,90);
        btnrecord.setLayoutParams(paramsLSquare);
        btndeleterecord.setLayoutParams(paramsLSquare);

        // Row height scales with screen height as height*118/1920: 1920 gives 118, and 1280 gives
        // 151040/1920 = 78 after truncation.
        int height = cn.getResources().getDisplayMetrics().heightPixels;
        int calheight = height*118/1920;
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,calheight);
        layvolume.setLayoutParams(params1);
        laybgmusic.setLayoutParams(params1);
        layspeechrate.setLayoutParams(params1);
        laypitch.setLayoutParams(params1);
        laybgvolume.setLayoutParams(params1);

        LinearLayout.LayoutParams paramsL3 = MyUtils.getParamsLSquare(cn,90);
        seticonbg.setLayoutParams(paramsL3);
        seticonspeechrate.setLayoutParams(paramsL3);
        seticonpitch.setLayoutParams(paramsL3);

        LinearLayout.LayoutParams paramsL4 = MyUtils.getParamsL(cn,80,46);
        btnecho.setLayoutParams(paramsL4);


        LinearLayout.LayoutParams paramsL5 = MyUtils.getParamsL(cn,448,114);
        btningain.setLayoutParams(paramsL5);
        btndelay.setLayoutParams(paramsL5);
        btnoutgain.setLayoutParams(paramsL5);
        btndecay.setLayoutParams(paramsL5);

        LinearLayout.LayoutParams paramsL6 = MyUtils.getParamsL(cn,244,260);
        setfemale.setLayoutParams(paramsL6);
        setmale.setLayoutParams(paramsL6);

        LinearLayout.LayoutParams paramsL7 = MyUtils.getParamsL(cn,318,102);
        btn_play.setLayoutParams(paramsL7);
        btn_save.setLayoutParams(paramsL7);
        btn_share.setLayoutParams(paramsL7);
    }

    /**
     * 0 hides the echo values panel and shows the off icon; any other value shows the panel and
     * the on icon.
     */
    private void setlayecho(int i){
        if(i==0) {
            layecho.setVisibility(View.GONE);
            btnecho.setImageResource(R.drawable.off_toggle);
        }else{
            layecho.setVisibility(View.VISIBLE);
            btnecho.setImageResource(R.drawable.on_toggle);
        }
    }

    /**
     * Wires the echo value buttons, the echo toggle, background and voice pickers, speech input,
     * clip deletion and the rate and pitch bars.
     */
    private void click(){
        btningain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callEchoDialog(0);
            }
        });
        btnoutgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               callEchoDialog(1);
            }
        });
        btndelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callEchoDialog(2);
            }
        });
        btndecay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callEchoDialog(3);
            }
        });
        btnecho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds the state: it is flipped between 0 and 1, written back as an
                // Integer, and the panel and icon then follow it.
                echostate=Integer.parseInt(btnecho.getTag().toString());
                echostate=(echostate==0)?1:0;
                btnecho.setTag(echostate);
                setlayecho(echostate);
            }
        });

        setbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displaybgmusic();
            }
        });

        btnfemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maleoffemale = "#female";
                setmalefemalevoice();
            }
        });

        btnmale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maleoffemale = "#male";
                setmalefemalevoice();
            }
        });

        setmale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnmale.performClick();
            }
        });

        setfemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnfemale.performClick();
            }
        });

        btnvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promptSpeechInput();
            }
        });

        // Deleting audio.mp3 sends play and save back to the text branch, and the row returns to
        // its add-voice state.
        btndeleterecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mainaudio.exists()){
                    mainaudio.delete();
                }
                deleterecordVisiblityGone();
            }
        });

        // f is the bar's value in the 0 to 2 range; it goes to the engine at once, which exists
        // because onCreate builds it before calling click().
        seekrate.setOnSeekBarChangeListener(new SeekbarVC.OnMySeekChange() {
            @Override
            public void onChange(int i, float f) {
                txtspeech.setSpeechRate(f);
                Log.e("AAA","Speech Rate : "+f);
            }
        });

        seekpitch.setOnSeekBarChangeListener(new SeekbarVC.OnMySeekChange() {
            @Override
            public void onChange(int i, float f) {
                txtspeech.setPitch(f);
                Log.e("AAA","Pitch Rate : "+f);
            }
        });

    }

    /**
     * type 0 is in gain, 1 out gain, 2 delay, and any other value decay. Delay lists whole numbers
     * from 100 to 750 in steps of 10; the others list 0.1 up to about 1.0. A tap stores the chosen
     * string in the matching field, relabels its button and closes the dialog.
     */
    private void callEchoDialog(final int type){
        String heading="";
        if (type==0){
            heading = getResources().getString(R.string.in_gain);
        }else if (type==1){
            heading = getResources().getString(R.string.out_gain);
        }else{
            heading = getResources().getString(type == 2 ? R.string.delay : R.string.decay);
        }
        ArrayList<String> items = new ArrayList<>();
        if (type != 2) {
            generateArrayListRange(items,0.1f,1.09f,0.1f);
        }else{
            generateArrayListRange(items,100,750,10);
        }

        // This local shadows the dialog field, which keeps pointing at the recording dialog.
        Dialog dialog = new Dialog(cn);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_echo);

        LinearLayout laymain = (LinearLayout)dialog.findViewById(R.id.laymain);
        TextView settitle = (TextView)dialog.findViewById(R.id.settitle);
        settitle.setText(heading);
        int w = 822, h = 972;
        laymain.setLayoutParams(MyUtils.getParamsL(cn, w, h));

        RecyclerView recyclerView = (RecyclerView)dialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(cn,RecyclerView.VERTICAL,false));
        String selected = "";
        if (type == 0){
            selected = ingain;
        }else if (type == 1){
            selected = outgain;
        }else if (type == 2){
            selected = delay;
        }else{
            selected = decay;
        }

        // The current value is passed in as selected, so the adapter can mark it; only OnMyClick1
        // carries a choice.
        recyclerView.setAdapter(new Ad_Echo(cn,items,selected, new OnMyCommonItem() {
            @Override
            public void OnMyClick1(int i, Object o) {

                String value = (String)o;
                if (type==0){
                    ingain = value;
                    btningain.setText(getResources().getString(R.string.in_gain)+" "+ingain);
                }else if (type==1){
                    outgain = value;
                    btnoutgain.setText(getResources().getString(R.string.out_gain)+" "+outgain);
                }else if (type==2){
                    delay = value;
                    btndelay.setText(getResources().getString(R.string.delay)+" "+delay);
                }else{
                    decay = value;
                    btndecay.setText(getResources().getString(R.string.decay)+" "+decay);
                }

                dialog.dismiss();
            }

            @Override
            public void OnMyClick2(int i, Object o, Object o2) {

            }
        }));
        dialog.show();

    }

    /**
     * Each value passes through MyUtils.formatFloat before it is listed and before the next step
     * is added. The 1.09 end keeps a value near 1.0 inside the bound even when float addition
     * lands slightly above 1.0.
     */
    void generateArrayListRange(ArrayList<String> list,float st,float end,float per){
        while (st <= end) {
            st = MyUtils.formatFloat(st);
            list.add(String.valueOf(st));
            st+=per;
        }
    }

    /**
     * Inclusive of end when it is hit exactly: 100, 110 up to 750 gives 66 strings. If st starts
     * above end, nothing is added.
     */
    void generateArrayListRange(ArrayList<String> list,int st,int end,int per){
        while (st <= end) {
            list.add(String.valueOf(st));
            st+=per;
        }
    }

    /**
     * Moving the background volume bar updates its label and the live volume of any background
     * track that is playing.
     */
    void seekchange(){
        seekbgvolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setbgvolume.setText(progress+"%");
                setvolumemedia1(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
    /**
     * The adapter gets the current track name so it can mark it; OnMyClick2 delivers the chosen
     * name and its path.
     */
    void displaybgmusic(){
        Dialog dialog = new Dialog(cn);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bgmusic);

        LinearLayout laymain = (LinearLayout)dialog.findViewById(R.id.laymain);
        RecyclerView recyclerView = (RecyclerView)dialog.findViewById(R.id.recyclerView);
        int w = 946, h = 964;
        laymain.setLayoutParams(MyUtils.getParamsL(cn, w, h));

        final Ad_bgmusic ad_bgmusic = new Ad_bgmusic(cn,setbg.getText().toString(), new OnMyCommonItem() {
            @Override
            public void OnMyClick1(int i, Object o) {

            }

            @Override
            public void OnMyClick2(int i, Object o, Object o2) {

                String name = (String)o;
                // "None" clears the selection, so play and save skip the background overlay, and
                // the background icon shows again.
                if (name.equalsIgnoreCase("None")){
                    selbgmusic = "";
                    seticonbg.setVisibility(View.VISIBLE);
                }else{
                    selbgmusic = (String)o2;
                    seticonbg.setVisibility(View.GONE);
                }
                setbg.setText(name);
                Log.e("AAA","Selected Bg Music : "+name+" path : "+selbgmusic);
                dialog.dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(cn,RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(ad_bgmusic);
        // Any way the dialog closes stops the preview the adapter may be playing.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ad_bgmusic.stopmusic();
            }
        });
        dialog.show();
    }

    /**
     * Picks the first voice in the engine's set whose name holds the tag and also "in" or "us"
     * anywhere. Both icons are reset before the chosen one is pressed. If no voice matches, voice
     * and icons stay as they were; below API 21 only a toast appears.
     */
    void setmalefemalevoice(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Set<Voice> voices = txtspeech.getVoices();
            for(Voice v :voices){
                String name = v.getName();
                if (name.contains(maleoffemale) && (name.contains("in") || name.contains("us"))){
                    Log.e("AAA","Selected Voice : "+name);
                    txtspeech.setVoice(v);
                    setfemale.setImageResource(R.drawable.female_icon);
                    setmale.setImageResource(R.drawable.male_icon);
                    if (maleoffemale.equalsIgnoreCase("#female")) {
                        setfemale.setImageResource(R.drawable.femalepress_icon);
                    }else{
                        setmale.setImageResource(R.drawable.malepress_icon);
                    }
                    break;
                }else{
                    Log.e("AAA","Voice Name : "+name);
                }
            }
        }else{
            Log.e("AAA","Not Supported");
            MyUtils.Toast(cn,"Not Suppoerted");
        }
    }

    /**
     * Any previous player is released first. Playback starts asynchronously once prepared, so this
     * returns before sound begins. If setDataSource throws an IOException, the new player stays
     * unprepared and the callback never runs. The callback may be null.
     */
    void initmedia(String path,final OnMyMediaComplete onMyMediaComplete){
        releasemedia();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    playmedia();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                        btnrecord.setImageResource(R.drawable.play_90);
                    if (onMyMediaComplete != null) {
                        onMyMediaComplete.OnComplete();
                    }
                }
            });
            mediaPlayer.prepareAsync();

        }catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for the background player, except completion calls the callback without a null
     * check, so every caller passes one.
     */
    void initmedia1(String path,final OnMyMediaComplete onMyMediaComplete){
        releasemedia1();
        mediaPlayer1 = new MediaPlayer();
        try {
            mediaPlayer1.setDataSource(path);

            mediaPlayer1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    playmedia1();
                }
            });
            mediaPlayer1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    btnrecord.setImageResource(R.drawable.play_90);
                    onMyMediaComplete.OnComplete();
                }
            });
            mediaPlayer1.prepareAsync();

        }catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Maps the 0 to 100 bar onto a curve, 1 - ln(100 - v)/ln(100): 0 gives 0, 50 gives about 0.15,
     * 90 gives 0.5 and 99 gives 1. Any exception from setVolume is ignored.
     */
    void setvolumemedia1(float volume){
        if (mediaPlayer1 != null) {
            float log1 = (float) (Math.log(100 - volume) / Math.log(100));
            float finalvolume = 1 - log1;
            Log.e("AAA", "Volume Real : " + volume + " & Volume Calculated : " + finalvolume);
            try {
                mediaPlayer1.setVolume(finalvolume, finalvolume);
            } catch (Exception e) {
            }
        }
    }

    void playmedia1(){
        if (mediaPlayer1 != null) {
            // Volume is applied before start, so the track begins at the bar's level.
            setvolumemedia1(seekbgvolume.getProgress());
            if (!mediaPlayer1.isPlaying()) {
                mediaPlayer1.start();
            }
        }
    }

    /**
     * The field is not cleared after release, so later calls reach a released player, whose
     * isPlaying throws IllegalStateException; the catch absorbs it.
     */
    void releasemedia1(){
        try {
            if (mediaPlayer1 != null) {
                if (mediaPlayer1.isPlaying()) {
                    mediaPlayer1.stop();
                }
                mediaPlayer1.release();
            }
        }catch (Exception e){

        }
    }

    /**
     * Stops and releases the clip player; the field keeps its reference until initmedia replaces
     * it.
     */
    void releasemedia(){
        if (mediaPlayer != null){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
    }
    /**
     * Starts only a prepared, paused player and swaps the record button to its pause icon.
     */
    void playmedia(){
        if (mediaPlayer != null){
            if(!mediaPlayer.isPlaying()){
                mediaPlayer.start();
                btnrecord.setImageResource(R.drawable.pause_90);
            }
        }
    }
    /**
     * Pauses only when playing, and shows the play icon so the next tap on the record button
     * resumes.
     */
    void pausemedia(){
        if (mediaPlayer != null){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.pause();
                btnrecord.setImageResource(R.drawable.play_90);
            }
        }
    }

    /**
     * Only the clip player is paused here; speech and the background track are left running.
     */
    @Override
    protected void onPause() {
        pausemedia();
        super.onPause();
    }

    @Override
    public void onInit(int status) {
        // On success, the language is read from HomeActivity's shared preferences. They are opened
        // here if HomeActivity has not done so yet.
        if (status == TextToSpeech.SUCCESS) {
            if (HomeActivity.shareprefkey==null) {
                HomeActivity.shareprefkey = getSharedPreferences("MyPrefs", MODE_PRIVATE);
            }
            // The stored tag uses an underscore, for example "en_US", and becomes "en-US" because
            // forLanguageTag takes BCP 47 hyphens. An unsupported language is only logged, and
            // voice selection still runs.
            int result = txtspeech.setLanguage(Locale.forLanguageTag(HomeActivity.shareprefkey.getString("lng", "en_US").replace('_', '-')));

            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "Language is not supported");
            }
            setmalefemalevoice();
        } else {
            Log.e("TTS", "Initilization Failed");
        }

    }

    /**
     * Stops and shuts down the engine, releases both players and removes the temp files, so
     * nothing carries over to a later session.
     */
    @Override
    public void onDestroy() {
        Log.e("AAA","Destory");
        if (txtspeech != null) {
            txtspeech.stop();
            txtspeech.shutdown();
        }
        releasemedia();
        releasemedia1();
        deletealltmp(true);
        super.onDestroy();
    }

    private void scanMedia(String path) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Log.e("", "android Kitkat Version File " + Build.VERSION.SDK_INT);
            // The title is the file name without its extension: ".../Ring_x_namering.mp3" gives
            // "Ring_x_namering". The path must have a "." after its last "/".
            String mFileName = path.substring(path.lastIndexOf("/") + 1);
            String mName = mFileName.substring(0, mFileName.lastIndexOf("."));
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, path);
            values.put(MediaStore.MediaColumns.TITLE, mName);
            values.put(MediaStore.MediaColumns.SIZE, new File(path).length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
            Log.e("", "=====Enter ====" + uri);
            // The old row for the same path is deleted before the insert, so saving again leaves
            // one row.
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
            Uri newUri = getApplicationContext().getContentResolver().insert(uri, values);
            Log.e("", "====file Scan path type%%%% path" + newUri);

            shareuri = newUri;

        } else {
            Log.e("", "android Version File" + Build.VERSION.SDK_INT);
            Uri contentUri = Uri.fromFile(new File(path));
            Log.e("", "android uri :::" + contentUri);

            shareuri = contentUri;

            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
            sendBroadcast(scanFileIntent);
        }

    }

    File mainaudio;

    /**
     * Synthesizes one part into <filename>.mp3 in the files directory; prefix and postfix parts
     * reach here from the clip save task.
     */
    void texttomp3(String texttospeak,final String filename,String uttranceid){

        // A "None" prefix or postfix writes no file, and one left by an earlier share is deleted,
        // so <filename>.mp3 is simply absent for that part.
        if(texttospeak.equalsIgnoreCase("None")){
            new File(getFilesDir(),filename+".mp3").delete();
            return;
        }

        workFile = new File(getFilesDir(),filename+".mp3");
        // The listener is cleared, so synthesizing these parts runs none of the preview or save
        // callbacks; the caller orders the steps with delays instead.
        txtspeech.setOnUtteranceProgressListener(null);

        callsynthesize(texttospeak,workFile.getAbsolutePath(), uttranceid);
        Log.e("AAA","file make : "+filename);

    }


    /**
     * Finishes a save: overlays the background track when one is chosen, registers the file, then
     * opens Player2 and closes this screen, or opens a share chooser. pd may be null.
     */
    void savesynth(final String destfile, final ProgressDialog pd, final Boolean isshare){
        if (selbgmusic.length()>0){
            // Mixes voicepath, the voice after any echo or merge, with the chosen background track
            // into destfile, using the current background seek value.
            new Asyncmp3Overlay(cn, voicepath, selbgmusic, destfile, seekbgvolume.getProgress(), new OnCommonProgress() {
                @Override
                public void OnComplete(Boolean ok, Object obj) {
                    Log.e("AAA","is complete : "+ok+" msg  : "+obj);

                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }

                    Set_Ringtone(destfile);
                    scanMedia(destfile);
                    if (isshare) {
                        Intent shareintent = new Intent(Intent.ACTION_SEND);
                        shareintent.setType("audio/*");
                        shareintent.putExtra(Intent.EXTRA_STREAM, shareuri);
                        startActivity(Intent.createChooser(shareintent, "Share File"));
                    } else {
                        // Save opens Player2 with the file path and closes this screen; share
                        // leaves it open.
                        Intent i = new Intent(cn, Player2.class);
                        i.putExtra("audiourl",destfile);
                        startActivity(i);
                        finish();
                    }

                }
            }).execute();
        }else{
            // Without a background track, voicepath already was destfile, so the file is final as
            // written.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            Set_Ringtone(destfile);
            scanMedia(destfile);

            if (isshare) {
                Intent shareintent = new Intent(Intent.ACTION_SEND);
                shareintent.setType("audio/*");
                shareintent.putExtra(Intent.EXTRA_STREAM, shareuri);
                startActivity(Intent.createChooser(shareintent, "Share File"));
            } else {
                Intent i = new Intent(cn, Player2.class);
                i.putExtra("audiourl",destfile);
                startActivity(i);
                finish();
            }
        }

    }

    /**
     * Deletes the file and then its MediaStore row; errors are only logged. If the file is absent,
     * the row is not touched either.
     */
    private void checkFile(String fname) {
        try {
            File ff = new File(fname);
            if (ff.exists()) {
                ff.delete();
                try {
                    Uri uri = MediaStore.Audio.Media.getContentUriForPath(fname);
                    Log.e("", "=====Enter ====" + uri);
                    getContentResolver()
                            .delete(
                                    uri,
                                    MediaStore.MediaColumns.DATA
                                            + "=?", new String[]{fname});

                } catch (Exception e) {
                    Log.e("", "=====Error ====" + e.toString());
                }
            }
        } catch (Exception e) {
            Log.e("", "=====Error ====" + e.toString());
        }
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
        // Speech is stopped on leaving; finish runs before the stop and before super handles back.
        finish();
        if (txtspeech != null && txtspeech.isSpeaking()) {
            txtspeech.stop();
        }
        super.onBackPressed();
    }

    /**
     * Registers the file in MediaStore flagged as a ringtone, replacing any row for the same path,
     * and keeps the new URI in shareuri. No default-ringtone setting is changed here.
     */
    public void Set_Ringtone(String path) {
        String mFileName = path.substring(path.lastIndexOf("/") + 1);
        String mName = mFileName.substring(0, mFileName.lastIndexOf("."));
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.TITLE, mName);
        values.put(MediaStore.MediaColumns.SIZE, new File(path).length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        try {
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
            Log.e("", "=====Enter ====" + uri);
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{path});

            Uri newUri = getApplicationContext().getContentResolver().insert(uri, values);
            Log.e("", "File &&&&& uri " + newUri);

            shareuri = newUri;
        } catch (Exception e) {
            Log.e("", "Error" + e.getMessage());

        }
    }

    /**
     * Matches every audio row whose path contains audioPath, newest _id first. The loop overwrites
     * shareuri on each row, so it ends with the oldest match; with no match, shareuri is
     * unchanged.
     */
    public void ThumbAudio(Context ctx, String audioPath) {

        String[] Projection = {MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media._ID};

        Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        Cursor cursor = managedQuery(audioUri, Projection, MediaStore.Audio.Media.DATA
                + "  like ?", new String[]{"%" + audioPath + "%"},
                " _id DESC");

        int count = cursor.getCount();
        Log.e("", "count" + count);
        if (count > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < count; i++) {

                String Id = ContentUtill.getLong(cursor);
                Uri puri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        Id);
                Log.e("", "=== uri ===" + puri);

                shareuri = puri;

                cursor.moveToNext();
            }
        }
    }

    /**
     * Same query as ThumbAudio, but only the first row, the highest _id, is used; no match leaves
     * shareuri unchanged.
     */
    public void find_uri(String audioPath) {
        String[] Projection = {MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media._ID};

        Cursor cursor = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Projection, MediaStore.Audio.Media.DATA
                + "  like ?", new String[]{"%" + audioPath + "%"},
                " _id DESC");

        if (cursor.moveToFirst()) {
            String Id = ContentUtill.getLong(cursor);
            Uri puri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    Id);
            Log.e("", "=== Find Uri ===" + puri);

            shareuri = puri;

        }
    }

    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from the stored preferences under this key; when the key is
        // missing, the default string is used.
        interstitialAd.setAdUnitId(sharedPreferences.getString("fullscreen_createringtone","11"));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }

    private MP3Recorder mp3Recorder;
    private void startRecording() {
        String ExtstorageDirectory= Environment.getExternalStorageDirectory()+
                "/"+cn.getResources().getString(R.string.app_name);
        new File(ExtstorageDirectory).mkdirs();

        // The raw recording always goes to audiorec.mp3 in the files directory, replacing any
        // earlier one; the text box is cleared as the clip takes over.
        File recordfile = new File(getFilesDir(),"audiorec.mp3");
        edit_txt.setText("");

        mp3Recorder = new MP3Recorder(recordfile);
        try {
            // recording becomes true only after start succeeds; on an IOException, the error is
            // shown in a toast and the dialog caller sees recording still false.
            mp3Recorder.start();
            btnrecord.setImageResource(R.drawable.pause_90);
            recording=true;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this,e.toString(),Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Stops the recorder and switches the row to its recorded state with delete visible; layedit
     * gets an empty click handler, which deleterecordVisiblityGone clears again.
     */
    private void stopRecording() {
        mp3Recorder.stop();
        recording = false;
        btnrecord.setImageResource(R.drawable.play_90);
        btndeleterecord.setVisibility(View.VISIBLE);
        setrecord.setText(cn.getResources().getString(R.string.recoded_txt));
        layedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        Toast.makeText(this,getResources().getString(R.string.record_save),Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the record row to its add-voice state. It does not delete any file; callers do that
     * first.
     */
    void deleterecordVisiblityGone(){
        btndeleterecord.setVisibility(View.GONE);
        btnrecord.setImageResource(R.drawable.voiceadd_button);
        layedit.setOnClickListener(null);
        setrecord.setText(cn.getResources().getString(R.string.add_voice_str));
    }

    /**
     * Opens the system speech recognizer in free-form mode for the default locale; without a
     * recognizer, a toast appears instead.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
                Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                "Speech");
        try {
            startActivityForResult(intent, REQ_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            MyUtils.Toast(cn,"Not Suppoerted");
        }
    }

    /**
     * Routes replies by request code; every branch acts only on RESULT_OK with data, except the
     * cut branch, which also handles failure.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQ_SPEECH_INPUT) {
            if (resultCode == RESULT_OK && null != intent) {
                ArrayList<String> result = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // The first entry is the recognizer's top match; it replaces the text, and the
                // cursor goes to the end.
                String textspeech = result.get(0);
                edit_txt.setText(textspeech);
                edit_txt.setSelection(textspeech.length());
            }
        } else if (requestCode == REQ_CUT) {
            if (resultCode == RESULT_OK && null != intent) {
                setrecord.setText(cn.getResources().getString(R.string.recoded_txt));
            }else{
                // If the cut screen is cancelled or fails, the raw recording is deleted and the
                // row reset.
                File recordfile = new File(getFilesDir(),"audiorec.mp3");
                if (recordfile.exists()){
                    recordfile.delete();
                }
                deleterecordVisiblityGone();
            }
        } else if (requestCode == REQ_EFF) {
            if (resultCode == RESULT_OK && null != intent) {
                // Both default to 1, the normal rate and pitch, when the extras are absent.
                rate = intent.getFloatExtra("rate",1);
                pitch = intent.getFloatExtra("pitch",1);
                txtspeech.setSpeechRate(rate);
                txtspeech.setPitch(pitch);
            }
        } else if (requestCode == REQ_PRE) {
            if (resultCode == RESULT_OK && null != intent) {
                String prefix = intent.getStringExtra("prepost");
                txt_refix.setText(prefix);
            }
        } else if (requestCode == REQ_POST) {
            if (resultCode == RESULT_OK && null != intent) {
                String postfix = intent.getStringExtra("prepost");
                txt_phone.setText(postfix);
                custom_aftertext = postfix;
            }
        }
    }

    /**
     * Builds a non-cancelable dialog whose stopwatch shows elapsed time; the only way out is its
     * save button.
     */
    void displayrecordingDialog(){
        dialog = new Dialog(cn);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_record);
        dialog.setCancelable(false);
        LinearLayout laymain= (LinearLayout)dialog.findViewById(R.id.laymain);
        TextView settime = (TextView)dialog.findViewById(R.id.settime);
        TextView btnsave = (TextView)dialog.findViewById(R.id.btnsave);
        ImageView setlogo = (ImageView)dialog.findViewById(R.id.setlogo);

        btnsave.setTypeface(Typeface.createFromAsset(getAssets(),"arial.ttf"));
        laymain.setLayoutParams(MyUtils.getParamsL(cn,946,964));
        setlogo.setLayoutParams(MyUtils.getParamsL(cn,676,266));
        btnsave.setLayoutParams(MyUtils.getParamsL(cn,318,102));

        stopWatch = new MyStopWatch(cn, new MyStopWatch.OncallBack() {
            @Override
            public void calling(String time) {
                settime.setText(time);
            }
        });
        // Recording starts as soon as the dialog is built, before it is shown. If the recorder
        // fails to start, the dialog is not shown.
        startRecording();
        if (!recording) {
            return;
        }
        stopWatch.start();
        // Save stops the stopwatch and recorder, closes the dialog, and hands audiorec.mp3 to
        // SongEditActivity for trimming; its reply arrives as REQ_CUT.
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopWatch.stop();
                stopRecording();
                dialog.dismiss();

                File recordfile = new File(getFilesDir(),"audiorec.mp3");
                Intent intent = new Intent(cn, SongEditActivity.class);
                intent.putExtra("path",recordfile.getAbsolutePath());
                startActivityForResult(intent, REQ_CUT);
            }
        });
        dialog.show();

    }

    /**
     * Deletes prefix.mp3, postfix.mp3, audio.mp3 and audiotmp.mp3 when present; audiorec.mp3 and
     * audiooptmp.mp3 are left in place. mainaudio must already be set.
     */
    void deletealltmp(boolean v){
        File prefix = new File(getFilesDir(),"prefix.mp3");
        if (prefix.exists()){
            prefix.delete();
        }
        File postfix = new File(getFilesDir(),"postfix.mp3");
        if (postfix.exists()){
            postfix.delete();
        }

        if (mainaudio.exists()){
            mainaudio.delete();
        }

        File audiotmp = new File(getFilesDir(),"audiotmp.mp3");
        if (audiotmp.exists()){
            audiotmp.delete();
        }

        Log.e("AAA","Delete all file");

    }

    /**
     * API 21 and later use the File and utterance-id overload; older versions pass the id in a
     * parameter map. Either way, the progress listener receives uttranceid.
     */
    void callsynthesize(String s,String filename,String uttranceid){
        if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.LOLLIPOP)
            txtspeech.synthesizeToFile(s, null, new File(filename),uttranceid);
        else{
            HashMap<String, String> myHashRender = new HashMap();
            myHashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,uttranceid);
            txtspeech.synthesizeToFile(s,myHashRender,filename);
        }
    }

    /**
     * Speaks with QUEUE_FLUSH, dropping anything queued, and passes the utterance id in whichever
     * form the API level takes.
     */
    void callspeak(String s,String uttranceid){
        if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.LOLLIPOP)
            txtspeech.speak(s, TextToSpeech.QUEUE_FLUSH, null, uttranceid);
        else{
            HashMap<String, String> myHashAlarm = new HashMap();
            myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,uttranceid);
            txtspeech.speak(s, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
        }

    }

    /**
     * Synthesizes only the typed text, with no prefix or postfix, straight into NameRingtone,
     * registers it, and opens Player after a delay.
     */
    class Save_RingTone_2 extends AsyncTask<Void,Void,Boolean> {

        Cursor ecursor = null;
        ProgressDialog pd = null;
        String destinationFileName;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(cn);
            pd.setMessage(getResources().getString(R.string.create_msg));
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            workFile= new File (Environment.getExternalStorageDirectory() + "/NameRingtone");

            final HashMap<String, String> myHashRender = new HashMap();
            // Name is the lower-cased text, the current millis and a suffix, for example text
            // "Abc" gives ".../NameRingtone/abc<millis>_namering.mp3".
            destinationFileName = workFile+"/"+edit_txt.getText().toString().toLowerCase()+System.currentTimeMillis()+"_namering.mp3";
            myHashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, edit_txt.getText().toString());
            String mystring = edit_txt.getText().toString();
            // The call queues synthesis and returns; the registration below does not wait for the
            // engine.
            txtspeech.synthesizeToFile(mystring,myHashRender,destinationFileName);

            Set_Ringtone(destinationFileName);
            scanMedia(destinationFileName);

            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (pd != null && pd.isShowing()) {
                // The player opens 3000 ms after the task ends, and only if the progress dialog is
                // still showing then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        pd.dismiss();
                        Intent i = new Intent(cn, Player.class);
                        i.putExtra("audiourl", destinationFileName);
                        startActivity(i);
                    }

                },3000);
            }
        }
    }

    /**
     * Synthesizes prefix, text and postfix into one file under NameRingtone, registers it, and
     * opens a share chooser after a delay.
     */
    class Save_RingTone_Share extends AsyncTask<Void,Void,Boolean> {

        Cursor ecursor = null;
        ProgressDialog pd = null;
        String destinationFileName;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(cn);
            pd.setMessage(getResources().getString(R.string.create_msg));
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            // The parts are joined with no separator: prefix "Hey" and text "abc" give "Heyabc".
            if (!txt_refix.getText().toString().equalsIgnoreCase("None")) {
                String prefix = txt_refix.getText().toString();
                final_speak.append(prefix);
            }

            String str = edit_txt.getText().toString();
            final_speak.append(str);

            if (!txt_phone.getText().toString().equalsIgnoreCase("None")) {
                String postfix = txt_phone.getText().toString();
                final_speak.append(postfix);
            }

            workFile= new File (Environment.getExternalStorageDirectory() + "/NameRingtone");

            final HashMap<String, String> myHashRender = new HashMap();
            // Uses cmills, so the name repeats for the same text; checkFile removes the earlier
            // file and row first.
            destinationFileName = workFile+"/"+edit_txt.getText().toString().toLowerCase()+cmills+"_namering.mp3";
            checkFile(destinationFileName);
            myHashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, final_speak.toString());
            txtspeech.synthesizeToFile(final_speak.toString(),myHashRender,destinationFileName);

            Set_Ringtone(destinationFileName);
            scanMedia(destinationFileName);

            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (pd != null && pd.isShowing()) {
                Log.e("", "Share file path" + shareuri);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        pd.dismiss();
                        try {

                            // scanMedia runs again just before sharing, so shareuri reflects this
                            // file when the chooser opens.
                            scanMedia(destinationFileName);
                            Intent shareintent = new Intent(Intent.ACTION_SEND);
                            shareintent.setType("audio/*");
                            shareintent.putExtra(Intent.EXTRA_STREAM, shareuri);
                            startActivity(Intent.createChooser(shareintent, "Share File"));

                        } catch (Exception e) {
                            Log.e("", "Error :: " + e.getMessage());
                        }

                    }

                },3000);
            }
        }
    }

    /**
     * Text-mode save and share: builds the sentence, synthesizes it, adds echo when on, then hands
     * the result to savesynth.
     */
    class Save_RingTone extends AsyncTask<Void,Void,Boolean> {

        Cursor ecursor = null;
        ProgressDialog pd = null;
        String destinationFileName;
        Boolean isshare;

        public Save_RingTone(Boolean isshareT) {
            isshare = isshareT;
        }

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(cn);
            pd.setMessage(getResources().getString(R.string.create_msg));
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Same sentence rules as the play button: "Hey", "abc" and "Please answer the phone"
            // give "Hey abc Please answer the phone".
            if (!txt_refix.getText().toString().equalsIgnoreCase("None")) {
                String prefix = txt_refix.getText().toString();
                final_speak.append(prefix).append(" ");
            }

            String str = edit_txt.getText().toString();
            final_speak.append(str);

            if (!txt_phone.getText().toString().equalsIgnoreCase("None")) {
                String postfix = txt_phone.getText().toString();
                final_speak.append(" ").append(postfix);
            }

            workFile= new File (Environment.getExternalStorageDirectory() + "/NameRingtone");

            destinationFileName = workFile+"/"+edit_txt.getText().toString().toLowerCase()+cmills+"_namering.mp3";
            checkFile(destinationFileName);

            // Synthesis writes straight to the destination only when there is neither a background
            // track nor echo; otherwise it goes to audiotmp.mp3 for the later steps.
            if (!(selbgmusic.length()>0 || echostate==1)) {
                voicepath = destinationFileName;
            }else{
                voicepath = new File(getFilesDir(), "audiotmp.mp3").getAbsolutePath();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

            // Runs on the main thread after doInBackground: installs the listener, then starts
            // synthesis into voicepath; onDone continues the chain.
            int id = txtspeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String s) {

                }

                @Override
                public void onDone(String s) {
                    Log.e("AAA","File Created");

                    if  (echostate==1) {
                        File mainaudiotmp = new File(voicepath);
                        //check the file
                        if (mainaudiotmp.exists()) {

                            String outputstring = "";

                            // The echo output is audiooptmp.mp3 when an overlay follows, and
                            // otherwise the final destination file itself.
                            if (selbgmusic.length()>0){
                                outputstring = new File(getFilesDir(),"audiooptmp.mp3").getAbsolutePath();
                            }else{
                                outputstring = destinationFileName;
                            }

                            File audiooptmp = new File(outputstring);

                            new AsyncEcho(cn,mainaudiotmp.getAbsolutePath(),audiooptmp.getAbsolutePath(),ingain,
                                    outgain,delay,decay, new OnCommonProgress() {
                                @Override
                                public void OnComplete(Boolean ok, Object obj) {

                                    // voicepath now points at the echo output, so savesynth overlays
                                    // the echoed audio and not the dry synthesis.
                                    voicepath = (String)obj;
                                    savesynth(destinationFileName,pd,isshare);
                                }
                            }).execute();
                        }
                    }else{
                        savesynth(destinationFileName,pd,isshare);
                    }
                }

                @Override
                public void onError(String s) {
                    // On a synthesis error, the dialog is closed and nothing is saved or opened.
                    Log.e("AAA","File Created Error : "+s);
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });
            callsynthesize(final_speak.toString(),voicepath ,String.valueOf(id));

        }
    }


    /**
     * Clip-mode save and share. doInBackground does nothing; the work runs in onPostExecute as
     * steps spaced 3000 ms apart, on the main thread's Handler.
     */
    class Save_RingToneVishal extends AsyncTask<Void,Void,Void>{

        ProgressDialog pd = null;
        String destinationFileName;
        String prefix,postfix;
        Boolean isshare = false;

        public Save_RingToneVishal(String pre, String post,Boolean isshareT) {
            prefix = pre;
            postfix = post;
            isshare = isshareT;
        }

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(cn);
            pd.setMessage(getResources().getString(R.string.create_msg));
            pd.setCancelable(false);
            pd.show();

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The prefix goes to prefix.mp3 now, the postfix 3000 ms later, and the merge 3000 ms
            // after that. Nothing waits on a synthesis callback; only the delays order the steps.
            texttomp3(prefix,"prefix",null);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {



                    texttomp3(postfix,"postfix",null);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            //export a particular file
                            File file = new File(Environment.getExternalStorageDirectory() + "/NameRingtone");
                            // Name pattern Ring_<dd_MM_hh_mm_ss>_namering.mp3, so two saves in the
                            // same second produce the same name.
                            String timestamp =  MyUtils.gettimestring(System.currentTimeMillis(),"dd_MM_hh_mm_ss");
                            destinationFileName = file+"/Ring_"+timestamp+"_namering.mp3";

                            // With a background track, the merge goes to audiotmp.mp3, any old
                            // copy deleted first, and the overlay writes the final file; without
                            // one, the merge writes the final file directly.
                            if (selbgmusic.length()>0){
                                voicepath = new File(getFilesDir(), "audiotmp.mp3").getAbsolutePath();
                                if(new File(voicepath).exists()){
                                    new File(voicepath).delete();
                                }
                            }else {
                                voicepath = destinationFileName;
                            }

                            File fileallpath = getFilesDir();
                            File fprefix = new File(fileallpath,"prefix.mp3");
                            File fpostfix = new File(fileallpath,"postfix.mp3");

                            // Merges three inputs in order prefix, clip and postfix into
                            // voicepath; a part set to "None" has had its file deleted by
                            // texttomp3.
                            new AsyncMergeMp3(cn, fprefix.getAbsolutePath(),
                                    mainaudio.getAbsolutePath(),
                                    fpostfix.getAbsolutePath(),
                                    voicepath
                                    , new OnCommonProgress() {
                                @Override
                                public void OnComplete(Boolean ok, Object obj) {

                                    Log.e("AAA","Is Completed : "+ok);
                                    if (selbgmusic.length()>0){
                                        new Asyncmp3Overlay(cn, voicepath, selbgmusic, destinationFileName, seekbgvolume.getProgress(), new OnCommonProgress() {
                                            @Override
                                            public void OnComplete(Boolean ok, Object obj) {
                                                Log.e("AAA","is complete : "+ok+" msg  : "+obj);

                                                if (pd != null && pd.isShowing()) {
                                                    pd.dismiss();
                                                }
                                                // Temp files are removed only after a save; after a
                                                // share they stay until onDestroy or the next
                                                // session's start.
                                                if (!isshare) {
                                                    deletealltmp(false);
                                                }
                                                Set_Ringtone(destinationFileName);
                                                scanMedia(destinationFileName);

                                                if (isshare) {
                                                    Intent shareintent = new Intent(Intent.ACTION_SEND);
                                                    shareintent.setType("audio/*");
                                                    shareintent.putExtra(Intent.EXTRA_STREAM, shareuri);
                                                    startActivity(Intent.createChooser(shareintent, "Share File"));
                                                } else {
                                                    Intent i = new Intent(cn, Player2.class);
                                                    i.putExtra("audiourl", destinationFileName);
                                                    startActivity(i);
                                                    finish();
                                                }
                                            }
                                        }).execute();
                                    }else{
                                        if (pd != null && pd.isShowing()) {
                                            pd.dismiss();
                                        }

                                        if (!isshare) {
                                            deletealltmp(false);
                                        }

                                        Set_Ringtone(destinationFileName);
                                        scanMedia(destinationFileName);

                                        if (isshare) {
                                            Intent shareintent = new Intent(Intent.ACTION_SEND);
                                            shareintent.setType("audio/*");
                                            shareintent.putExtra(Intent.EXTRA_STREAM, shareuri);
                                            startActivity(Intent.createChooser(shareintent, "Share File"));
                                        } else {
                                            Intent i = new Intent(cn, Player2.class);
                                            i.putExtra("audiourl", destinationFileName);
                                            startActivity(i);
                                            finish();
                                        }
                                    }

                                }
                            }).execute();


                        }

                    },3000);

                }

            },3000);
        }
    }

    /**
     * Ad width in dp is screen pixels over density: 1080 px at density 2.625 gives 411 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(CreateRingtone.this, adWidth);
    }

    private void loadBanner(){
        // The view is added to its container before its size is set and the ad request made.
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(sharedPreferences.getString("banner_createringtone","11"));
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Callback run when a MediaPlayer reaches the end of its track; initmedia accepts null for it,
     * initmedia1 does not.
     */
    public interface OnMyMediaComplete{
        void OnComplete();
    }
}
