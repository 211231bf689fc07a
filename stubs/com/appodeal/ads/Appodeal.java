/*
 * Stand-in for the Appodeal ad SDK's entry class. Appodeal is an ad service that is not rebuilt
 * here: this plain replacement has only the static members that s3eAppodealAds calls, and works
 * out its answers from the calls it gets. An initialized kind loads a precache ad at once and its
 * full ad when the main looper next runs; a shown full-screen ad runs to its end at once, a shown
 * banner stays up until hide. Nothing here clicks. Events go to the listeners that
 * s3eAppodealInitialize sets before its other calls.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Appodeal {
    /** The ad kinds, a bit each: an adTypes argument is such bits ORed. */
    public static final int INTERSTITIAL = 1;
    public static final int SKIPPABLE_VIDEO = 2;
    public static final int BANNER = 4;
    public static final int REWARDED_VIDEO = 8;
    public static final int NON_SKIPPABLE_VIDEO = 16;

    private static final String TAG = "Appodeal";
    private static final int BANNER_HEIGHT = 50;
    private static final int REWARD_AMOUNT = 10;
    private static final String REWARD_NAME = "coins";

    private static BannerCallbacks bannerCallbacks;
    private static InterstitialCallbacks interstitialCallbacks;
    private static SkippableVideoCallbacks skippableVideoCallbacks;
    private static NonSkippableVideoCallbacks nonSkippableVideoCallbacks;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;

    // Sets of ad kinds, a bit each.
    private static int initialized;
    private static int autoCacheOff;
    private static int triggerBoth;
    private static int loaded;
    private static int precache;
    private static boolean bannerUp;

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setSkippableVideoCallbacks(SkippableVideoCallbacks callbacks) {
        skippableVideoCallbacks = callbacks;
    }

    public static void setNonSkippableVideoCallbacks(NonSkippableVideoCallbacks callbacks) {
        nonSkippableVideoCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    /** With no key nothing is initialized and each requested kind fails to load. */
    public static void initialize(Activity activity, String appKey, int adTypes) {
        if (appKey == null || appKey.isEmpty()) {
            for (int kind = INTERSTITIAL; kind <= NON_SKIPPABLE_VIDEO; kind <<= 1) {
                if ((adTypes & kind) != 0) {
                    failedToLoad(kind);
                }
            }
            return;
        }
        initialized |= adTypes;
        cache(activity, adTypes & ~autoCacheOff);
    }

    public static void cache(Activity activity, int adTypes) {
        for (int kind = INTERSTITIAL; kind <= NON_SKIPPABLE_VIDEO; kind <<= 1) {
            if ((adTypes & kind) != 0) {
                load(kind);
            }
        }
    }

    private static void load(int kind) {
        if ((initialized & kind) == 0) {
            failedToLoad(kind);
            return;
        }
        loaded |= kind;
        precache |= kind;
        if ((triggerBoth & kind) != 0) {
            loaded(kind, true);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded |= kind;
            precache &= ~kind;
            loaded(kind, false);
        });
    }

    public static boolean isLoaded(int adType) {
        return (loaded & adType) != 0;
    }

    public static boolean isPrecache(int adType) {
        return (precache & adType) != 0;
    }

    /** Shows an ad of one kind and uses it up; false when that kind has nothing loaded. */
    public static boolean show(Activity activity, int adType) {
        if (adType == BANNER && bannerUp) {
            return true;
        }
        if ((loaded & adType) == 0) {
            return false;
        }
        loaded &= ~adType;
        precache &= ~adType;
        bannerUp |= adType == BANNER;
        shown(adType);
        if ((autoCacheOff & adType) == 0) {
            load(adType);
        }
        return true;
    }

    public static void hide(Activity activity, int adType) {
        if ((adType & BANNER) != 0) {
            bannerUp = false;
        }
    }

    public static void confirm(int adType) {
        Log.i(TAG, "confirm " + adType);
    }

    public static void setAutoCache(int adTypes, boolean value) {
        autoCacheOff = value ? autoCacheOff & ~adTypes : autoCacheOff | adTypes;
    }

    public static void setOnLoadedTriggerBoth(int adTypes, boolean value) {
        triggerBoth = value ? triggerBoth | adTypes : triggerBoth & ~adTypes;
    }

    /**
     * Only logs the network's name, which tests read back; the Appodeal SDK itself stops
     * requesting ads from that network.
     */
    public static void disableNetwork(Context context, String network) {
        Log.i(TAG, "disableNetwork " + network);
    }

    public static void disableLocationPermissionCheck() {
        Log.i(TAG, "disableLocationPermissionCheck");
    }

    public static void disableWriteExternalStoragePermissionCheck() {
        Log.i(TAG, "disableWriteExternalStoragePermissionCheck");
    }

    private static void loaded(int kind, boolean isPrecache) {
        switch (kind) {
            case BANNER -> bannerCallbacks.onBannerLoaded(BANNER_HEIGHT, isPrecache);
            case INTERSTITIAL -> interstitialCallbacks.onInterstitialLoaded(isPrecache);
            case SKIPPABLE_VIDEO -> skippableVideoCallbacks.onSkippableVideoLoaded();
            case NON_SKIPPABLE_VIDEO -> nonSkippableVideoCallbacks.onNonSkippableVideoLoaded();
            case REWARDED_VIDEO -> rewardedVideoCallbacks.onRewardedVideoLoaded();
        }
    }

    private static void failedToLoad(int kind) {
        switch (kind) {
            case BANNER -> bannerCallbacks.onBannerFailedToLoad();
            case INTERSTITIAL -> interstitialCallbacks.onInterstitialFailedToLoad();
            case SKIPPABLE_VIDEO -> skippableVideoCallbacks.onSkippableVideoFailedToLoad();
            case NON_SKIPPABLE_VIDEO -> nonSkippableVideoCallbacks.onNonSkippableVideoFailedToLoad();
            case REWARDED_VIDEO -> rewardedVideoCallbacks.onRewardedVideoFailedToLoad();
        }
    }

    /** Raises shown; a full-screen ad then runs to its end at once. */
    private static void shown(int kind) {
        switch (kind) {
            case BANNER -> bannerCallbacks.onBannerShown();
            case INTERSTITIAL -> {
                interstitialCallbacks.onInterstitialShown();
                interstitialCallbacks.onInterstitialClosed();
            }
            case SKIPPABLE_VIDEO -> {
                skippableVideoCallbacks.onSkippableVideoShown();
                skippableVideoCallbacks.onSkippableVideoFinished();
                skippableVideoCallbacks.onSkippableVideoClosed(true);
            }
            case NON_SKIPPABLE_VIDEO -> {
                nonSkippableVideoCallbacks.onNonSkippableVideoShown();
                nonSkippableVideoCallbacks.onNonSkippableVideoFinished();
                nonSkippableVideoCallbacks.onNonSkippableVideoClosed(true);
            }
            case REWARDED_VIDEO -> {
                rewardedVideoCallbacks.onRewardedVideoShown();
                rewardedVideoCallbacks.onRewardedVideoFinished(REWARD_AMOUNT, REWARD_NAME);
                rewardedVideoCallbacks.onRewardedVideoClosed(true);
            }
        }
    }
}
