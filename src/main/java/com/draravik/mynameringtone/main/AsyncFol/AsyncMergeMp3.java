package com.draravik.mynameringtone.main.AsyncFol;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

import java.io.File;
import java.util.ArrayList;

/**
 * Joins prefix, voice and postfix one after the other into output (ffmpeg concat); a part whose
 * file does not exist is skipped. Calls OnComplete(true, output) or (false, ffmpeg's last line).
 */
public class AsyncMergeMp3 extends AsyncTask<Void, Void, Boolean> {

    Context cn;
    String prefix, voice, postfix, output;
    OnCommonProgress onCommonProgress;
    String message = "";

    public AsyncMergeMp3(Context cn, String prefix, String voice, String postfix, String output,
                         OnCommonProgress onCommonProgress) {
        this.cn = cn;
        this.prefix = prefix;
        this.voice = voice;
        this.postfix = postfix;
        this.output = output;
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
        ArrayList<String> cmd = new ArrayList<>();
        cmd.add("-y");
        String filter = "";
        int n = 0;
        for (String part : new String[]{prefix, voice, postfix}) {
            if (new File(part).exists()) {
                cmd.add("-i");
                cmd.add(part);
                filter += "[" + n + ":a]";
                n++;
            }
        }
        cmd.add("-filter_complex");
        cmd.add(filter + "concat=n=" + n + ":v=0:a=1[out]");
        cmd.add("-map");
        cmd.add("[out]");
        cmd.add(output);
        int rc = FFmpeg.execute(cmd.toArray(new String[0]));
        Log.e("AAA", "Merge rc : " + rc + " parts : " + n);
        return rc == 0;
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        onCommonProgress.OnComplete(ok, ok ? output : message);
    }
}
