/*
 * Binds InterstitialHelperBase to the ad network: showing and readiness go to the network, and the
 * network's close callback reports back to the base.
 */
package com.mivorio.dev660614.app707472;

import android.app.Activity;

import adnetwork.AdNetwork;

/**
 * The app's interstitial helper over the ad network. A deferred action runs once the ad is closed,
 * or at once when no ad can show.
 */
final class InterstitialHelper extends InterstitialHelperBase {
    @Override
    protected boolean showAd(final Activity activity) {
        return AdNetwork.showInterstitial(activity, new Runnable() {
            @Override
            public void run() {
                // Reporting the close lets the base run the action it deferred.
                onAdClosed();
            }
        });
    }

    @Override
    protected boolean isAdReady() {
        return AdNetwork.isInterstitialReady();
    }

    @Override
    protected boolean canShowAd() {
        return enabled && isAdReady();
    }

    @Override
    protected int getActionTiming() {
        // With this timing a load failure also runs the deferred action, so a screen waiting
        // behind the ad still opens.
        return ActionTiming.AFTER_CLOSE_OR_FAILURE;
    }
}
