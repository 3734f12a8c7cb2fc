/*
 * Static helpers shared by the screens: one reads a screen's theme from the manifest, the other
 * routes the settings menu item to SettingsActivity.
 */
package com.mivorio.dev660614.app707472;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MenuItem;

/**
 * Finds the theme that a screen runs in, and handles the settings item of the options menus.
 */
public final class ThemeResolver {
    private ThemeResolver() {
    }

    /**
     * The theme that the manifest gives the activity, or else the application's.
     */
    public static int resolve(final Activity activity) {
        try {
            // getThemeResource already falls back to the application's theme when the activity
            // declares none; the catch covers a component the package manager can't find.
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return activity.getApplicationInfo().theme;
        }
    }

    /**
     * Opens the settings for the settings item. Returns false for any other item.
     */
    public static boolean handleMenuItem(final Activity activity, final MenuItem item) {
        if (item.getItemId() != R.id.settings) {
            // False tells the caller to pass the item on, for example to its superclass.
            return false;
        }
        activity.startActivity(new Intent(activity, SettingsActivity.class));
        return true;
    }
}
