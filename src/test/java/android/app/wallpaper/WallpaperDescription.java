package android.app.wallpaper;

/**
 * Host only: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, which the SDK 35
 * android-all lacks, so WallpaperManager could not load at all. Nothing in the app uses it.
 */
public final class WallpaperDescription {
}
