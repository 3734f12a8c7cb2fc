/*
 * Drives InterstitialHelperBase through a stub whose single flag makes an ad wholly available or
 * not, counting how often the deferred action runs. It runs without Robolectric, as no test calls
 * showAd with an Activity. The cases require exactly one run: at once when no ad can show or the
 * timing asks for it, otherwise on close, and on a load failure only under AFTER_CLOSE_OR_FAILURE.
 */
package com.mivorio.dev660614.app707472;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

public class InterstitialHelperBaseTest {
    private static final class Helper extends InterstitialHelperBase {
        final int timing;
        /**
         * One flag feeds showAd, isAdReady and canShowAd alike, so each case is all ready or all
         * unready.
         */
        final boolean adCanShow;

        Helper(final int timing, final boolean adCanShow) {
            this.timing = timing;
            this.adCanShow = adCanShow;
        }

        @Override
        protected boolean showAd(final Activity activity) {
            return adCanShow;
        }

        @Override
        protected boolean isAdReady() {
            return adCanShow;
        }

        @Override
        protected boolean canShowAd() {
            return adCanShow;
        }

        @Override
        protected int getActionTiming() {
            return timing;
        }
    }

    /**
     * A field so the anonymous Runnable can increment it; JUnit builds a new test object per test,
     * so each test starts at 0.
     */
    private int runs;

    private final Runnable action = new Runnable() {
        @Override
        public void run() {
            ++runs;
        }
    };

    @Test
    public void theActionRunsOnceAtOnceWhenNoAdCanShowOrTheTimingAsksForIt() {
        for (int timing : new int[]{ActionTiming.IMMEDIATELY, ActionTiming.WHEN_SHOWN, ActionTiming.AFTER_CLOSE, ActionTiming.AFTER_CLOSE_OR_FAILURE}) {
            // Reset for each timing, since one test object runs the whole loop.
            runs = 0;
            assertFalse(new Helper(timing, false).showInterstitial(action));
            assertEquals(1, runs);
        }
        for (int timing : new int[]{ActionTiming.IMMEDIATELY, ActionTiming.WHEN_SHOWN}) {
            runs = 0;
            // With an ad ready, IMMEDIATELY and WHEN_SHOWN still run the action inside
            // showInterstitial, which then returns true.
            assertTrue(new Helper(timing, true).showInterstitial(action));
            assertEquals(1, runs);
        }
    }

    @Test
    public void afterCloseWaitsForTheCloseAndALoadFailureKeepsItWaiting() {
        Helper helper = new Helper(ActionTiming.AFTER_CLOSE, true);
        assertTrue(helper.showInterstitial(action));
        helper.onAdLoadFailed();
        assertEquals(0, runs);
        helper.onAdClosed();
        // A second close does not run the action again.
        helper.onAdClosed();
        assertEquals(1, runs);
    }

    @Test
    public void afterCloseOrFailureRunsOnALoadFailure() {
        Helper helper = new Helper(ActionTiming.AFTER_CLOSE_OR_FAILURE, true);
        helper.showInterstitial(action);
        // Under this timing showInterstitial holds the action back instead of running it.
        assertEquals(0, runs);
        helper.onAdLoadFailed();
        assertEquals(1, runs);
    }
}
