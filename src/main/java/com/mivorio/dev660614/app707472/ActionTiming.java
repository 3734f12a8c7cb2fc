/*
 * Names the four int codes that getActionTiming returns, each setting when a helper's deferred
 * action runs relative to its interstitial.
 */
package com.mivorio.dev660614.app707472;

/**
 * When InterstitialHelperBase runs a deferred action, as returned by getActionTiming.
 */
public final class ActionTiming {
    public static final int IMMEDIATELY = 0;
    public static final int WHEN_SHOWN = 1;
    public static final int AFTER_CLOSE = 2;
    public static final int AFTER_CLOSE_OR_FAILURE = 3;

    private ActionTiming() {
    }
}
