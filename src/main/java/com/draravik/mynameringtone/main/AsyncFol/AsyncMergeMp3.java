package com.draravik.mynameringtone.main.AsyncFol;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/**
 * Joins prefix, voice and postfix one after the other into output (ffmpeg concat); a part whose
 * file does not exist is skipped. Calls OnComplete(true, output) or (false, ffmpeg's last line).
 */
public class AsyncMergeMp3 extends FFmpegTask {

    Context cn;
    String prefix, voice, postfix;

    public AsyncMergeMp3(Context cn, String prefix, String voice, String postfix, String output,
                         OnCommonProgress onCommonProgress) {
        super(output, onCommonProgress);
        this.cn = cn;
        this.prefix = prefix;
        this.voice = voice;
        this.postfix = postfix;
    }

    @Override
    String[] command() {
        ArrayList<String> cmd = new ArrayList<>();
        cmd.add("-y");
        String filter = "";
        // n counts only the parts found, so the [n:a] labels always match the order of the -i
        // inputs.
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
        // With only the voice present this reads "[0:a]concat=n=1:v=0:a=1[out]"; with all three,
        // "[0:a][1:a][2:a]concat=n=3:v=0:a=1[out]".
        cmd.add(filter + "concat=n=" + n + ":v=0:a=1[out]");
        cmd.add("-map");
        cmd.add("[out]");
        cmd.add(output);
        return cmd.toArray(new String[0]);
    }
}
