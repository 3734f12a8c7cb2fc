/*
 * Holds one pending caller action and runs it when the subclass's timing value allows, driven by
 * showInterstitial and by the subclass callbacks onAdClosed and onAdLoadFailed. Every point that
 * finishes with the action also tells AdBanner the interstitial is finished. Subclasses supply
 * readiness checks, showing and the timing value. Static fields keep audio state that the nested
 * receiver updates.
 */
package com.mivorio.dev660614.app707472;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base for interstitial ad helpers. A caller's action is deferred until the point chosen by
 * getActionTiming: immediately, when shown, after close, or after close or load failure.
 */
public abstract class InterstitialHelperBase {
        
        protected abstract boolean showAd(Activity activity);
        protected abstract boolean isAdReady();
        protected abstract boolean canShowAd();
        protected abstract int getActionTiming();
        
        /**
         * Runs the action only for the two after-close timings. With IMMEDIATELY or WHEN_SHOWN,
         * showInterstitial has already run and cleared it.
         */
        protected final void onAdClosed() {
                if(getActionTiming() == ActionTiming.AFTER_CLOSE || getActionTiming() == ActionTiming.AFTER_CLOSE_OR_FAILURE) {
                        runPendingAction();
                }
                AdBanner.onInterstitialFinished();
        }
        
        /**
         * Runs the action only for AFTER_CLOSE_OR_FAILURE. With AFTER_CLOSE, a load failure leaves
         * the action pending until a later close, or until the next showInterstitial replaces it.
         */
        protected final void onAdLoadFailed() {
                if(getActionTiming() == ActionTiming.AFTER_CLOSE_OR_FAILURE) {
                        runPendingAction();
                }
                AdBanner.onInterstitialFinished();
        }
        
        private Runnable pendingAction;
        boolean enabled = true;
        
        static Context appContext;
        
        static boolean audioPaused;
        static AudioItem pendingAudioItem;
        
        protected void onActivityReady(Activity activity) {
        }
        
        /**
         * Clears the action after running it, so each action runs at most once.
         */
        private void runPendingAction() {
                if(pendingAction != null) {
                        pendingAction.run();
                        pendingAction = null;
                }
        }
        
        /**
         * Stores the action, replacing any earlier pending one without running it. It returns
         * canShowAd(). When that is false, the action runs immediately whatever the timing, so a
         * caller's action is never left waiting on an ad that cannot show.
         */
        public final boolean showInterstitial(Runnable action) {
                pendingAction = action;
                
                if(getActionTiming() == ActionTiming.IMMEDIATELY) {
                        runPendingAction();
                        AdBanner.onInterstitialFinished();
                }
                
                boolean result = canShowAd();
                if(!result || getActionTiming() == ActionTiming.WHEN_SHOWN) {
                        runPendingAction();
                        AdBanner.onInterstitialFinished();
                }
                return result;
        }
        
        static AudioServiceReceiver audioReceiver;
        
        public static class AudioServiceReceiver extends BroadcastReceiver {
                @Override
                public void onReceive(Context context, Intent intent) {
                        // Only acts on a matching action whose state extra is Paused while
                        // audioPaused is set. It then stores the parcelable item and clears the
                        // flag; other states are ignored. A missing or unknown state name makes
                        // valueOf throw.
                        if (null != intent && "".equals(intent.getAction())) {
                                AudioService.State serviceAction = AudioService.State.valueOf(intent.getStringExtra(""));
                                switch(serviceAction) {
                                        case Paused: {
                                                if(InterstitialHelperBase.audioPaused) {
                                                        InterstitialHelperBase.pendingAudioItem = intent.getParcelableExtra("");
                                                        InterstitialHelperBase.audioPaused = false;
                                                }
                                                break;
                                        }
                                        default: {
                                                break;
                                        }
                                }
                        }
                }
        }
}
