/*
 * Lets the user pick a speech rate and pitch on two seek bars and returns them to the calling
 * activity. Starting values come from the "rate" and "pitch" extras, defaulting to 1.0; the bars'
 * listeners copy each change into the rate and pitch fields, and the save button sends those
 * fields back under the same keys with RESULT_OK.
 */
package com.draravik.mynameringtone.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.draravik.mynameringtone.R;
import com.zhouyou.view.seekbar.SignSeekBar;

public class Effectpage extends AppCompatActivity {
    Context cn = this;
   SignSeekBar seekrate;
    SignSeekBar seekpitch;
    /**
     * Current choices; whatever they hold when save is tapped is what the caller receives.
     */
    float rate, pitch;
    TextView setrate;
    ImageView btnsave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.effectpage);
        // init must run first, since click and the listeners below use the views it looks up.
        init();
        resize();
        click();

        rate = getIntent().getFloatExtra("rate",1.0f);
        pitch = getIntent().getFloatExtra("pitch",1.0f);

        seekrate.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                // The bar's float value is taken as the rate directly, and the rate label mirrors
                // it.
                rate = progressFloat;
                setrate.setText(rate + "");
                Log.e("AAA", "Speech Rate : " + rate);
            }

            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

        seekpitch.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                pitch = progressFloat;
                Log.e("AAA", "Pitch Rate : " + progressFloat);
            }

            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

        // Set after the listeners are attached, so the bars open at the values passed in.
        seekrate.setProgress(rate);
        seekpitch.setProgress(pitch);
    }


    private void click() {
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Keys match the extras read in onCreate, so the caller can pass these back to
                // reopen the screen at the same settings.
                intent.putExtra("rate",rate);
                intent.putExtra("pitch",pitch);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    private void init() {
        seekrate = findViewById(R.id.seekrate);
        seekpitch = findViewById(R.id.seekpitch);
        seekrate = findViewById(R.id.seekrate);
        btnsave = findViewById(R.id.btnsave);
        setrate = findViewById(R.id.setrate);
    }

    private void resize() {
    }
}
