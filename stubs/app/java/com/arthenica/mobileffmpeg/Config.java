// Stand-in for mobile-ffmpeg's Config: holds the log callback FFmpeg.execute passes output lines to.
package com.arthenica.mobileffmpeg;

public class Config {
    static volatile LogCallback logCallback;

    public static void enableLogCallback(LogCallback cb) {
        logCallback = cb;
    }
}
