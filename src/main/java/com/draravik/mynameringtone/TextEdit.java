/*
 * Lets the user type a name, style it, and turn it into a bitmap. Each styling control changes
 * fields and then calls addText(true), which redraws the preview. The controls are the font list
 * dialog, the color picker for the text color or the gradient start and end, the texture picked in
 * TextureList, and the shadow toggle. The texture_status and gradient flags pick the fill, and
 * each control sets or clears them. The done button calls addText(false), which builds the same
 * bitmap, saves it, stores its path in preferences and opens BgList. Sizes are scaled from a
 * 720x1280 design grid, so width and height must be read before forUI runs.
 */
package com.draravik.mynameringtone;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import color.AmbilWarnaDialogNew;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;

import util.Constant;
import util.Helper;
import util.ListViewAdapter;
import util.Sp;

public class TextEdit extends AppCompatActivity {

    TextView header;
    ImageView ivdone, ivtexture, ivtfont, ivpre, ivtcolor, ivstart, ivend, ivshadow, ivprebtn;
    EditText ettext;
    Context context;
    /**
     * Last color returned by any picker, shared by all three targets; it is also the starting
     * color of the next picker, so opening the end-color picker starts from whatever was picked
     * last.
     */
    int color = Color.BLACK;
    int text_color = Color.BLACK;
    /**
     * Stays transparent while the shadow is off; shadow() changes it together with enableShadow.
     */
    int shadowColor = Color.TRANSPARENT;
    int startColor = Color.BLACK;
    int endColor = Color.BLACK;
    /**
     * 0 means shadow off, 1 means on; shadow() flips between the two.
     */
    int enableShadow = 0;
    int width, height;
    /**
     * True once a texture is chosen; font and text-color choices reset it, so only one fill mode
     * is active at a time.
     */
    boolean texture_status = false;
    /**
     * Loaded in onActivityResult from the asset path that TextureList returns.
     */
    Bitmap bitTexture;
    Typeface externalFont;
    String[] fontNames;
    LinearLayout lb1, lb2, lgradient, lshadow, lmain;

    /**
     * Request code matched in onActivityResult to pick up the result from TextureList.
     */
    int REQUEST_TEXTURE = 101;

    boolean gradient = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with ViewPump so that view inflation in this activity passes through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_text_edit);
        context = this;

        ivdone = findViewById(R.id.ivoption);
        header = findViewById(R.id.my_header_text);
        ettext = findViewById(R.id.ettext);
        ivpre = findViewById(R.id.ivtpreview);
        ivshadow = findViewById(R.id.ivshadow);
        lb1 = findViewById(R.id.linearb1);
        lb2 = findViewById(R.id.linearb2);
        lgradient = findViewById(R.id.lineargradient);
        ivstart = findViewById(R.id.ivstart);
        ivend = findViewById(R.id.ivend);
        lshadow = findViewById(R.id.linearshadow);
        ivprebtn = findViewById(R.id.ivpreview);
        lmain = findViewById(R.id.lineartmain);
        ivtfont = findViewById(R.id.ivtfont);
        ivtcolor = findViewById(R.id.ivtcolor);
        ivtexture = findViewById(R.id.ivtexture);

        // Must be set before forUI, because every getCountWidth and getCountHeight call multiplies
        // by these values.
        width = Helper.getWidth(context);
        height = Helper.getHeight(context);

        forUI();
        init();
    }


    public void forUI() {

        // All sizes here are design pixels for a 720x1280 screen; on a 1080-wide screen the side
        // padding is 1080*25/720 = 37 px.
        lmain.setPadding(getCountWidth(25),getCountHeight(85),getCountWidth(25),0);

        LinearLayout.LayoutParams bg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getCountHeight(86));
        bg.setMargins(0, getCountHeight(10), 0, 0);
        ettext.setLayoutParams(bg);
        ettext.setPadding(getCountWidth(20), 0, getCountWidth(20), 0);

        lb1.setPadding(0,getCountHeight(30),0,0);
        lb2.setPadding(0,getCountHeight(35),0,getCountHeight(26));
        LinearLayout.LayoutParams icon = new LinearLayout.LayoutParams(getCountWidth(223),getCountHeight(92));
        ivtexture.setLayoutParams(icon);
        ivtfont.setLayoutParams(icon);
        ivtcolor.setLayoutParams(icon);

        lgradient.getLayoutParams().height = getCountHeight(115);
        lgradient.setPadding(getCountWidth(15),0,getCountWidth(15),0);

        lshadow.getLayoutParams().height = getCountHeight(115);
        lshadow.setPadding(getCountWidth(15),0,getCountWidth(15),0);

        // Both sides use getCountHeight, so the color swatches stay square whatever the screen's
        // aspect ratio.
        LinearLayout.LayoutParams color = new LinearLayout.LayoutParams(getCountHeight(102),getCountHeight(102));
        ivstart.setLayoutParams(color);
        ivend.setLayoutParams(color);

        ivshadow.getLayoutParams().width = getCountWidth(80);
        ivshadow.getLayoutParams().height = getCountHeight(50);

        LinearLayout.LayoutParams preview = new LinearLayout.LayoutParams(getCountWidth(203),getCountHeight(103));
        preview.setMargins(0,getCountHeight(30),0,0);
        ivprebtn.setLayoutParams(preview);

        LinearLayout.LayoutParams prevImg = (LinearLayout.LayoutParams) ivpre.getLayoutParams();
        prevImg.setMargins(0,getCountHeight(60),0,0);
        ivpre.setLayoutParams(prevImg);
    }

    public void init() {

        // header
        header.setText(R.string.set_name);
        ivdone.setImageResource(R.drawable.btn_done);

        Typeface face = Typeface.createFromAsset(getAssets(), "roboto_condensed.ttf");
        header.setTypeface(face);
        ivshadow.setImageResource(R.drawable.off);

    }

    public void tfont(View view) {
        hideKeyboard();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.font_dialog, null, false);
        final Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
        dialog.setContentView(dialogView);
        final ListView lv_spin = dialogView.findViewById(R.id.spinlist);
        final ImageView ivclose = dialogView.findViewById(R.id.ivclose);
        final LinearLayout lineardialog = dialogView.findViewById(R.id.lineardialog);
        LinearLayout.LayoutParams dialogl = new LinearLayout.LayoutParams(getCountWidth(566),getCountHeight(823));
        dialogl.gravity = Gravity.CENTER;
        lineardialog.setLayoutParams(dialogl);
        RelativeLayout.LayoutParams close = new RelativeLayout.LayoutParams(getCountHeight(50), getCountHeight(50));
        close.setMargins(0, 0, getCountWidth(25), 0);
        close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close.addRule(RelativeLayout.CENTER_VERTICAL);
        ivclose.setLayoutParams(close);
        // Starts as an empty array so the adapter and the click handler still get a valid, empty
        // list if listing the assets fails.
        fontNames = new String[]{};
        try {
            fontNames = getAssets().list("fonts");
            Log.e("", "");
        } catch (IOException e) {
            e.printStackTrace();
        }
        lv_spin.setAdapter(new ListViewAdapter(context, fontNames));

        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        lv_spin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The file name goes into the shared Constant.fontname and builds the asset path
                // under "fonts/", where it was listed.
                Constant.fontname = fontNames[i];
                externalFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + Constant.fontname);
                ettext.setTypeface(externalFont);

                // Picking a font clears both the texture and gradient fills, so the text goes back
                // to its plain color.
                texture_status = false;
                gradient = false;

                dialog.dismiss();
                addText(true);
            }
        });

        dialog.show();

    }

    public void tcolor(View view) {
        hideKeyboard();
        // Target 0 is the text color, 1 the gradient start and 2 the gradient end; alpha is never
        // offered.
        showColor(false, 0);
    }

    public void texture(View view) {
        hideKeyboard();
        startActivityForResult(new Intent(context, TextureList.class), REQUEST_TEXTURE);
    }

    public void scolor(View view) {
        hideKeyboard();
        showColor(false, 1);
    }

    public void ecolor(View view) {
        hideKeyboard();
        showColor(false, 2);
    }

    public void shadow(View view) {
        hideKeyboard();
        if (enableShadow == 0) {
            enableShadow = 1;
            shadowColor = Color.BLACK;
            ivshadow.setImageResource(R.drawable.on);
        } else {
            enableShadow = 0;
            shadowColor = Color.TRANSPARENT;
            ivshadow.setImageResource(R.drawable.off);
        }

        addText(true);
    }

    public void preview(View view) {
        hideKeyboard();
        addText(true);
    }

    public void option(View view) {
        hideKeyboard();
        addText(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result is handled; TextureList returns RESULT_CANCELED on back, which
        // leaves the current style unchanged.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_TEXTURE) {
                // The path is relative to the assets folder, because TextureList strips the
                // "/android_asset/" prefix before returning it.
                String path = data.getStringExtra("path");
                bitTexture = Helper.getBitmapFromAsset(context, path);
                texture_status = true;
                gradient = false;
                addText(true);
            }
        }

    }

    public void back(View view) {
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }



    public void showColor(final boolean supportsAlpha, final int target) {

        // The picker opens at the shared color field, not at the current value of the chosen
        // target.
        AmbilWarnaDialogNew dialog = new AmbilWarnaDialogNew(context, supportsAlpha, color, new AmbilWarnaDialogNew.OnAmbilWarnaListener() {
            public void onCancel(AmbilWarnaDialogNew dialog) {
                dialog.getDialog().dismiss();
            }

            public void onOk(AmbilWarnaDialogNew dialog, int color_pick) {
                // The shared field must be set before setAction, because setAction reads the color
                // from it.
                color = color_pick;
                setAction(target);
                dialog.getDialog().dismiss();
            }
        });
        dialog.show();
    }

    private void setAction(int target) {
        switch (target) {
            case 0:
                ettext.setTextColor(color);
                text_color = color;
                texture_status = false;
                gradient = false;
                break;
            case 1:
                startColor = color;
                texture_status = false;
                gradient = true;
                break;
            case 2:
                endColor = color;
                texture_status = false;
                gradient = true;
                break;
            // Any other target changes nothing but still refreshes the preview below.
            default:
        }
        addText(true);
    }

    /**
     * previewOnly true only refreshes the preview; false also saves the image, stores its path
     * in preferences and opens BgList. Empty text does nothing when previewing and shows a message
     * when saving.
     */
    private void addText(boolean previewOnly) {

        String etTxt = ettext.getText().toString();

        if (!TextUtils.isEmpty(etTxt)) {


            // Drawn with the current font, text color and shadow color; externalFont stays null
            // until a font is picked from the dialog.
            Bitmap b_text = Helper.getTextBitmap(context, etTxt, externalFont, text_color, shadowColor);
            Bitmap b_fill;

            // Gradient is checked first, so it wins if both flags were ever set.
            if (gradient) {
                b_fill = Helper.getGradientBitmap(context, startColor, endColor);
            } else if (texture_status && bitTexture != null) {
                b_fill = Bitmap.createBitmap(bitTexture);
            } else if (texture_status) {
                // A texture was chosen but its bitmap could not be loaded, so the fill falls back
                // to a blank screen-sized bitmap.
                b_fill = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } else {
                // Plain mode: the fill is a copy of the text bitmap itself, so masking keeps the
                // text's own color.
                b_fill = Bitmap.createBitmap(b_text);
            }

            // Covers a null result from getGradientBitmap by falling back to the plain-text fill.
            if (b_fill == null) {
                b_fill = Bitmap.createBitmap(b_text);
            }
            // Stored in the static Constant.textBitmap, so the latest render stays reachable after
            // this screen closes.
            Constant.textBitmap = Helper.makeMaskImage(b_fill, b_text);

            if (previewOnly) {
                ivpre.setImageBitmap(Constant.textBitmap);
            } else {
                String path = Helper.saveTextBitmap(context, Constant.textBitmap);
                // The saved file path is kept under Constant.textpath in the Constant.prefname
                // preferences.
                Sp.saveString(context, Constant.prefname, Constant.textpath, path);
                startActivity(new Intent(context, BgList.class));
            }

        } else if (!previewOnly) {
            Helper.show(context, "Please add text first");
        }

    }



    public void hideKeyboard() {
        try {

            // Hides the keyboard only when some view has focus; any exception is ignored, so a
            // failure never blocks the action that follows.
            View view = this.getCurrentFocus();

            if (view != null) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }



    }

    /**
     * Integer scaling from a 720-pixel-wide design; multiplying before dividing keeps precision,
     * e.g. width 1080 and size 223 give 240840/720 = 334 after truncation.
     */
    public int getCountWidth(int size) {

        return (width*size/720);
    }

    /**
     * Same for height against 1280; height 1920 and size 85 give 163200/1280 = 127.
     */
    public int getCountHeight(int size) {
        return (height*size/1280);
    }
}
