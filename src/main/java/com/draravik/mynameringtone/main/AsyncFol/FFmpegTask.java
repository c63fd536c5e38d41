/*
 * Base for ffmpeg jobs run off the UI thread. A subclass supplies the argument list in command().
 * doInBackground runs it and keeps the latest log line. onPostExecute, on the UI thread, turns the
 * return code into the callback.
 */
package com.draravik.mynameringtone.main.AsyncFol;

import android.os.AsyncTask;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

/**
 * Runs one ffmpeg command in the background, then calls OnComplete(true, output) or
 * (false, ffmpeg's last line).
 */
abstract class FFmpegTask extends AsyncTask<Void, Void, Boolean> {

    String output;
    OnCommonProgress onCommonProgress;
    String message = "";

    FFmpegTask(String output, OnCommonProgress onCommonProgress) {
        this.output = output;
        this.onCommonProgress = onCommonProgress;
    }

    /**
     * Arguments without the leading ffmpeg, as Asyncmp3Overlay builds them.
     */
    abstract String[] command();

    @Override
    protected Boolean doInBackground(Void... voids) {
        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(LogMessage logMessage) {
                // Each log line overwrites the previous one, so after a failure message holds the
                // final line; it stays empty if nothing was logged.
                message = logMessage.getText();
            }
        });
        int rc = FFmpeg.execute(command());
        Log.e("AAA", getClass().getSimpleName() + " rc : " + rc);
        // Zero is ffmpeg's success code.
        return rc == 0;
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        onCommonProgress.OnComplete(ok, ok ? output : message);
    }
}
