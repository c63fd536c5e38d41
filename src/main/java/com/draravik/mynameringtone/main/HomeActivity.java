/*
 * Entry screen for the ringtone maker. It opens the shared preferences and records the screen size
 * that other code reads, then routes each button to a screen. Back finishes. The two create
 * buttons both open CreateRingtone, told apart only by the boolean "text" extra. The others open
 * the saved ringtone list and the language picker.
 */
package com.draravik.mynameringtone.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.draravik.mynameringtone.CreateRingtone;
import com.draravik.mynameringtone.LanguageActivity;
import com.draravik.mynameringtone.R;

/**
 * Hub of the ringtone maker: name ringtone (typed text), voice ringtone (recording), the saved
 * ringtones and the speech language. Opens MyPrefs as shareprefkey for the other screens.
 */
public class HomeActivity extends Activity {

    /**
     * Static, so other screens can read it after this activity has gone; before the first onCreate
     * it is null.
     */
    public static SharedPreferences shareprefkey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_ringtone_home);
        // Opened before any button can start a screen that reads shareprefkey.
        shareprefkey = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // Help1 scales views from these two values, so they are set before setSize sizes the back
        // button below, and before any later screen sizes its views.
        Help1.width = getResources().getDisplayMetrics().widthPixels;
        Help1.height = getResources().getDisplayMetrics().heightPixels;

        ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
        Help1.setSize(btn_back, 80, 80, false);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.btn_name_ringtone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true selects the typed-name mode of CreateRingtone.
                startActivity(new Intent(HomeActivity.this, CreateRingtone.class).putExtra("text", true));
            }
        });
        ((TextView) findViewById(R.id.btn_voice_ringtone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // false selects the recorded-voice mode of the same screen.
                startActivity(new Intent(HomeActivity.this, CreateRingtone.class).putExtra("text", false));
            }
        });
        ((TextView) findViewById(R.id.btn_my_ringtones)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, MyRingtoneList.class));
            }
        });
        ((TextView) findViewById(R.id.btn_language)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, LanguageActivity.class));
            }
        });
    }
}
