package android.app.wallpaper;

/**
 * Test-side only: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 (SDK 36) class
 * in its fields and methods, so on SDK 35, where the class does not exist, WallpaperManager cannot
 * load without it. The app never uses it.
 */
public final class WallpaperDescription {
}
