package com.draravik.mynameringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.IIOImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import service.AnimWallpaper;
import util.Constant;
import util.Helper;
import util.Sp;
import util.TouchImageView;

/** TextureList, BgList, EffectList, Edit and Preview as reached from TextEdit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NameArtScreensTest {

    /**
     * Runs the tasks already queued on the main looper without moving the clock forward.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume; the idle then lets work posted
     * during start-up run.
     */
    static <T extends Activity> T start(Class<T> c) {
        T a = Robolectric.buildActivity(c).setup().get();
        idle();
        return a;
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0; only the action and
        // coordinates vary.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Taps the grid cell at position like a finger would. */
    static void tapCell(RecyclerView rv, int position) {
        // Returns null for a cell that is not laid out, so only positions on screen can be tapped.
        View cell = rv.getLayoutManager().findViewByPosition(position);
        // The cell's centre in the RecyclerView's coordinates, for example x = left + width / 2.
        float x = cell.getX() + cell.getWidth() / 2f, y = cell.getY() + cell.getHeight() / 2f;
        touch(rv, MotionEvent.ACTION_DOWN, x, y);
        touch(rv, MotionEvent.ACTION_UP, x, y);
    }

    static void clickText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // The match is case-insensitive containment of the text, and the first view found in
        // traversal is clicked.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    static Bitmap solid(int color, int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /**
     * Consumes the next started intent and returns its target class name.
     */
    static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Stands in for the gallery: every uri is the one image at path, its content read from file. */
    public static class Gallery extends ContentProvider {
        static String path;
        static File file;

        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // Ignores the URI and selection and returns one row holding path under the caller's
            // projection. A null path tells the caller to fall back to openFile.
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(new Object[]{path});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        /**
         * Opens file read-only; a file that does not exist throws FileNotFoundException, which the
         * "gone.png" case relies on.
         */
        public ParcelFileDescriptor openFile(Uri u, String m) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Test
    public void textureTapReturnsItsAssetPathAndBackCancels() {
        TextureList a = start(TextureList.class);
        RecyclerView rv = a.findViewById(R.id.rcvtexture);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Position 1 returns "texture/texture2.png", so asset names count from 1 while positions
        // count from 0.
        tapCell(rv, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("texture/texture2.png", shadowOf(a).getResultIntent().getStringExtra("path"));
        assertTrue(a.isFinishing());

        TextureList b = start(TextureList.class);
        // Back gives RESULT_CANCELED instead of a path.
        clickText(b, "Back");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
        assertTrue(b.isFinishing());
    }

    @Test
    public void backgroundFromGridOrGalleryBecomesTheWorkingImage() throws Exception {
        BgList a = start(BgList.class);
        RecyclerView rv = a.findViewById(R.id.rcvbg);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Tapping cell 2 writes a solid-colour image to the working-image path; its first pixel is
        // checked below.
        tapCell(rv, 2);
        Bitmap bg = BitmapFactory.decodeFile(Sp.getString(a, Constant.prefname, Constant.finalImage));
        assertEquals(Color.rgb(255, 152, 0), bg.getPixel(0, 0));
        assertEquals(EffectList.class.getName(), started(a));

        a.findViewById(R.id.ivoption).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        File photo = new File(a.getCacheDir(), "photo.png");
        // A new TYPE_INT_RGB image is all zeros, so the saved 30x40 PNG is opaque black.
        ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
        Gallery.path = photo.getPath();
        // Registers Gallery under the authority used in the result URIs below.
        Robolectric.setupContentProvider(Gallery.class, "nameart.gallery");
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nameart.gallery/1")));
        bg = BitmapFactory.decodeFile(Sp.getString(a, Constant.prefname, Constant.finalImage));
        // The width of 30 shows the picked photo, not the earlier grid colour, became the working
        // image.
        assertEquals(30, bg.getWidth());
        assertEquals(Color.BLACK, bg.getPixel(0, 0));
        assertEquals(EffectList.class.getName(), started(a));

        // A provider that gives no file path: the image is read through the provider.
        Gallery.path = null;
        // This file is served only through openFile, because path is now null.
        Gallery.file = new File(a.getCacheDir(), "shared.png");
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", Gallery.file);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nameart.gallery/2")));
        assertEquals(20, BitmapFactory.decodeFile(Sp.getString(a, Constant.prefname, Constant.finalImage)).getWidth());
        assertEquals(EffectList.class.getName(), started(a));
        // This file does not exist, so openFile throws and the load ends in the failure toast.
        Gallery.file = new File(a.getCacheDir(), "gone.png");
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nameart.gallery/3")));
        assertEquals("Sorry! Failed to load image", ShadowToast.getTextOfLatestToast());

        // A cancelled pick with null data gives only the "Cancelled image load" toast.
        shadowOf(a).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("Cancelled image load", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void effectsStoreTheAnimationAndOpenTheWallpaperChooser() {
        EffectList a = start(EffectList.class);
        int[] rows = {R.id.linearspin, R.id.linearzoom, R.id.linearmarquee, R.id.linearshufall, R.id.linearhmarq, R.id.linearhybrid};
        // Row i stores animation i + 1 (so 1 to 6) and opens the live-wallpaper chooser aimed at
        // AnimWallpaper.
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            assertEquals(i + 1, Sp.getInt(a, Constant.prefname, Constant.animation));
            Intent chooser = shadowOf(a).getNextStartedActivity();
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
            assertEquals(new ComponentName(a, AnimWallpaper.class),
                    chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        }
    }

    @Test
    public void editReturnsSaveTheEditedImageAsGifAndPreviewIt() throws Exception {
        EffectList a = start(EffectList.class);
        int[] colors = {Color.GREEN, Color.RED};
        for (int i = 0; i < colors.length; i++) {
            clickText(a, "Edit " + (i + 1));
            Intent edit = shadowOf(a).getNextStartedActivity();
            assertEquals(Edit.class.getName(), edit.getComponent().getClassName());
            // Plays Edit's part: it stores a 7x9 solid image as the working image, then returns
            // RESULT_OK with no data.
            Sp.saveString(a, Constant.prefname, Constant.finalImage, Helper.saveBitmap(a, solid(colors[i], 7, 9)));
            shadowOf(a).receiveResult(edit, Activity.RESULT_OK, null);
            // The width of 7 shows EffectList reloaded the working image once the result arrived.
            assertEquals(7, a.bitmap.getWidth());
            Intent preview = null;
            // The GIF is built off the main thread, so this polls for up to 500 rounds of 20 ms
            // until Preview is started.
            for (int t = 0; t < 500 && preview == null; t++) {
                Thread.sleep(20);
                idle();
                preview = shadowOf(a).getNextStartedActivity();
            }
            assertEquals(Preview.class.getName(), preview.getComponent().getClassName());
            // The progress overlay is hidden again once Preview starts.
            assertEquals(View.GONE, a.findViewById(R.id.relpbar).getVisibility());
            BufferedImage frame = ImageIO.read(new File(preview.getStringExtra("gif")));
            // Alpha is masked off; reading (100, 100) also shows the GIF frame is at least 101 px
            // wide, far larger than the 7x9 source.
            assertEquals(colors[i] & 0xffffff, frame.getRGB(100, 100) & 0xffffff);
        }
    }

    @Test
    public void editPlacesTheTextAndFlattensItIntoTheWorkingImage() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        // A red 200x100 background and a blue 40x20 text image are stored before Edit opens.
        Sp.saveString(c, Constant.prefname, Constant.finalImage, Helper.saveBgBitmap(c, solid(Color.RED, 200, 100)));
        Sp.saveString(c, Constant.prefname, Constant.textpath, Helper.saveTextBitmap(c, solid(Color.BLUE, 40, 20)));
        Edit a = start(Edit.class);
        ImageView main = a.findViewById(R.id.ivmain);
        // 720 px is the 360dp width at xhdpi; the height of 360 keeps the background's 2:1 ratio.
        assertEquals(720, main.getWidth());
        assertEquals(360, main.getHeight());
        // The movable text is the frame's first child.
        TouchImageView text = (TouchImageView) ((FrameLayout) a.findViewById(R.id.framelayout)).getChildAt(0);

        // A drag from (10, 10) to (110, 60) moves the text by 100 px and 50 px.
        touch(text, MotionEvent.ACTION_DOWN, 10, 10);
        touch(text, MotionEvent.ACTION_MOVE, 110, 60);
        touch(text, MotionEvent.ACTION_UP, 110, 60);
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] pp = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The second pointer needs its own id (1) so the two fingers are tracked apart.
        pp[1].id = 1;
        MotionEvent.PointerCoords p0 = new MotionEvent.PointerCoords(), p1 = new MotionEvent.PointerCoords(), p2 = new MotionEvent.PointerCoords();
        p0.x = 110; p0.y = 60; p1.x = 130; p1.y = 60; p2.x = 150; p2.y = 60;
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, pp, new MotionEvent.PointerCoords[]{p0}, 0, 0, 1, 1, 0, 0, 0, 0));
        // ACTION_POINTER_DOWN | (1 << 8) puts pointer index 1 into the action, meaning the second
        // finger went down.
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 2, pp, new MotionEvent.PointerCoords[]{p0, p1}, 0, 0, 1, 1, 0, 0, 0, 0));
        // The gap between the fingers grows from 20 px (110 to 130) to 40 px (110 to 150),
        // doubling, so the scale must pass 1.5.
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2, pp, new MotionEvent.PointerCoords[]{p0, p2}, 0, 0, 1, 1, 0, 0, 0, 0));
        assertTrue(text.getScaleX() > 1.5f);
        idle();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) text.getLayoutParams();
        // Adds half of the 40x20 text size to the margins to get the centre of the text's unscaled
        // box.
        int cx = lp.leftMargin + 20, cy = lp.topMargin + 10;
        // The drag must have pushed the text past (100, 50).
        assertTrue(cx > 100 && cy > 50);

        a.findViewById(R.id.ivoption).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        Bitmap out = BitmapFactory.decodeFile(Sp.getString(a, Constant.prefname, Constant.finalImage));
        // The saved image is 720 px wide, the view size rather than the 200 px source, so it is
        // flattened at display size.
        assertEquals(720, out.getWidth());
        assertEquals(Color.BLUE, out.getPixel(cx, cy));
        // 30 px left of the centre is past the unscaled half-width of 20, so it is blue only
        // because of the pinch zoom.
        assertEquals(Color.BLUE, out.getPixel(cx - 30, cy)); // only inside the pinch-zoomed text
        // 70 px left lies outside even the scaled text, so the red background shows there.
        assertEquals(Color.RED, out.getPixel(cx - 70, cy));

        Edit b = start(Edit.class);
        clickText(b, "Back");
        // Back leaves without saving and returns RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
    }

    @Test
    public void previewShowsTheGif() throws Exception {
        File gif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "w.gif");
        ImageWriter w = ImageIO.getImageWritersByFormatName("gif").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(gif)) {
            w.setOutput(out);
            w.prepareWriteSequence(null);
            for (int i = 0; i < 2; i++) {
                BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
                // Each 16x16 frame has a single white pixel at (i, i), so the two frames differ.
                img.setRGB(i, i, 0xffffff);
                w.writeToSequence(new IIOImage(img, null, null), null);
            }
            w.endWriteSequence();
        }
        // The GIF's file path reaches Preview through the "gif" extra.
        Preview a = Robolectric.buildActivity(Preview.class, new Intent().putExtra("gif", gif.getPath())).setup().get();
        ImageView iv = a.findViewById(R.id.ivgif);
        // Loading is asynchronous, so this polls until the ImageView holds a GifDrawable.
        for (int i = 0; i < 200 && !(iv.getDrawable() instanceof GifDrawable); i++) {
            Thread.sleep(20);
            idle();
        }
        // Both frames written above survive decoding.
        assertEquals(2, ((GifDrawable) iv.getDrawable()).getFrameCount());
    }
}
