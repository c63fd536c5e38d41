// Host stand-in for the device's speech engine: Robolectric's ShadowTextToSpeech writes the text itself into the
// file of synthesizeToFile. This shadow (extending it) writes real speech with Debian's espeak-ng instead: WAV, or MP3
// through ffmpeg when the file name ends in .mp3, in the language, voice (#female/#male), rate and pitch set on the
// TextToSpeech. It keeps the parent's bookkeeping (last file and text) and reports as an engine does once the file
// is written: onStart and onDone through the main looper (or onError for a result simulated by a test).
// Activated for every test by src/test/resources/robolectric.properties (shadows=...).
package host;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

@Implements(TextToSpeech.class)
public class HostTextToSpeech extends ShadowTextToSpeech {
    private static final String NO_WRITE = "robolectric.enableShadowTtsSynthesisToFileWriteToFileSuppression";
    private static final String NO_CALLBACK = "robolectric.enableShadowTtsSynthesisToFileCallbackSuppression";

    @RealObject
    private TextToSpeech realTts;

    @Override
    @Implementation
    protected int synthesizeToFile(CharSequence text, Bundle params, File file, String utteranceId)
            throws IOException {
        if (Boolean.getBoolean(NO_WRITE)) {
            return super.synthesizeToFile(text, params, file, utteranceId);
        }
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir == null || !dir.isDirectory()) {
            Log.e("TextToSpeech", "Opening file " + file + " failed");
            return TextToSpeech.ERROR;
        }
        writeSpeech(text.toString(), params, file);
        ReflectionHelpers.setField(ShadowTextToSpeech.class, this, "lastSynthesizeToFileText", text.toString());
        ReflectionHelpers.setField(ShadowTextToSpeech.class, this, "lastSynthesizeToFile", file);
        // the engine reports after the call returns: onStart and onDone through the main looper, as the parent's
        // speak() does (the parent's synthesizeToFile reports only a result a test simulated: that one is kept)
        boolean simulated = ReflectionHelpers.getField(this, "completeSynthesis");
        int result = simulated ? ReflectionHelpers.getField(this, "synthesizeToFileResult") : TextToSpeech.SUCCESS;
        if (!Boolean.getBoolean(NO_CALLBACK)) {
            new Handler(Looper.getMainLooper()).post(() -> {
                UtteranceProgressListener listener = getUtteranceProgressListener();
                if (listener == null) {
                    return;
                }
                if (result == TextToSpeech.SUCCESS) {
                    listener.onStart(utteranceId);
                    listener.onDone(utteranceId);
                } else {
                    listener.onError(utteranceId, result);
                }
            });
        }
        return TextToSpeech.SUCCESS;
    }

    private void writeSpeech(String text, Bundle params, File file) throws IOException {
        // as the framework does: the engine's settings (setSpeechRate/setPitch), overridden by the call's params
        Bundle all = new Bundle((Bundle) ReflectionHelpers.getField(realTts, "mParams"));
        if (params != null) {
            all.putAll(params);
        }
        // Rate and pitch map onto espeak-ng's scales: rate 100 gives 175 words per minute, 200
        // gives 350, and 258 or more stops at 450.
        int speed = Math.max(80, Math.min(450, 175 * all.getInt(TextToSpeech.Engine.KEY_PARAM_RATE, 100) / 100));
        int pitch = Math.max(0, Math.min(99, 50 * all.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH, 100) / 100));
        boolean mp3 = file.getName().toLowerCase(Locale.ROOT).endsWith(".mp3");
        File wav = mp3 ? File.createTempFile("tts", ".wav") : file;
        try {
            int rc = -1;
            for (String voice : espeakVoices()) {
                List<String> cmd = new ArrayList<>(List.of("espeak-ng", "-w", wav.getAbsolutePath(),
                        "-s", String.valueOf(speed), "-p", String.valueOf(pitch)));
                if (!voice.isEmpty()) {
                    cmd.add("-v");
                    cmd.add(voice);
                }
                rc = Host.exec(text, new StringBuilder(), cmd);
                if (rc == 0) {
                    break;
                }
            }
            if (rc != 0 || (mp3 && Host.exec(null, new StringBuilder(), "ffmpeg", "-y", "-v", "error", "-i",
                    wav.getAbsolutePath(), "-codec:a", "libmp3lame", "-q:a", "4", file.getAbsolutePath()) != 0)) {
                // On a device an engine failure reaches onError, but here a failed espeak-ng or
                // ffmpeg run throws out of synthesizeToFile.
                throw new IllegalStateException("espeak-ng/ffmpeg could not write speech to " + file);
            }
        } finally {
            if (mp3) {
                wav.delete();
            }
        }
    }

    /** espeak-ng voices to try, best first: language-country, language, espeak's default; +f3/+m3 for the gender. */
    private List<String> espeakVoices() {
        Voice voice = getCurrentVoice();
        Locale locale = getCurrentLanguage() != null ? getCurrentLanguage()
                : voice != null ? voice.getLocale() : null;
        String name = voice == null ? "" : voice.getName().toLowerCase(Locale.ROOT);
        String variant = name.contains("#female") ? "+f3" : name.contains("#male") ? "+m3" : "";
        Set<String> voices = new LinkedHashSet<>();
        if (locale != null && !locale.getLanguage().isEmpty()) {
            String tag = (locale.getLanguage() + (locale.getCountry().isEmpty() ? "" : "-" + locale.getCountry()))
                    .replace('_', '-').toLowerCase(Locale.ROOT);
            voices.add(tag + variant);
            voices.add(tag.split("-")[0] + variant);
        }
        voices.add(variant.isEmpty() ? "" : "en" + variant);
        voices.add("");
        return new ArrayList<>(voices);
    }
}
