/*
 * An ImageView the user moves with one finger and scales and turns with two. The touch listener
 * set by every constructor keeps a mode. ACTION_DOWN starts DRAG, and a second finger more than 10
 * px away starts ZOOM. Lifting a second finger sets NONE, and moves are then ignored until a new
 * touch sets a mode. Dragging rewrites FrameLayout margins and pinching sets scale and rotation,
 * so the casts need a FrameLayout parent and a BitmapDrawable.
 */
package util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
    private int mode = NONE;
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * oldDist and oldRot are set only on ACTION_POINTER_DOWN and kept for the whole pinch.
     */
    private float oldDist = 1f;
    private float oldRot = 0f;
    private float newRot = 0f;

    // alpha value stored separately, read and set through getMyAlpha/setMyAlpha
    private int alpha = 255;

    public TouchImageView(Context context) {
        super(context);
        init();
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnTouchListener(listener);
    }

    /**
     * Holds the last scale accepted in ZOOM mode and starts at 0; the zoom branch also adds it to
     * the margins as a pixel offset.
     */
    float scalediff;
    OnTouchListener listener = new OnTouchListener() {
        float dx = 0, dy = 0, x = 0, y = 0, angle = 0;
        int startwidth, startheight;
        FrameLayout.LayoutParams parms;

        public boolean onTouch(View v, MotionEvent event) {


            TouchImageView view = (TouchImageView) v;
            // Every touch raises this view above its siblings, so the view being handled draws on
            // top.
            bringToFront();
            BitmapDrawable drawable = (BitmapDrawable) view.getDrawable();
            drawable.setAntiAlias(true);


            // ACTION_MASK strips the pointer index bits, so a second or later finger going down or
            // up matches the POINTER cases.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    parms = (FrameLayout.LayoutParams) view.getLayoutParams();
                    startwidth = parms.width;
                    startheight = parms.height;
                    // dx and dy keep the grab offset: with leftMargin 100 and a touch at raw x
                    // 150, dx is 50, and moving the finger to 300 sets leftMargin 250.
                    dx = event.getRawX() - parms.leftMargin;
                    dy = event.getRawY() - parms.topMargin;
                    mode = DRAG;
                    break;

                case MotionEvent.ACTION_UP:
                    // performClick lets click listeners and accessibility services see the tap,
                    // since returning true consumes the event.
                    performClick();
                    break;


                case MotionEvent.ACTION_POINTER_UP:
                    mode = NONE;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    oldDist = spacing(event);
                    // A second finger within 10 px leaves the mode as it was, so dragging
                    // continues; oldRot is still recorded.
                    if (oldDist > 10f) {
                        mode = ZOOM;
                    }
                    oldRot = rotation(event);
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (mode == DRAG) {
                        x = event.getRawX();
                        y = event.getRawY();
                        parms.leftMargin = (int) ((x - dx));
                        parms.topMargin = (int) ((y - dy));
                        parms.rightMargin = 0;
                        parms.bottomMargin = 0;
                        // The right and bottom margins follow the new left and top ones: a
                        // leftMargin of 250 on a 200-px wide view gives a rightMargin of 1250.
                        parms.rightMargin = parms.leftMargin + (5 * parms.width);
                        parms.bottomMargin = parms.topMargin + (10 * parms.height);

                        view.setLayoutParams(parms);

                    } else if (mode == ZOOM) {
                        if (event.getPointerCount() == 2) {
                            newRot = rotation(event);
                            angle = newRot - oldRot;
                            x = event.getRawX();
                            y = event.getRawY();

                            float newDist = spacing(event);
                            if (newDist > 10f) {

                                // The parent hands the touch over in this view's own scaled
                                // coordinates, so newDist shrinks as the view grows and the ratio
                                // times the current scale follows the fingers; values at or below
                                // 0.6 are dropped.
                                float scale = (newDist / oldDist) * view.getScaleX();
                                if (scale > 0.6f) {
                                    scalediff = scale;
                                    view.setScaleX(scale);
                                    view.setScaleY(scale);
                                }

                            }

                            // The finger angle is read in this view's own rotated coordinates, so
                            // its change from the pinch start is what the view has yet to turn.
                            view.animate().rotationBy(angle).setDuration(0).setInterpolator(new LinearInterpolator()).start();
                            x = event.getRawX();
                            y = event.getRawY();

                            // With x - dx at 250 and an accepted scale of 1.4, leftMargin becomes
                            // (int) 251.4 = 251.
                            parms.leftMargin = (int) ((x - dx) + scalediff);
                            parms.topMargin = (int) ((y - dy) + scalediff);
                            parms.rightMargin = 0;
                            parms.bottomMargin = 0;
                            parms.rightMargin = parms.leftMargin + (5 * parms.width);
                            parms.bottomMargin = parms.topMargin + (10 * parms.height);

                            view.setLayoutParams(parms);

                        }
                    }
                    break;
            }
            return true;
        }
    };

    private float spacing(MotionEvent event) {
        // Returns the distance between the first two pointers in this view's coordinates; for
        // points (0,0) and (30,40) it is 50. Callers use it only while at least two pointers are
        // down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private float rotation(MotionEvent event) {
        // atan2 gives the angle of the line between the two pointers in -180..180 degrees. A
        // change from 170 to -170 yields -340, which ends at the same orientation as +20.
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }


    public int getMyAlpha() {
        return alpha;

    }

    public void setMyAlpha(int alpha) {
        this.alpha = alpha;
    }

}
