package com.draravik.mynameringtone.main.AsyncFol;

import android.content.Context;

/**
 * Writes input with an echo (ffmpeg aecho) to output; the input is padded by one delay so the
 * echo's tail is kept. Calls OnComplete(true, output) or (false, ffmpeg's last line).
 */
public class AsyncEcho extends FFmpegTask {

    Context cn;
    String input, ingain, outgain, delay, decay;

    public AsyncEcho(Context cn, String input, String output, String ingain, String outgain,
                     String delay, String decay, OnCommonProgress onCommonProgress) {
        super(output, onCommonProgress);
        this.cn = cn;
        this.input = input;
        this.ingain = ingain;
        this.outgain = outgain;
        this.delay = delay;
        this.decay = decay;
    }

    @Override
    String[] command() {
        // apad runs before aecho, so the output is one delay longer than the input and the last
        // echo is not cut off. The same delay, in milliseconds, feeds both filters.
        return new String[]{"-y", "-i", input, "-af",
                "apad=pad_dur=" + delay + "ms,aecho=" + ingain + ":" + outgain + ":" + delay + ":" + decay, output};
    }
}
