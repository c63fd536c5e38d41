package com.draravik.mynameringtone.main.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/**
 * Counts seconds from start() and hands the elapsed time as "mm:ss" to the callback each second,
 * on the main thread, until stop().
 */
public class MyStopWatch {

    public interface OncallBack {
        void calling(String time);
    }

    Context cn;
    OncallBack oncallBack;
    Handler handler = new Handler(Looper.getMainLooper());
    int seconds = 0;

    Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The first call comes at once with "00:00"; 75 seconds shows "01:15". Minutes do not
            // wrap at 99.
            oncallBack.calling(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            seconds++;
            handler.postDelayed(this, 1000);
        }
    };

    public MyStopWatch(Context cn, OncallBack oncallBack) {
        this.cn = cn;
        this.oncallBack = oncallBack;
    }

    public void start() {
        // Restarts from zero. The pending tick is removed first, so two loops never run at once.
        seconds = 0;
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stop() {
        // seconds is kept; only start() resets it.
        handler.removeCallbacks(tick);
    }
}
