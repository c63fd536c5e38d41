package service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.Random;

import util.Constant;
import util.MyPoint;
import util.Sp;

/**
 * Live wallpaper: the working image (Constant.finalImage) as background with the saved text
 * bitmap (Constant.textpath) animated over it by MyPoint, using the animation saved by EffectList
 * (1 spin, 2 zoom, 3 marquee, 4 shuffle all, 5 vertical marquee, 6 spin and zoom).
 */
public class AnimWallpaper extends WallpaperService {

    /** The animations MyPoint draws itself; "shuffle all" (4) switches among them at random. */
    static final int[] SHUFFLE = {1, 2, 3, 5, 6};
    /**
     * 20 ms between frames, about 50 frames a second, plus drawing time.
     */
    static final int FRAME_MS = 20;
    /**
     * In shuffle mode the animation changes every 250 frames, 250 x 20 ms = about 5 seconds.
     */
    static final int SHUFFLE_FRAMES = 250;

    @Override
    public Engine onCreateEngine() {
        return new AnimEngine();
    }

    class AnimEngine extends Engine {
        /**
         * Main looper, so drawing and the engine callbacks share one thread.
         */
        final Handler handler = new Handler(Looper.getMainLooper());
        final Random random = new Random();
        final Runnable drawRunner = new Runnable() {
            public void run() {
                drawFrame();
            }
        };
        SurfaceHolder holder;
        boolean visible;
        int width, height, animation, frames;
        Bitmap background, text;
        MyPoint point;

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            this.holder = holder;
            this.width = width;
            this.height = height;
            // The surface size can change, so the background is rescaled and the text recentred.
            load();
            drawFrame();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                // Reloaded each time the wallpaper shows, so a newly saved image, text or
                // animation takes effect.
                load();
                drawFrame();
            } else {
                // While hidden, no frame is scheduled.
                handler.removeCallbacks(drawRunner);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Cleared so a drawFrame already running posts no next frame.
            visible = false;
            handler.removeCallbacks(drawRunner);
        }

        /** Reads what the name-art screens saved; a missing image or text stays null. */
        void load() {
            // Before the first surface change, width and height are still 0.
            if (holder == null) {
                return;
            }
            Bitmap b = BitmapFactory.decodeFile(Sp.getString(AnimWallpaper.this, Constant.prefname, Constant.finalImage));
            background = b == null ? null : Bitmap.createScaledBitmap(b, width, height, true);
            text = BitmapFactory.decodeFile(Sp.getString(AnimWallpaper.this, Constant.prefname, Constant.textpath));
            // 0 when nothing was saved, which is none of the listed animations.
            animation = Sp.getInt(AnimWallpaper.this, Constant.prefname, Constant.animation);
            // The shuffle count starts over on each reload.
            frames = 0;
            newPoint();
        }

        /** The text starts centred on the screen. */
        void newPoint() {
            if (text != null) {
                // The random pick is never 4, so MyPoint only gets an animation it draws itself.
                int anim = animation == 4 ? SHUFFLE[random.nextInt(SHUFFLE.length)] : animation;
                // A 400 px wide text on a 1080 px wide screen starts at x 340.
                point = new MyPoint(text, AnimWallpaper.this, (width - text.getWidth()) / 2,
                        (height - text.getHeight()) / 2, anim, true, 1.0f, 0, 0);
            }
        }

        /** Draws one frame and, while visible, schedules the next; with nothing saved it draws nothing. */
        void drawFrame() {
            // Clearing the pending frame first keeps a single loop, however many entry points call
            // this.
            handler.removeCallbacks(drawRunner);
            // Returning without posting stops the loop until the next load.
            if (holder == null || background == null || text == null) {
                return;
            }
            // lockCanvas can return null; that frame is skipped, but the loop goes on.
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                canvas.drawBitmap(background, 0, 0, null);
                point.drawFrame(canvas, text);
                holder.unlockCanvasAndPost(canvas);
            }
            // frames only advances in shuffle mode; every 250th frame picks a new animation and
            // recentres the text.
            if (animation == 4 && ++frames % SHUFFLE_FRAMES == 0) {
                newPoint();
            }
            if (visible) {
                handler.postDelayed(drawRunner, FRAME_MS);
            }
        }
    }
}
