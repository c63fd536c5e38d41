package com.draravik.mynameringtone.main.AsyncFol;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

/**
 * Writes input with an echo (ffmpeg aecho) to output; the input is padded by one delay so the
 * echo's tail is kept. Calls OnComplete(true, output) or (false, ffmpeg's last line).
 */
public class AsyncEcho extends AsyncTask<Void, Void, Boolean> {

    Context cn;
    String input, output, ingain, outgain, delay, decay;
    OnCommonProgress onCommonProgress;
    String message = "";

    public AsyncEcho(Context cn, String input, String output, String ingain, String outgain,
                     String delay, String decay, OnCommonProgress onCommonProgress) {
        this.cn = cn;
        this.input = input;
        this.output = output;
        this.ingain = ingain;
        this.outgain = outgain;
        this.delay = delay;
        this.decay = decay;
        this.onCommonProgress = onCommonProgress;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(LogMessage logMessage) {
                message = logMessage.getText();
            }
        });
        String[] cmd = {"-y", "-i", input, "-af",
                "apad=pad_dur=" + delay + "ms,aecho=" + ingain + ":" + outgain + ":" + delay + ":" + decay, output};
        int rc = FFmpeg.execute(cmd);
        Log.e("AAA", "Echo rc : " + rc);
        return rc == 0;
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        onCommonProgress.OnComplete(ok, ok ? output : message);
    }
}
