// Stand-in for mobile-ffmpeg's FFmpeg (native, not served): runs the host's ffmpeg (system property "ffmpeg.path",
// default "ffmpeg") with the given arguments, passes every output line to Config's log callback, returns the exit code.
package com.arthenica.mobileffmpeg;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    public static final int RETURN_CODE_SUCCESS = 0;

    public static int execute(String[] arguments) {
        List<String> cmd = new ArrayList<>();
        cmd.add(System.getProperty("ffmpeg.path", "ffmpeg"));
        cmd.addAll(Arrays.asList(arguments));
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                for (String line; (line = r.readLine()) != null; ) {
                    LogCallback cb = Config.logCallback;
                    if (cb != null) cb.apply(new LogMessage(line));
                }
            }
            return p.waitFor();
        } catch (Exception e) {
            if (Config.logCallback != null) Config.logCallback.apply(new LogMessage(e.toString()));
            return 1;
        }
    }
}
