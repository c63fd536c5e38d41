/*
 * Holds the position and animation state of one moving bitmap and draws it one frame at a time.
 * drawFrame picks a routine from currentAnimation: 1 rotates, 2 pulses the scale, 3 moves right, 5
 * moves down, and 6 rotates and pulses; any other value draws nothing. Each routine draws with the
 * current state and then advances it, so the caller must call drawFrame once per frame. Pivots
 * come from the constructor's bitmap, while drawing uses the bitmap passed to drawFrame.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import java.util.Random;

public class MyPoint {

    private static Random random = new Random();
    public int currentAnimation = 3;
    public Bitmap text;
    Paint paint = new Paint();
    float degree = 0;
    /**
     * Used to calculate new position of bitmap every time when drawFrame(Canvas,
     * Bitmap) is called.
     */
    int x, y;
    /**
     * Pixels moved per frame by the two translation modes, chosen once per instance from 1 to 3 by
     * the shared static Random.
     */
    int CHANGE_IN_TRANSLATE = random.nextInt(3) + 1;
    Point pointCenterOfBitmap = new Point();
    private Context context;
    boolean isZoomingIn = true;
    float scaleFactor = 1.0f;
    Matrix matrix = new Matrix();

    public MyPoint(Bitmap text, Context context, int x, int y, int animation, boolean isZoomingIn, float scaleFactor, float degree, int size) {
        this.text = text;
        this.context = context;
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(size);
        paint.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP));
        // With a null bitmap the pivot stays at (0,0), so rotation and scaling turn around the
        // top-left corner at (x, y).
        if (this.text != null) {
            int halfWidth = this.text.getWidth() / 2;
            int halfHeight = this.text.getHeight() / 2;
            pointCenterOfBitmap = new Point(halfWidth, halfHeight);
        }
        this.x = x;
        this.y = y;
        currentAnimation = animation;
        this.isZoomingIn = isZoomingIn;
        this.degree = degree;
        this.scaleFactor = scaleFactor;
    }

    private void drawRotation(Canvas canvas, Bitmap bitmap) {
        matrix.setTranslate(x, y);
        // setTranslate resets the shared matrix on every call, so transforms do not pile up across
        // frames. The pivot is the bitmap center in canvas coordinates.
        matrix.postRotate(degree, x + pointCenterOfBitmap.x, y + pointCenterOfBitmap.y);
        canvas.drawBitmap(bitmap, matrix, null);
        degree += 1;
        // The angle rises by one per frame and resets once it passes 360, so a full cycle from 0
        // takes 361 frames.
        if (degree > 360) {
            degree = 0;
        }
    }

    private void drawScale(Canvas canvas, Bitmap bitmap) {
        matrix.setTranslate(x, y);
        matrix.postScale(scaleFactor, scaleFactor, x + pointCenterOfBitmap.x, y + pointCenterOfBitmap.y);
        canvas.drawBitmap(bitmap, matrix, null);

        // The bounds are checked after each step, so the drawn scale overshoots by about one step:
        // it rises from 1.0 to about 1.51, then falls to about 0.29 before rising again.
        if (isZoomingIn) {
            scaleFactor += 0.01f;
            if (scaleFactor > 1.5) {
                isZoomingIn = false;
            }
        } else {
            scaleFactor -= 0.01f;
            if (scaleFactor < 0.3) {
                isZoomingIn = true;
            }
        }
    }

    private void drawTranslation(Canvas canvas, Bitmap bitmap) {
        canvas.drawBitmap(bitmap, x, y, null);
        // The wrap check runs after drawing, so the bitmap restarts fully off-screen at minus its
        // width. With a 1080-px canvas and a 200-px bitmap, an x of 1081 becomes -200, then -198
        // after a step of 2.
        if (x > canvas.getWidth()) {
            x = -bitmap.getWidth();
        }
        x += CHANGE_IN_TRANSLATE;
    }

    private void drawHTranslation(Canvas canvas, Bitmap bitmap) {

        canvas.drawBitmap(bitmap, x, y, null);

        if (y > canvas.getHeight()) {
            y = -bitmap.getHeight();
        }
        y += CHANGE_IN_TRANSLATE;

    }

    private void drawRotationAndScale(Canvas canvas, Bitmap bitmap) {
        matrix.setTranslate(x, y);
        matrix.postRotate(degree, x + pointCenterOfBitmap.x, y + pointCenterOfBitmap.y);
        // Both steps use the same pivot and the scale is uniform, so rotating before or after
        // scaling gives the same result.
        matrix.postScale(scaleFactor, scaleFactor, x + pointCenterOfBitmap.x, y + pointCenterOfBitmap.y);
        canvas.drawBitmap(bitmap, matrix, null);

        degree += 1;
        if (degree > 360) {
            degree = 0;
        }

        if (isZoomingIn) {
            scaleFactor += 0.01f;
            if (scaleFactor > 1.5) {
                isZoomingIn = false;
            }
        } else {
            scaleFactor -= 0.01f;
            if (scaleFactor < 0.3) {
                isZoomingIn = true;
            }
        }
    }

    public void drawFrame(Canvas canvas, Bitmap bitmap) {
        switch (currentAnimation) {
            case 1:
                drawRotation(canvas, bitmap);
                break;

            case 2:
                drawScale(canvas, bitmap);
                break;

            case 3:
                drawTranslation(canvas, bitmap);
                break;
            case 5:
                drawHTranslation(canvas, bitmap);
                break;
            case 6:
                drawRotationAndScale(canvas, bitmap);
                break;

            default:
                break;
        }
    }
}
