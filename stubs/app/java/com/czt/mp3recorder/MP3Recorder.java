// Stand-in for the MP3 recorder library (the microphone is a device): start() notes the time, stop() writes a silent MP3
// of the elapsed length (SystemClock, so the host's clock counts) to the file, with the host's ffmpeg.
package com.czt.mp3recorder;

import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class MP3Recorder {
    private final File file;
    private long startedAt = -1;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startedAt < 0) return;
        String secs = String.format(Locale.US, "%.3f", (SystemClock.elapsedRealtime() - startedAt) / 1000f);
        startedAt = -1;
        try {
            int rc = new ProcessBuilder(System.getProperty("ffmpeg.path", "ffmpeg"), "-nostdin", "-y", "-v", "error", "-f", "lavfi",
                    "-i", "anullsrc=r=44100:cl=mono", "-t", secs, "-q:a", "9", "-acodec", "libmp3lame", file.getAbsolutePath())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
            if (rc != 0) Log.e("MP3Recorder", "ffmpeg exit " + rc);
        } catch (IOException | InterruptedException e) {
            Log.e("MP3Recorder", "recording not written", e);
        }
    }
}
