/*
 * Answers two platform-version questions for the photo screens, and opens the system wallpaper
 * picker on the oldest versions.
 */
package com.mivorio.dev660614.app707472;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * Wallpaper paths for platform versions older than the photo screens' own ones.
 */
public final class WallpaperCompat {
    private WallpaperCompat() {
    }

    /**
     * Whether a photo can be offered to other apps through the set-as chooser (API 9 and later).
     */
    public static boolean supportsSetAsChooser() {
        // Compares the running SDK level at run time, so one build serves old and new devices.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * Whether the system's wallpaper picker stands in for WallpaperManager, which came with API 5.
     */
    public static boolean canHandleFallback() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }

    /**
     * Opens the system's wallpaper picker.
     */
    public static void handleFallback(final Activity activity) {
        // The chooser lists the apps that handle ACTION_SET_WALLPAPER, under the
        // set_as_chooser_title title.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
