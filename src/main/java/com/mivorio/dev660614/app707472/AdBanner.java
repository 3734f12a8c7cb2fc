/*
 * Static front over the ad network: init starts it, setUp loads a banner into a given layout, and
 * updateAds refreshes the banners already loaded.
 */
package com.mivorio.dev660614.app707472;

import android.app.Activity;
import android.widget.LinearLayout;

import adnetwork.AdNetwork;

/**
 * Puts the ad network's banners into the app's ad layouts and refreshes them once an
 * interstitial is over.
 */
public final class AdBanner {
    private AdBanner() {
    }

    public static void init() {
        AdNetwork.initialize();
    }

    public static void setUp(final Activity activity, final LinearLayout layout, final AdSettings.Placement placement) {
        AdNetwork.loadBanner(layout);
    }

    public static void updateAds() {
        AdNetwork.refreshBanners();
    }

    /**
     * Called once an interstitial ends, so the banners are reloaded after each one.
     */
    public static void onInterstitialFinished() {
        updateAds();
    }
}
