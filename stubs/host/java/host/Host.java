// Host stand-ins (Robolectric is the host) for what a device brings and Robolectric lacks: one entry point that
// registers the MediaStore and contacts providers and the MediaPlayer's media information (real durations of the
// files, read with Debian's ffprobe). Tests call Host.install() in @Before; the start example calls it first.
package host;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class Host {

    private Host() {
    }

    /**
     * Registers the providers (authorities "media" and "com.android.contacts") and the media information, and sets
     * up the device as a phone is: public folders (Music, ...) inside external storage, and touch mode (lists then
     * keep no selected row).
     */
    public static void install() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaProvider.AUTHORITY);
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(Host::mediaInfo);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /**
     * What a device's MediaPlayer finds at a data source: a missing file fails with FileNotFoundException and a file
     * that is not audio with IOException (both IOExceptions, as setDataSource/prepare throw on a device); sources that
     * are not files (assets, descriptors, streams, content without a _data path) play for the shadow's default 1 s.
     */
    static MediaInfo mediaInfo(DataSource source) {
        File file = fileOf(ReflectionHelpers.getField(source, "dataSource"));
        if (file == null) {
            return new MediaInfo();
        }
        if (!file.isFile()) {
            throw Host.<RuntimeException>sneaky(new FileNotFoundException(file + " (No such file or directory)"));
        }
        int ms = durationMs(file);
        if (ms < 0) {
            throw Host.<RuntimeException>sneaky(new IOException("Prepare failed.: status=0x1 (not audio: " + file + ")"));
        }
        return new MediaInfo(ms, 0);
    }

    /** The file a data source string names: a path, a file:// uri or a content uri whose row has a _data path. */
    static File fileOf(String source) {
        if (source == null) {
            return null;
        }
        if (source.startsWith("/")) {
            return new File(source);
        }
        Uri uri = Uri.parse(source);
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        if ("content".equals(uri.getScheme())) {
            try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                    .query(uri, new String[]{"_data"}, null, null, null)) {
                if (c != null && c.moveToFirst() && c.getString(0) != null) {
                    return new File(c.getString(0));
                }
            } catch (RuntimeException noDataColumn) {
                // a provider without _data: not a file
            }
        }
        return null;
    }

    /** The length of an audio file in ms as ffprobe reads it, or -1 if it is no audio ffprobe can read. */
    public static int durationMs(File file) {
        StringBuilder out = new StringBuilder();
        if (exec(null, out, "ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                file.getAbsolutePath()) != 0) {
            return -1;
        }
        try {
            return (int) Math.round(Double.parseDouble(out.toString().trim()) * 1000);
        } catch (NumberFormatException notAudio) {
            return -1;
        }
    }

    /** Runs a host program with the given stdin (or none), collects its stdout, returns its exit code. */
    static int exec(String input, StringBuilder out, String... command) {
        return exec(input, out, List.of(command));
    }

    static int exec(String input, StringBuilder out, List<String> command) {
        try {
            Process p = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            try (OutputStream in = p.getOutputStream()) {
                if (input != null) {
                    in.write(input.getBytes(StandardCharsets.UTF_8));
                }
            }
            out.append(new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            return p.waitFor();
        } catch (IOException e) {
            // Without ffprobe on the host, every file-backed source fails with this, where a
            // device would just play it.
            throw new IllegalStateException("host program " + command.get(0) + " cannot run", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            // An interrupted probe returns -1, so durationMs and then mediaInfo fail a real audio
            // file with IOException, which a device would not do.
            return -1;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
