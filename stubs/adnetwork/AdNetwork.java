// Stand-in for the ad network's SDK, which can't be had here. It serves no ad: no interstitial is
// ever ready or shown, and the banner layouts handed to it stay empty.
package adnetwork;

import android.app.Activity;
import android.view.ViewGroup;

public final class AdNetwork {
    private AdNetwork() {
    }

    public static void initialize() {
    }

    /** Would fill the container with a banner; with no ad to serve it leaves it empty. */
    public static void loadBanner(ViewGroup container) {
    }

    /** Would reload the banners it has placed; it has placed none. */
    public static void refreshBanners() {
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    /** Shows a ready interstitial and calls onClosed when the user closes it; none is ever ready. */
    public static boolean showInterstitial(Activity activity, Runnable onClosed) {
        return false;
    }
}
