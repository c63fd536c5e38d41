package com.draravik.mynameringtone.main.AsyncFol;

import android.content.Context;

/**
 * Mixes the voice with background music (repeated to the voice's length) at volume percent into
 * output. Calls OnComplete(true, output) or (false, ffmpeg's last line).
 */
public class Asyncmp3Overlay extends FFmpegTask {

    Context cn;
    String voice, music;
    int volume;

    public Asyncmp3Overlay(Context cn, String voice, String music, String output, int volume,
                           OnCommonProgress onCommonProgress) {
        super(output, onCommonProgress);
        this.cn = cn;
        this.voice = voice;
        this.music = music;
        this.volume = volume;
    }

    @Override
    String[] command() {
        // -stream_loop -1 must come before the music's -i to repeat it; duration=first then ends
        // the mix with the voice. volume 50 becomes 0.5, and normalize=0 keeps amix from lowering
        // both inputs.
        return new String[]{"-y", "-i", voice, "-stream_loop", "-1", "-i", music, "-filter_complex",
                "[1:a]volume=" + (volume / 100f) + "[m];[0:a][m]amix=inputs=2:duration=first:normalize=0[out]",
                "-map", "[out]", output};
    }
}
