// Host stand-in for the device's media metadata reader: Robolectric's ShadowMediaMetadataRetriever only knows
// metadata a test registered. This shadow (extending it) adds, for a source that is a real file, the file's
// duration (METADATA_KEY_DURATION, in ms, read with ffprobe) when none was registered.
// Activated for every test by src/test/resources/robolectric.properties (shadows=...).
package host;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@Implements(MediaMetadataRetriever.class)
public class HostMediaMetadataRetriever extends ShadowMediaMetadataRetriever {

    @Override
    public void setDataSource(DataSource dataSource) {
        super.setDataSource(dataSource);
        // Adds duration only; other unregistered keys stay null, unlike a device.
        if (extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) == null) {
            File file = Host.fileOf(ReflectionHelpers.getField(dataSource, "dataSource"));
            int ms = file != null && file.isFile() ? Host.durationMs(file) : -1;
            if (ms >= 0) {
                addMetadata(dataSource, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
            }
        }
    }
}
