/*
 * Shows the GIF at the file path given in the "gif" extra, under a header reading the preview
 * string, with the option icon hidden.
 */
package com.draravik.mynameringtone;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;

/**
 * Shows the animated GIF whose file path comes as the "gif" extra.
 */
public class Preview extends AppCompatActivity {

    ImageView ivgif;
    TextView header;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrap must happen here, before any view is inflated, for ViewPump's interceptors to
        // apply to this screen.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_preview);
        header = findViewById(R.id.my_header_text);
        ivgif = findViewById(R.id.ivgif);
        header.setText(R.string.na_preview);
        findViewById(R.id.ivoption).setVisibility(View.INVISIBLE);

        // A missing "gif" extra gives null, and new File(null) throws a NullPointerException.
        Glide.with(this).asGif().load(new File(getIntent().getStringExtra("gif"))).into(ivgif);
    }

    public void back(View view) {
        // Gives the header's back control the same behaviour as the system back key.
        onBackPressed();
    }
}
