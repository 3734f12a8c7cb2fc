/*
 * Compares a given mode with the string stored under "mode" in the default shared preferences; a
 * missing key falls back to the default passed to getString.
 */
package com.mivorio.dev660614.app707472;

import android.content.Context;
import android.support.v7.preference.PreferenceManager;

/**
 * Reads the screen mode that the app's preferences hold under "mode".
 */
public class ActivityHelper {
    public boolean isMode(final Context context, final String mode) {
        return mode.equals(PreferenceManager.getDefaultSharedPreferences(context).getString("mode", ""));
    }
}
