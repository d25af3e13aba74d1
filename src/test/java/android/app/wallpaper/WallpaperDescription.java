package android.app.wallpaper;

/**
 * Empty stand-in for an Android 16 class that Robolectric 4.18.1's wallpaper shadow names and the
 * Android 15 runtime lacks; without it any use of WallpaperManager fails to load.
 */
public final class WallpaperDescription {
}
