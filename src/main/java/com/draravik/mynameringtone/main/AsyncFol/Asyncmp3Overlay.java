package com.draravik.mynameringtone.main.AsyncFol;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

/**
 * Mixes the voice with background music (repeated to the voice's length) at volume percent into
 * output. Calls OnComplete(true, output) or (false, ffmpeg's last line).
 */
public class Asyncmp3Overlay extends AsyncTask<Void, Void, Boolean> {

    Context cn;
    String voice, music, output;
    int volume;
    OnCommonProgress onCommonProgress;
    String message = "";

    public Asyncmp3Overlay(Context cn, String voice, String music, String output, int volume,
                           OnCommonProgress onCommonProgress) {
        this.cn = cn;
        this.voice = voice;
        this.music = music;
        this.output = output;
        this.volume = volume;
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
        String[] cmd = {"-y", "-i", voice, "-stream_loop", "-1", "-i", music, "-filter_complex",
                "[1:a]volume=" + (volume / 100f) + "[m];[0:a][m]amix=inputs=2:duration=first:normalize=0[out]",
                "-map", "[out]", output};
        int rc = FFmpeg.execute(cmd);
        Log.e("AAA", "Overlay rc : " + rc);
        return rc == 0;
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        onCommonProgress.OnComplete(ok, ok ? output : message);
    }
}
