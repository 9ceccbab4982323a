// Stand-in for a host class of Android 16 that Robolectric 4.18.1's wallpaper shadow names and
// android-all 15 lacks; empty, so that Context.setWallpaper reaches the device wallpaper.
package android.app.wallpaper;

public class WallpaperDescription {
}
