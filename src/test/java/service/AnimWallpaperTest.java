/*
 * Runs AnimWallpaper's engine on a 180x320 bitmap through a proxy SurfaceHolder: lockCanvas draws
 * into screen and unlockCanvasAndPost counts frames. save writes a red 90x160 background and a
 * blue 20x10 text bitmap through Helper. It stores their paths and an animation number in
 * preferences. engine then starts drawing, and the tests advance the looper and read pixels and
 * the frame count.
 */
package service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import util.Constant;
import util.Helper;
import util.Sp;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimWallpaperTest {

    final Context c = RuntimeEnvironment.getApplication();
    final Bitmap screen = Bitmap.createBitmap(180, 320, Bitmap.Config.ARGB_8888);
    int frames;

    /** Starts the engine on a surface that draws into screen, as the system would. */
    WallpaperService.Engine engine() {
        WallpaperService.Engine e = Robolectric.setupService(AnimWallpaper.class).onCreateEngine();
        // Every other SurfaceHolder method returns null, so a call to one with a primitive return
        // type would throw NullPointerException.
        SurfaceHolder h = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{SurfaceHolder.class},
                (p, m, args) -> {
                    if (m.getName().equals("lockCanvas")) return new Canvas(screen);
                    if (m.getName().equals("unlockCanvasAndPost")) frames++;
                    return null;
                });
        // Surface change followed by visibility true is what starts the drawing.
        e.onSurfaceChanged(h, PixelFormat.RGBA_8888, 180, 320);
        e.onVisibilityChanged(true);
        return e;
    }

    void save(int animation) {
        Bitmap text = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        text.eraseColor(Color.BLUE);
        Bitmap bg = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        bg.eraseColor(Color.RED);
        Sp.saveString(c, Constant.prefname, Constant.finalImage, Helper.saveBgBitmap(c, bg));
        Sp.saveString(c, Constant.prefname, Constant.textpath, Helper.saveTextBitmap(c, text));
        Sp.saveInt(c, Constant.prefname, Constant.animation, animation);
    }

    /** Left edge of the text on the middle row. */
    int textX() {
        for (int x = 0; x < screen.getWidth(); x++) {
            // Only exact BLUE counts, so blended edge pixels are skipped; -1 means the middle row
            // holds no text.
            if (screen.getPixel(x, 160) == Color.BLUE) return x;
        }
        return -1;
    }

    @Test
    public void marqueeMovesTheTextOverTheWorkingImageFrameAfterFrame() {
        save(3);
        WallpaperService.Engine e = engine();
        // Red at (5, 5) shows the background is drawn under the text.
        assertEquals(Color.RED, screen.getPixel(5, 5));
        int start = textX();
        // Animation 3 starts the 20 px wide text at x 80, which is (180 - 20) / 2, the horizontal
        // centre.
        assertEquals(80, start);
        ShadowLooper.idleMainLooper(200, MILLISECONDS);
        assertTrue(frames > 5);
        assertTrue(textX() > start);

        // Hiding the engine must stop the loop: no frame is posted in the next 200 ms.
        e.onVisibilityChanged(false);
        int stopped = frames;
        ShadowLooper.idleMainLooper(200, MILLISECONDS);
        assertEquals(stopped, frames);
    }

    @Test
    public void shuffleAllStillDrawsTheText() {
        save(4);
        engine();
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        int blue = 0;
        for (int x = 0; x < 180; x++) for (int y = 0; y < 320; y++) if (screen.getPixel(x, y) == Color.BLUE) blue++;
        // The unscaled 20x10 text alone covers 200 pixels, so more than 100 blue pixels means the
        // text is still drawn.
        assertTrue(blue > 100);
    }

    @Test
    public void withNothingSavedItDrawsNothing() {
        // Nothing is saved, so the engine must post no frame and leave the screen fully
        // transparent (0).
        engine();
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertEquals(0, frames);
        assertEquals(0, screen.getPixel(5, 5));
    }
}
