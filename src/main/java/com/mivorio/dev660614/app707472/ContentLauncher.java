/*
 * Wraps a screen start in a deferred action handed to one shared InterstitialHelper, which decides
 * whether the screen opens at once or after its ad.
 */
package com.mivorio.dev660614.app707472;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a content screen behind an interstitial ad, when the helper's timing lets it.
 */
public final class ContentLauncher {
    private static final InterstitialHelper interstitialHelper = new InterstitialHelper();

    private ContentLauncher() {
    }

    public static void start(final Activity activity, final Intent intent) {
        Runnable action = new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        };
        // A false result means the helper has already run the action, so only a true one goes on
        // to show the ad.
        if (interstitialHelper.showInterstitial(action)) {
            interstitialHelper.showAd(activity);
        }
    }
}
