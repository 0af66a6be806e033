/*
 * A stand-in for Android 16's android.app.wallpaper.WallpaperDescription, which the SDK 35
 * android-all jar lacks. Robolectric 4.18.1's ShadowWallpaperManager names it in method
 * signatures, so without it WallpaperManager can't load under SDK 35. Never instantiated here.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
