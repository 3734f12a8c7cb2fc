// Stand-in, for the host only, of an Android 16 class that Robolectric 4.18.1's
// ShadowWallpaperManager names in the signatures of its Android 16 methods. android-all for SDK 35
// lacks it, and without it WallpaperManager can't load there. Nothing calls it on SDK 35.
package android.app.wallpaper;

public final class WallpaperDescription {
    /**
     * The private constructor stops instances; only the type's name has to resolve when the
     * shadow's methods are loaded.
     */
    private WallpaperDescription() {
    }
}
