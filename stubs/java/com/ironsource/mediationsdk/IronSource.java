/*
 * Stand-in for the ad SDK: no ad network is reached. init makes one rewarded video available,
 * loadInterstitial loads one interstitial, and showing an ad plays its events to the registered
 * listener and uses it up; showing with none there fails with the codes below.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    public static final int ERROR_NO_VIDEO = 1;
    public static final int ERROR_NO_INTERSTITIAL = 2;
    public static final Placement DEFAULT_PLACEMENT = new Placement("Coins", 100);
    private static RewardedVideoListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;
    private static boolean rewardedVideoAvailable;
    private static boolean interstitialLoaded;

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /**
     * Ignores the activity and the key and makes a video available at once; the real SDK loads ads
     * over the network and reports availability later.
     */
    public static void init(Activity activity, String appKey) {
        setRewardedVideoAvailable(true);
    }

    public static void showRewardedVideo() {
        if (!rewardedVideoAvailable) {
            rewardedVideoListener.onRewardedVideoAdShowFailed(new IronSourceError(ERROR_NO_VIDEO));
            return;
        }
        // Events fire at once on the caller's thread; the real SDK calls back as the ad plays.
        rewardedVideoListener.onRewardedVideoAdOpened();
        rewardedVideoListener.onRewardedVideoAdStarted();
        rewardedVideoListener.onRewardedVideoAdEnded();
        rewardedVideoListener.onRewardedVideoAdRewarded(DEFAULT_PLACEMENT);
        rewardedVideoListener.onRewardedVideoAdClosed();
        setRewardedVideoAvailable(false);
    }

    public static void loadInterstitial() {
        interstitialLoaded = true;
        interstitialListener.onInterstitialAdReady();
    }

    public static void showInterstitial() {
        if (!interstitialLoaded) {
            interstitialListener.onInterstitialAdShowFailed(new IronSourceError(ERROR_NO_INTERSTITIAL));
            return;
        }
        interstitialLoaded = false;
        interstitialListener.onInterstitialAdOpened();
        interstitialListener.onInterstitialAdShowSucceeded();
        interstitialListener.onInterstitialAdClosed();
    }

    private static void setRewardedVideoAvailable(boolean available) {
        rewardedVideoAvailable = available;
        rewardedVideoListener.onRewardedVideoAvailabilityChanged(available);
    }
}
