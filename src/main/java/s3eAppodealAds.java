/*
 * Bridges the Appodeal ads SDK to native code. The public methods forward ad-type integers and
 * flags straight to static Appodeal calls, using the loader activity where the SDK needs one. Five
 * listener objects turn each SDK ad event into one integer passed to nativeCallback.
 * s3eAppodealInitialize registers all five listeners, so it must run before events can reach
 * native code, and the native library defining nativeCallback must be loaded before any event
 * arrives.
 */
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.NonSkippableVideoCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.appodeal.ads.SkippableVideoCallbacks;
import com.ideaworks3d.marmalade.LoaderActivity;

class s3eAppodealAds {
    /**
     * Only the ordinals matter: each listener sends value.ordinal() to native code, so the native
     * side must use the same numbering, e.g. BANNER_LOADED is 0, INTERSTITIAL_LOADED 4,
     * NON_SKIPPABLE_VIDEO_LOADED 9, REWARDED_VIDEO_LOADED 14, SKIPPABLE_VIDEO_LOADED 19. Inserting
     * or reordering an entry renumbers everything after it; CALLBACK_MAX is 24, one past the last
     * event, and is never sent here.
     */
    private enum s3eAppodealCallback
    {
        S3E_APPODEALADS_BANNER_LOADED,
        S3E_APPODEALADS_BANNER_FAILED_TO_LOAD,
        S3E_APPODEALADS_BANNER_SHOWN,
        S3E_APPODEALADS_BANNER_CLICKED,
        S3E_APPODEALADS_INTERSTITIAL_LOADED,
        S3E_APPODEALADS_INTERSTITIAL_FAILED_TO_LOAD,
        S3E_APPODEALADS_INTERSTITIAL_SHOWN,
        /**
         * Declared before CLICKED, so CLOSED is 7 and CLICKED is 8, even though the listener below
         * handles clicks before closes.
         */
        S3E_APPODEALADS_INTERSTITIAL_CLOSED,
        S3E_APPODEALADS_INTERSTITIAL_CLICKED,
        S3E_APPODEALADS_NON_SKIPPABLE_VIDEO_LOADED,
        S3E_APPODEALADS_NON_SKIPPABLE_VIDEO_FAILED_TO_LOAD,
        S3E_APPODEALADS_NON_SKIPPABLE_VIDEO_SHOWN,
        S3E_APPODEALADS_NON_SKIPPABLE_VIDEO_CLOSED,
        S3E_APPODEALADS_NON_SKIPPABLE_VIDEO_FINISHED,
        S3E_APPODEALADS_REWARDED_VIDEO_LOADED,
        S3E_APPODEALADS_REWARDED_VIDEO_FAILED_TO_LOAD,
        S3E_APPODEALADS_REWARDED_VIDEO_SHOWN,
        S3E_APPODEALADS_REWARDED_VIDEO_CLOSED,
        S3E_APPODEALADS_REWARDED_VIDEO_FINISHED,
        S3E_APPODEALADS_SKIPPABLE_VIDEO_LOADED,
        S3E_APPODEALADS_SKIPPABLE_VIDEO_FAILED_TO_LOAD,
        S3E_APPODEALADS_SKIPPABLE_VIDEO_SHOWN,
        S3E_APPODEALADS_SKIPPABLE_VIDEO_CLOSED,
        S3E_APPODEALADS_SKIPPABLE_VIDEO_FINISHED,
        S3E_APPODEALADS_CALLBACK_MAX
    }
    /**
     * The height and precache flag given on load are dropped, so native code learns only that a
     * banner loaded.
     */
    private BannerCallbacks bannerListener = new BannerCallbacks() {
        @Override
        public void onBannerLoaded(int height, boolean isPrecache) {
            nativeCallback(s3eAppodealCallback.S3E_APPODEALADS_BANNER_LOADED.ordinal());
        }

        @Override
        public void onBannerFailedToLoad() {
            nativeCallback(s3eAppodealCallback.S3E_APPODEALADS_BANNER_FAILED_TO_LOAD.ordinal());
        }

        @Override
        public void onBannerShown() {
            nativeCallback(s3eAppodealCallback.S3E_APPODEALADS_BANNER_SHOWN.ordinal());
        }

        @Override
        public void onBannerClicked() {
            nativeCallback(s3eAppodealCallback.S3E_APPODEALADS_BANNER_CLICKED.ordinal());
        }
    };

    /**
     * Each interstitial event is reported as its number alone; the precache flag on load is
     * discarded.
     */
    private InterstitialCallbacks interstitialListener = new InterstitialCallbacks() {
        @Override
        public void onInterstitialLoaded(boolean isPrecache) {
            nativeCallback(s3eAppodealCallback.S3E_APPODEALADS_INTERSTITIAL_LOADED.ordinal());
        }

        @Override
        public void onInterstitialFailedToLoad() {
            nativeCallback(s3eAppodealCallback.S3E_APPODEALADS_INTERSTITIAL_FAILED_TO_LOAD.ordinal());
        }

        @Override
        public void onInterstitialShown() {
            nativeCallback(s3eAppodealCallback.S3E_APPODEALADS_INTERSTITIAL_SHOWN.ordinal());
        }

        @Override
        public void onInterstitialClicked() {
            nativeCallback(s3eAppodealCallback.S3E_APPODEALADS_INTERSTITIAL_CLICKED.ordinal());
        }

        @Override
        public void onInterstitialClosed() {
            nativeCallback(s3eAppodealCallback.S3E_APPODEALADS_INTERSTITIAL_CLOSED.ordinal());
        }
    };

    /**
     * The finished flag on close is discarded; completion reaches native code separately as
     * SKIPPABLE_VIDEO_FINISHED (23).
     */
    private SkippableVideoCallbacks skippableListener = new SkippableVideoCallbacks() {
        @Override
        public void onSkippableVideoLoaded() {
            nativeCallback(s3eAppodealCallback.S3E_APPODEALADS_SKIPPABLE_VIDEO_LOADED.ordinal());
        }

        @Override
        public void onSkippableVideoFailedToLoad() {
            nativeCallback(s3eAppodealCallback.S3E_APPODEALADS_SKIPPABLE_VIDEO_FAILED_TO_LOAD.ordinal());
        }

        @Override
        public void onSkippableVideoShown() {
            nativeCallback(s3eAppodealCallback.S3E_APPODEALADS_SKIPPABLE_VIDEO_SHOWN.ordinal());
        }

        @Override
        public void onSkippableVideoFinished() {
            nativeCallback(s3eAppodealCallback.S3E_APPODEALADS_SKIPPABLE_VIDEO_FINISHED.ordinal());
        }

        @Override
        public void onSkippableVideoClosed(boolean finished) {
            nativeCallback(s3eAppodealCallback.S3E_APPODEALADS_SKIPPABLE_VIDEO_CLOSED.ordinal());
        }
    };

    /**
     * As with skippable video, the close event carries no finished flag; completion is reported as
     * NON_SKIPPABLE_VIDEO_FINISHED (13).
     */
    private NonSkippableVideoCallbacks nonSkippableListener = new NonSkippableVideoCallbacks() {
        @Override
        public void onNonSkippableVideoLoaded() {
            nativeCallback(s3eAppodealCallback.S3E_APPODEALADS_NON_SKIPPABLE_VIDEO_LOADED.ordinal());
        }

        @Override
        public void onNonSkippableVideoFailedToLoad() {
            nativeCallback(s3eAppodealCallback.S3E_APPODEALADS_NON_SKIPPABLE_VIDEO_FAILED_TO_LOAD.ordinal());
        }

        @Override
        public void onNonSkippableVideoShown() {
            nativeCallback(s3eAppodealCallback.S3E_APPODEALADS_NON_SKIPPABLE_VIDEO_SHOWN.ordinal());
        }

        @Override
        public void onNonSkippableVideoFinished() {
            nativeCallback(s3eAppodealCallback.S3E_APPODEALADS_NON_SKIPPABLE_VIDEO_FINISHED.ordinal());
        }

        @Override
        public void onNonSkippableVideoClosed(boolean finished) {
            nativeCallback(s3eAppodealCallback.S3E_APPODEALADS_NON_SKIPPABLE_VIDEO_CLOSED.ordinal());
        }
    };

    private RewardedVideoCallbacks rewardedListener = new RewardedVideoCallbacks() {
        @Override
        public void onRewardedVideoLoaded() {
            nativeCallback(s3eAppodealCallback.S3E_APPODEALADS_REWARDED_VIDEO_LOADED.ordinal());
        }

        @Override
        public void onRewardedVideoFailedToLoad() {
            nativeCallback(s3eAppodealCallback.S3E_APPODEALADS_REWARDED_VIDEO_FAILED_TO_LOAD.ordinal());
        }

        @Override
        public void onRewardedVideoShown() {
            nativeCallback(s3eAppodealCallback.S3E_APPODEALADS_REWARDED_VIDEO_SHOWN.ordinal());
        }

        // The reward amount and name are not passed on; native code receives only
        // REWARDED_VIDEO_FINISHED (18) and gets no reward details from this call.
        @Override
        public void onRewardedVideoFinished(int amount, String name) {
            nativeCallback(s3eAppodealCallback.S3E_APPODEALADS_REWARDED_VIDEO_FINISHED.ordinal());
        }

        @Override
        public void onRewardedVideoClosed(boolean finished) {
            nativeCallback(s3eAppodealCallback.S3E_APPODEALADS_REWARDED_VIDEO_CLOSED.ordinal());
        }
    };

    /**
     * The five listeners are set before Appodeal.initialize, so they are in place when
     * initialization starts loading ads. adTypes is passed unchanged, as are the adType arguments
     * of the methods below.
     */
    public void s3eAppodealInitialize(String apiKey, int adTypes) {
        Appodeal.setBannerCallbacks(bannerListener);
        Appodeal.setInterstitialCallbacks(interstitialListener);
        Appodeal.setSkippableVideoCallbacks(skippableListener);
        Appodeal.setNonSkippableVideoCallbacks(nonSkippableListener);
        Appodeal.setRewardedVideoCallbacks(rewardedListener);

        // The "flurry" network is disabled on every initialization, ahead of the initialize call;
        // further networks can be disabled through s3eAppodealDisableNetwork.
        Appodeal.disableNetwork(LoaderActivity.m_Activity, "flurry");

        Appodeal.initialize(LoaderActivity.m_Activity, apiKey, adTypes);
    }

    /**
     * Returns the SDK's own answer for whether an ad of that type was shown.
     */
    public boolean s3eAppodealShow(int adType){
        return Appodeal.show(LoaderActivity.m_Activity, adType);
    }

    public void s3eAppodealConfirm(int adType){
        Appodeal.confirm(adType);
    }

    public void s3eAppodealHide(int adType){
        Appodeal.hide(LoaderActivity.m_Activity, adType);
    }

    public void s3eAppodealCache(int adType){
        Appodeal.cache(LoaderActivity.m_Activity, adType);
    }

    /**
     * Both query methods return the SDK's state for the given type without caching anything here.
     */
    public boolean s3eAppodealIsLoaded(int adType){
        return Appodeal.isLoaded(adType);
    }

    public boolean s3eAppodealIsPrecache(int adType){
        return Appodeal.isPrecache(adType);
    }

    public void s3eAppodealSetAutoCache(int adType, boolean value){
        Appodeal.setAutoCache(adType, value);
    }

    public void s3eAppodealSetOnLoadedTriggerBoth(int adType, boolean value){
        Appodeal.setOnLoadedTriggerBoth(adType, value);
    }

    /**
     * network is the same kind of network name string used for "flurry" during initialization.
     */
    public void s3eAppodealDisableNetwork(String network) {
        Appodeal.disableNetwork(LoaderActivity.m_Activity, network);
    }

    public void s3eAppodealDisableLocationCheck() {
        Appodeal.disableLocationPermissionCheck();
    }

    public void s3eAppodealDisableWriteExternalStorageCheck() {
        Appodeal.disableWriteExternalStoragePermissionCheck();
    }


    // Native function declaration
    public native void nativeCallback(int cb);
}
