/*
 * App-wide constants: a build-time switch for the wallpaper actions, and a builder for the chooser
 * that shares the app's store listing.
 */
package com.mivorio.dev660614.app707472;

import android.content.Context;
import android.content.Intent;

/**
 * The app's fixed settings: whether the wallpaper actions are offered, and the text that shares
 * the app.
 */
public final class AdConfig {
    /**
     * When true, the set-as-wallpaper actions are left out of the photo screens.
     */
    private static final boolean WALLPAPER_RESTRICTED = false;

    private AdConfig() {
    }

    public static boolean isWallpaperRestricted() {
        return WALLPAPER_RESTRICTED;
    }

    /**
     * A chooser that shares the app's name and its store page as text.
     */
    public static Intent createShareIntent(final Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The text is the app's name followed by a store address built from the installed package
        // name, so it always names the running package.
        share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // createChooser makes the system ask every time, under the share_using title, instead of
        // using a default app.
        return Intent.createChooser(share, context.getString(R.string.share_using));
    }
}
