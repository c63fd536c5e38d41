package util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Screen size, bitmap building and saving for the name-art screens, plus share, rate, toast and
 * log shortcuts.
 */
public class Helper {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** path is relative to the assets root; null when the asset cannot be read. */
    public static Bitmap getBitmapFromAsset(Context context, String path) {
        try {
            InputStream in = context.getAssets().open(path);
            // A stream that is not an image decodes to null, so null also means "not an image".
            Bitmap b = BitmapFactory.decodeStream(in);
            in.close();
            return b;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The chosen background becomes the working image. */
    public static String saveBgBitmap(Context context, Bitmap b) {
        return save(context, b, "background.png");
    }

    /** The edited image (background with text) replaces the working image. */
    public static String saveBitmap(Context context, Bitmap b) {
        return save(context, b, "final.png");
    }

    public static String saveTextBitmap(Context context, Bitmap b) {
        return save(context, b, "text.png");
    }

    private static String save(Context context, Bitmap b, String name) {
        // Fixed names in the app's files directory, so each save of a kind overwrites the previous
        // file of that kind.
        File f = new File(context.getFilesDir(), name);
        try {
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless; the quality value 100 has no effect for it.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f.getAbsolutePath();
    }

    /** Scales b to the largest size that fits in width x height, keeping its aspect ratio. */
    public static Bitmap getBitmapResize(Context context, Bitmap b, int width, int height) {
        // 2000x1000 into 1080x1920 gives scale min(0.54, 1.92) = 0.54, so 1080x540. Small bitmaps
        // are scaled up as well.
        float scale = Math.min((float) width / b.getWidth(), (float) height / b.getHeight());
        // Each side stays at least 1 px, since createScaledBitmap rejects a size of 0.
        return Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * scale)),
                Math.max(1, Math.round(b.getHeight() * scale)), true);
    }

    /** What the view shows on screen, children included. */
    public static Bitmap getBitmap(View view) {
        // The view must already be laid out; a width or height of 0 makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    public static String getGifDir(Context context) {
        // The mkdirs result is ignored, so a directory that already exists is fine.
        File dir = new File(context.getExternalFilesDir(null), "gif");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The text on a transparent bitmap just big enough for it, the size scaled to the screen
     * width. A transparent shadowColor draws no shadow.
     */
    public static Bitmap getTextBitmap(Context context, String text, Typeface typeface, int textColor, int shadowColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        // 100 px at a 720 px width, so 150 px on a 1080 px screen.
        paint.setTextSize(getWidth(context) * 100 / 720f);
        paint.setColor(textColor);
        // Used as blur radius and as x and y offset: 6 at 720 px, 9 at 1080 px.
        int shadow = getWidth(context) * 6 / 720;
        paint.setShadowLayer(shadow, shadow, shadow, shadowColor);

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Leaves room for the shadow's offset plus its blur; at 1080 px that is 3 x 9 + 2 = 29 px
        // on each side.
        int pad = 3 * shadow + 2;
        Bitmap b = Bitmap.createBitmap(bounds.width() + 2 * pad, bounds.height() + 2 * pad, Bitmap.Config.ARGB_8888);
        // bounds are measured from the baseline (top is negative), so subtracting left and top
        // puts the glyphs' top-left at (pad, pad).
        new Canvas(b).drawText(text, pad - bounds.left, pad - bounds.top, paint);
        return b;
    }

    /** A screen-sized left-to-right gradient from startColor to endColor. */
    public static Bitmap getGradientBitmap(Context context, int startColor, int endColor) {
        int width = getWidth(context);
        int height = getHeight(context);
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // The gradient runs along x only, so every row is the same.
        paint.setShader(new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.CLAMP));
        new Canvas(b).drawRect(0, 0, width, height, paint);
        return b;
    }

    /** fill, stretched to the mask's size, kept only where the mask is opaque. */
    public static Bitmap makeMaskImage(Bitmap fill, Bitmap mask) {
        Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(fill, null, new Rect(0, 0, mask.getWidth(), mask.getHeight()), paint);
        // DST_IN keeps the fill already drawn, weighted by the mask's alpha; transparent mask
        // areas end up transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        return result;
    }

    public static void share(Context context) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        // The shared text is the store link for this app's own package name.
        i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(i, "Share via"));
    }

    public static void rate(Context context) {
        // The market: scheme needs a store app; without one, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLog(String tag, String msg) {
        // Always logs at error level.
        Log.e(tag, msg);
    }
}
