/*
 * A seek bar over a float range. Integer progress 0..max maps to minVal + progress * steps. Each
 * setter recomputes max from the current minVal, maxVal and steps, so the final max does not
 * depend on the order of the calls. The listener installed in the constructor forwards every
 * progress change, whether from the user or from code, to OnMySeekChange.
 */
package com.draravik.mynameringtone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.draravik.mynameringtone.main.AsyncFol.MyUtils;

/**
 * Seek bar over a float range: setMinVal, setMaxVal and setSteps give the range and the step, and
 * every change is told to OnMySeekChange as the bar's position and its float value.
 */
public class SeekbarVC extends SeekBar {

    public interface OnMySeekChange {
        void onChange(int progress, float value);
    }

    /**
     * These defaults describe a 0..1 range in steps of 0.1, but the bar's own max is not derived
     * from them until one of the setters runs.
     */
    float minVal = 0, maxVal = 1, steps = 0.1f;
    OnMySeekChange onMySeekChange;

    public SeekbarVC(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (onMySeekChange != null) {
                    // For example, minVal 0.5, steps 0.1 and progress 3 give 0.5 + 0.3 = 0.8
                    // before MyUtils.formatFloat.
                    onMySeekChange.onChange(progress, MyUtils.formatFloat(minVal + progress * steps));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setMinVal(float minVal) {
        this.minVal = minVal;
        // Rounding absorbs float error: minVal 0.5, maxVal 2.0 and steps 0.1 give round(15.0) = 15
        // positions.
        setMax(Math.round((maxVal - minVal) / steps));
    }

    public void setMaxVal(float maxVal) {
        this.maxVal = maxVal;
        setMax(Math.round((maxVal - minVal) / steps));
    }

    public void setSteps(float steps) {
        this.steps = steps;
        setMax(Math.round((maxVal - minVal) / steps));
    }

    public void setProgress(float value) {
        // Converts a value to the nearest step: 1.2 with minVal 0.5 and steps 0.1 gives progress
        // 7.
        setProgress(Math.round((value - minVal) / steps));
    }

    public void setOnSeekBarChangeListener(OnMySeekChange onMySeekChange) {
        // Overloads the name with a different parameter type, so it stores the callback without
        // replacing the internal listener that feeds it.
        this.onMySeekChange = onMySeekChange;
    }
}
