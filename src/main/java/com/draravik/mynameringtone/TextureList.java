/*
 * Shows the images in the assets "texture" folder as a two-column grid and returns the one the
 * user taps. A tap strips "/android_asset/" from the item's path, puts the remaining relative path
 * in the "path" extra and finishes with RESULT_OK. Back finishes with RESULT_CANCELED instead,
 * which TextEdit ignores.
 */
package com.draravik.mynameringtone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import util.AssetAdapter;
import util.Helper;
import util.RVGridSpacing;
import util.RecyclerTouchListener;

public class TextureList extends AppCompatActivity {

    RecyclerView rcv;
    AssetAdapter adapter;
    TextView header;
    Context context;
    /**
     * Asset folder name that AssetAdapter lists.
     */
    String texture_folder = "texture";
    ImageView ivmore;

    /**
     * Screen size, used only to scale design pixels in getCountWidth and getCountHeight.
     */
    int width, height;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_texture_list);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;
        ivmore = (ImageView) findViewById(R.id.ivoption);
        header = (TextView) findViewById(R.id.my_header_text);
        rcv = (RecyclerView) findViewById(R.id.rcvtexture);

        width = Helper.getWidth(context);
        height = Helper.getHeight(context);

        forUI();
        init();

    }

    public void forUI() {
    }

    public void init() {

        // header
        header.setText(R.string.texture);
        // The header option button is hidden, because this screen has no action for it.
        ivmore.setVisibility(View.INVISIBLE);

        Typeface face = Typeface.createFromAsset(getAssets(), "roboto_condensed.ttf");
        header.setTypeface(face);

        rcv.setLayoutManager(new GridLayoutManager(context, 2));
        // Grid spacing of 24 design pixels, scaled to the screen width.
        int spacing = getCountWidth(24);
        rcv.addItemDecoration(new RVGridSpacing(2, spacing, true));
        adapter = new AssetAdapter(context, texture_folder, false);
        rcv.setAdapter(adapter);

        rcv.addOnItemTouchListener(new RecyclerTouchListener(context, rcv, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // Removing the prefix leaves a path relative to assets, which TextEdit passes to
                // Helper.getBitmapFromAsset.
                String path = adapter.getItem(position).getPath().replaceAll("/android_asset/", "");

                Helper.showLog("HHH", path);

                Intent i = new Intent();
                i.putExtra("path", path);
                setResult(RESULT_OK, i);
                finish();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }


    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // An explicit cancel result lets the caller tell backing out apart from a pick.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Same 720x1280 design-grid scaling as in TextEdit, with integer truncation.
     */
    public int getCountWidth(int size) {

        return (width*size/720);
    }

    public int getCountHeight(int size) {
        return (height*size/1280);
    }
}
