/*
 * Shows the saved background image (the preference Constant.finalImage) scaled to fit the main
 * image view, and overlays the text bitmap stored under Constant.textpath in a TouchImageView
 * inside the frame. The background is sized only after layout, because it needs the view's
 * measured size; the text overlay is added at once. The done action renders relmain to a bitmap,
 * saves it, replaces finalImage with the new path and returns RESULT_OK. Back returns
 * RESULT_CANCELED, so the calling activity can tell the two outcomes apart.
 */
package com.draravik.mynameringtone;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import util.Constant;
import util.Helper;
import util.Sp;
import util.TouchImageView;

public class Edit extends AppCompatActivity {

    ImageView ivmain;
    RelativeLayout relmain;
    TextView header;
    ImageView ivmore;
    int width, height;
    Context context;
    FrameLayout frame;
    /**
     * Background path read in init; option declares a local with the same name for the newly saved
     * file.
     */
    String path;
    Bitmap text;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        ivmore = (ImageView) findViewById(R.id.ivoption);
        context = Edit.this;
        header = (TextView) findViewById(R.id.my_header_text);
        frame = (FrameLayout) findViewById(R.id.framelayout);

        ivmain = (ImageView) findViewById(R.id.ivmain);
        relmain = (RelativeLayout) findViewById(R.id.relmain);
        width = Helper.getWidth(context);
        height = Helper.getHeight(context);
        forUI();
        init();
    }

    public void forUI() {

    }


    public void init() {
        header.setText(R.string.edit);

        ivmore.setImageResource(R.drawable.btn_done);

        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "roboto_condensed.ttf");
        header.setTypeface(typeface);

        // Read before posting so the runnable can decode it after layout.
        path = Sp.getString(context, Constant.prefname, Constant.finalImage);

        // Posting defers the work until after ivmain has been laid out; before layout, getWidth
        // and getHeight return 0.
        ivmain.post(new Runnable() {
            @Override
            public void run() {
                Bitmap b = BitmapFactory.decodeFile(path);

                // Scales the decoded background to the view's measured width and height.
                Bitmap bitmap = Helper.getBitmapResize(context, b, ivmain.getWidth(), ivmain.getHeight());

                // relmain is resized to the scaled bitmap and centred, so its bounds match the
                // image that option later renders.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        bitmap.getWidth(),
                        bitmap.getHeight());

                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                relmain.setLayoutParams(params);

                ivmain.setImageBitmap(bitmap);
            }
        });

        // Decoded right away, not after layout, so addText can size the overlay from the bitmap
        // itself.
        text = BitmapFactory.decodeFile(Sp.getString(getApplicationContext(), Constant.prefname, Constant.textpath));

        addText();
    }

    private void addText() {
        TouchImageView tiv = new TouchImageView(context);
        // The overlay view takes the text bitmap's own pixel size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                text.getWidth(),
                text.getHeight()
        );
        tiv.setLayoutParams(params);
        tiv.setImageBitmap(text);
        frame.addView(tiv);
    }


    public void back(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Marks the edit as discarded for the caller before the activity closes.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    public void option(View v) {
        // Renders relmain to a bitmap; saving it and overwriting finalImage makes the caller read
        // the edited image instead of the original background.
        Bitmap bitmap = Helper.getBitmap(relmain);
        String path = Helper.saveBitmap(context, bitmap);
        Sp.saveString(context, Constant.prefname, Constant.finalImage, path);
        setResult(RESULT_OK);
        finish();
    }


    /**
     * Returns the DATA column of the first row that managedQuery gives for the URI.
     */
    public String getRealPathFromURI(Uri contentUri) {

        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
}
