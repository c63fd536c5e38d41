/*
 * Drives TextEdit, which renders a typed name into Constant.textBitmap and shows it in the
 * preview, through font, colour, gradient, texture and shadow choices, then saves. Native graphics
 * and a fixed 360x640 dp screen give real rendered pixels, which opaque samples to check each
 * style. The long test runs its steps in order because each one builds on the style left by the
 * one before. The second test checks that saving is refused when there is no text.
 */
package com.draravik.mynameringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.Constant;
import util.Sp;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TextEditTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets a freshly set-up
     * activity.
     */
    final TextEdit a = Robolectric.buildActivity(TextEdit.class).setup().get();

    /** Colour of the first fully opaque pixel of the text bitmap, scanning columns from the left or the right. */
    static int opaque(boolean fromLeft) {
        // Scans whole columns before moving on and returns the first pixel with alpha 255, so
        // anti-aliased edges are skipped; with fromLeft false it starts at column width - 1.
        Bitmap b = Constant.textBitmap;
        for (int i = 0; i < b.getWidth(); i++) {
            int x = fromLeft ? i : b.getWidth() - 1 - i;
            for (int y = 0; y < b.getHeight(); y++) {
                if (Color.alpha(b.getPixel(x, y)) == 255) return b.getPixel(x, y);
            }
        }
        // Reached only when the bitmap has no fully opaque pixel.
        throw new AssertionError("no opaque pixel");
    }

    /**
     * Opens the colour dialog from the given button, sets hue with saturation and value at 100,
     * and presses OK; the assertions show hue 0 gives red, 120 green and 240 blue.
     */
    void pick(int button, int hue) {
        a.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        ((SeekBar) d.findViewById(R.id.sbhue)).setProgress(hue);
        ((SeekBar) d.findViewById(R.id.sbsat)).setProgress(100);
        ((SeekBar) d.findViewById(R.id.sbval)).setProgress(100);
        d.findViewById(R.id.btn_color_ok).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void nameIsStyledPreviewedAndSaved() {
        EditText et = a.findViewById(R.id.ettext);
        ImageView pre = a.findViewById(R.id.ivtpreview);
        et.setText("Ravi");
        a.findViewById(R.id.ivpreview).performClick();
        Bitmap plain = ((BitmapDrawable) pre.getDrawable()).getBitmap();
        // The preview holds the same object as Constant.textBitmap, not a copy.
        assertSame(Constant.textBitmap, plain);
        assertEquals(Color.BLACK, opaque(true));

        // font dialog lists assets/fonts; a pick applies it
        a.findViewById(R.id.ivtfont).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog fonts = ShadowDialog.getLatestDialog();
        ListView lv = fonts.findViewById(R.id.spinlist);
        // Three fonts are expected, and position 2 is DejaVuSerifCondensed-Italic.ttf.
        assertEquals(3, lv.getAdapter().getCount());
        lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 0);
        assertFalse(fonts.isShowing());
        assertEquals("DejaVuSerifCondensed-Italic.ttf", Constant.fontname);
        assertNotEquals(Typeface.DEFAULT, et.getTypeface());
        // Applying the font makes a new bitmap, so the earlier one is compared by pixels, not
        // identity.
        assertFalse(plain.sameAs(Constant.textBitmap));

        // colour dialog sets the text colour
        pick(R.id.ivtcolor, 0);
        assertEquals(Color.RED, et.getCurrentTextColor());
        assertEquals(Color.RED, opaque(true));

        // start blue, end green: a left-to-right gradient fill
        pick(R.id.ivstart, 240);
        pick(R.id.ivend, 120);
        // Blue strongest at the left edge and green at the right shows the fill runs from the
        // start colour to the end colour across the width.
        assertTrue(Color.blue(opaque(true)) > 200 && Color.green(opaque(true)) < 60);
        assertTrue(Color.green(opaque(false)) > 200 && Color.blue(opaque(false)) < 60);

        // a texture from TextureList fills the text
        a.findViewById(R.id.ivtexture).performClick();
        Intent req = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(TextureList.class.getName(), req.getComponent().getClassName());
        // The result carries an asset path, and the first opaque pixel must then take the
        // texture's colour, rgb(183, 28, 28).
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, new Intent().putExtra("path", "texture/texture1.png"));
        assertEquals(Color.rgb(183, 28, 28), opaque(true));

        // shadow toggles with its icon
        ImageView sh = a.findViewById(R.id.ivshadow);
        Bitmap noShadow = Constant.textBitmap;
        sh.performClick();
        // The icon's resource shows the state: on after the first tap, off after the second.
        assertEquals(R.drawable.on, shadowOf(sh.getDrawable()).getCreatedFromResId());
        assertFalse(noShadow.sameAs(Constant.textBitmap));
        sh.performClick();
        assertEquals(R.drawable.off, shadowOf(sh.getDrawable()).getCreatedFromResId());

        // done saves the text bitmap and opens BgList
        a.findViewById(R.id.ivoption).performClick();
        // The saved path is read back from preferences and decoded to compare with the current
        // bitmap by pixels.
        Bitmap saved = BitmapFactory.decodeFile(Sp.getString(a, Constant.prefname, Constant.textpath));
        assertTrue(saved.sameAs(Constant.textBitmap));
        assertEquals(BgList.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doneWithoutTextAsksForText() {
        a.findViewById(R.id.ivoption).performClick();
        assertEquals("Please add text first", ShadowToast.getTextOfLatestToast());
        // With no text, nothing is started and no text path is stored.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(Sp.getString(a, Constant.prefname, Constant.textpath));
    }
}
