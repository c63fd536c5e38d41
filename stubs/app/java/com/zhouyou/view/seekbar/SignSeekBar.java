// Stand-in for zhouyou's SignSeekBar (not served): a float seek bar over android.widget.SeekBar, 0.0 to 2.0 in steps
// of 0.1, telling its OnProgressChangedListener of changes (from setProgress too), of the finger's lift, and at the end.
package com.zhouyou.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SignSeekBar extends SeekBar {
    private OnProgressChangedListener listener;

    public interface OnProgressChangedListener {
        void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    public SignSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The range is fixed at 0.0 to 2.0 in steps of 0.1 whatever the layout's attributes say,
        // unlike the library, which reads its min, max and section count from them.
        setMax(20);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int p, boolean fromUser) {
                if (listener != null) listener.onProgressChanged(SignSeekBar.this, Math.round(value()), value(), fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener == null) return;
                listener.getProgressOnActionUp(SignSeekBar.this, Math.round(value()), value());
                listener.getProgressOnFinally(SignSeekBar.this, Math.round(value()), value(), true);
            }
        });
    }

    private float value() {
        return getProgress() / 10f;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress * 10));
        if (listener != null) listener.getProgressOnFinally(this, Math.round(value()), value(), false);
    }
}
