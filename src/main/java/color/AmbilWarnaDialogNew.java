/*
 * A colour picker dialog built around four seek bars. The constructor converts the starting colour
 * to HSV and sets the bars from it. It then attaches one shared listener that repaints the swatch
 * from getColor on every bar change. getColor rebuilds an ARGB int from the bars' current
 * progress, so the bars are the only place the colour is kept. OK passes that value to the
 * listener. The Cancel button and a system cancel (back or outside touch) both call onCancel.
 * Nothing here dismisses the dialog, and show must be called to display it.
 */
package color;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.draravik.mynameringtone.R;

/**
 * Colour picker dialog: hue, saturation and brightness sliders (and alpha when supported) with a
 * swatch of the colour. OK hands the colour to the listener, Cancel or back calls onCancel; the
 * listener dismisses the dialog.
 */
public class AmbilWarnaDialogNew {

    public interface OnAmbilWarnaListener {
        void onCancel(AmbilWarnaDialogNew dialog);

        void onOk(AmbilWarnaDialogNew dialog, int color);
    }

    final Dialog dialog;
    final OnAmbilWarnaListener listener;
    final View viewNew;
    final SeekBar sbHue, sbSat, sbVal, sbAlpha;

    public AmbilWarnaDialogNew(Context context, boolean supportsAlpha, int color, OnAmbilWarnaListener listener) {
        this.listener = listener;
        if (!supportsAlpha) {
            // Without alpha support the alpha byte is forced to opaque, so the hidden alpha bar
            // starts at 255 and getColor always returns fully opaque colours.
            color = color | 0xff000000;
        }
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_color, null);
        viewNew = view.findViewById(R.id.color_new);
        sbHue = view.findViewById(R.id.sbhue);
        sbSat = view.findViewById(R.id.sbsat);
        sbVal = view.findViewById(R.id.sbval);
        sbAlpha = view.findViewById(R.id.sbalpha);
        // Hue is truncated to whole degrees (359.7 becomes 359), while saturation and value become
        // percentages with rounding (0.504 becomes 50).
        sbHue.setProgress((int) hsv[0]);
        sbSat.setProgress(Math.round(hsv[1] * 100));
        sbVal.setProgress(Math.round(hsv[2] * 100));
        sbAlpha.setProgress(Color.alpha(color));
        sbAlpha.setVisibility(supportsAlpha ? View.VISIBLE : View.GONE);

        // Listeners are attached only after the setProgress calls above, so seeding the bars fires
        // no callbacks.
        SeekBar.OnSeekBarChangeListener change = new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                viewNew.setBackgroundColor(getColor());
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        sbHue.setOnSeekBarChangeListener(change);
        sbSat.setOnSeekBarChangeListener(change);
        sbVal.setOnSeekBarChangeListener(change);
        sbAlpha.setOnSeekBarChangeListener(change);
        // Paints the starting colour once, because no change callback ran during seeding.
        viewNew.setBackgroundColor(getColor());

        view.findViewById(R.id.btn_color_ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AmbilWarnaDialogNew.this.listener.onOk(AmbilWarnaDialogNew.this, getColor());
            }
        });
        view.findViewById(R.id.btn_color_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AmbilWarnaDialogNew.this.listener.onCancel(AmbilWarnaDialogNew.this);
            }
        });

        dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface d) {
                AmbilWarnaDialogNew.this.listener.onCancel(AmbilWarnaDialogNew.this);
            }
        });
    }

    /**
     * Reads all four bars on every call, dividing saturation and value back to 0..1. For example,
     * hue 200, saturation 50, value 100 and alpha 255 give HSVToColor(255, {200, 0.5, 1.0}).
     */
    private int getColor() {
        return Color.HSVToColor(sbAlpha.getProgress(), new float[]{sbHue.getProgress(), sbSat.getProgress() / 100f, sbVal.getProgress() / 100f});
    }

    public void show() {
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }
}
