// Host stand-in for the SDK 36 class android.app.wallpaper.WallpaperDescription, absent from the SDK 35 android-all
// jar: Robolectric 4.18.1's ShadowWallpaperManager names it in its method signatures, so without it WallpaperManager
// fails to load on SDK 35. Nothing uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
