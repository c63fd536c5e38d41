package com.draravik.mynameringtone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.draravik.mynameringtone.main.HomeActivity;

import java.util.Locale;

/**
 * Home's settings: the speech language of the name ringtones, chosen in LanguageActivity and
 * kept under "lng" in HomeActivity.shareprefkey.
 */
public class SettingMaker extends AppCompatActivity {
    TextView txt_language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_maker);
        // LanguageActivity's list reads the shared preferences HomeActivity normally opens.
        if (HomeActivity.shareprefkey == null) {
            HomeActivity.shareprefkey = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        }
        txt_language = findViewById(R.id.txt_language);
        findViewById(R.id.language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingMaker.this, LanguageActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // e.g. "fr_CA" shows as "French (Canada)".
        String[] code = HomeActivity.shareprefkey.getString("lng", "en_US").split("_");
        txt_language.setText(new Locale(code[0], code.length > 1 ? code[1] : "").getDisplayName(Locale.ENGLISH));
    }
}
