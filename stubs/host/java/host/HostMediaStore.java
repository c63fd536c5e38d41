// Host stand-in for the device's storage layout as MediaStore sees it: on a device shared storage is
// /storage/emulated/0, whose files MediaStore.getVolumeName (and so Audio.Media.getContentUriForPath) puts in the
// external volume. Robolectric's shared storage is a temporary folder, so this shadow (extending Robolectric's
// ShadowMediaStore) answers "external_primary" for files under Environment.getExternalStorageDirectory() and leaves
// every other path to the framework's own rule.
package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.File;

@Implements(MediaStore.class)
public class HostMediaStore extends ShadowMediaStore {

    @Implementation(minSdk = Build.VERSION_CODES.R)
    protected static String getVolumeName(File path) {
        String shared = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        if (path.getAbsolutePath().startsWith(shared)) {
            return MediaStore.VOLUME_EXTERNAL_PRIMARY;
        }
        return reflector(MediaStoreReflector.class).getVolumeName(path);
    }

    @ForType(MediaStore.class)
    interface MediaStoreReflector {
        @Static
        @Direct
        String getVolumeName(File path);
    }
}
