/*
 * Drives s3eAppodealAds against the Appodeal SDK class and records what reaches native code
 * through NativeSide.received, which is cleared before each test. Each test first puts the SDK's
 * static bit-sets into the state it needs, often through useUp. It then calls the extension and
 * compares the ordinals received or the lines logged under the "Appodeal" tag. runLooper drains
 * the main looper, which is when full (non-precache) loads arrive, so asserting before or after it
 * tells the two load events apart.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.NonSkippableVideoCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.appodeal.ads.SkippableVideoCallbacks;
import com.ideaworks3d.marmalade.NativeSide;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The SDK keeps its state for the whole run: each test sets what it relies on. Ordinals: banner
 * 0-3, interstitial 4-8, non-skippable video 9-13, rewarded video 14-18, skippable video 19-23.
 */
@RunWith(RobolectricTestRunner.class)
public class s3eAppodealAdsTest {
    private static final String KEY = "test-app-key";

    private s3eAppodealAds ads;

    @Before
    public void startHost() {
        MarmaladeHostExample.startHost();
        ads = new s3eAppodealAds();
        // Cleared after the extension is built, so only what the test body causes is counted.
        NativeSide.received.clear();
    }

    @Test
    public void initializeLoadsTheGivenKindsWithFlurryDisabled() {
        int kinds = Appodeal.INTERSTITIAL | Appodeal.REWARDED_VIDEO;
        // With auto-cache on and trigger-both off, initialize loads both kinds, and only the full
        // load delivered by the looper reaches native code.
        ads.s3eAppodealSetAutoCache(kinds, true);
        ads.s3eAppodealSetOnLoadedTriggerBoth(kinds, false);
        ads.s3eAppodealInitialize(KEY, kinds);
        // The test never calls s3eAppodealDisableNetwork, so this log line must come from
        // s3eAppodealInitialize itself.
        assertTrue(sdkLog().contains("disableNetwork flurry"));
        runLooper();
        // Worked: the SDK walks the kinds from low bit to high, so INTERSTITIAL (1) sends its
        // loaded ordinal 4 first, then REWARDED_VIDEO (8) sends 14.
        assertEquals(List.of(4, 14), NativeSide.received);

        NativeSide.received.clear();
        // An empty key makes the SDK fail each requested kind at once, in bit order:
        // SKIPPABLE_VIDEO (2) sends its failed ordinal 20, then BANNER (4) sends 1. No looper run
        // is needed.
        ads.s3eAppodealInitialize("", Appodeal.SKIPPABLE_VIDEO | Appodeal.BANNER);
        assertEquals(List.of(20, 1), NativeSide.received);
    }

    @Test
    public void everyListenerEventReachesNativeCodeAsItsOwnOrdinal() throws ReflectiveOperationException {
        // Requesting no kinds still hands all five listeners to the SDK, which is all this test
        // needs.
        ads.s3eAppodealInitialize(KEY, 0);
        BannerCallbacks banner = handedToTheSdk("bannerCallbacks");
        InterstitialCallbacks interstitial = handedToTheSdk("interstitialCallbacks");
        NonSkippableVideoCallbacks nonSkippable = handedToTheSdk("nonSkippableVideoCallbacks");
        RewardedVideoCallbacks rewarded = handedToTheSdk("rewardedVideoCallbacks");
        SkippableVideoCallbacks skippable = handedToTheSdk("skippableVideoCallbacks");

        // Called in the order of the ordinals they must send.
        banner.onBannerLoaded(50, false);
        banner.onBannerFailedToLoad();
        banner.onBannerShown();
        banner.onBannerClicked();
        interstitial.onInterstitialLoaded(true);
        interstitial.onInterstitialFailedToLoad();
        interstitial.onInterstitialShown();
        interstitial.onInterstitialClosed();
        interstitial.onInterstitialClicked();
        nonSkippable.onNonSkippableVideoLoaded();
        nonSkippable.onNonSkippableVideoFailedToLoad();
        nonSkippable.onNonSkippableVideoShown();
        nonSkippable.onNonSkippableVideoClosed(true);
        nonSkippable.onNonSkippableVideoFinished();
        rewarded.onRewardedVideoLoaded();
        rewarded.onRewardedVideoFailedToLoad();
        rewarded.onRewardedVideoShown();
        rewarded.onRewardedVideoClosed(false);
        rewarded.onRewardedVideoFinished(5, "gems");
        skippable.onSkippableVideoLoaded();
        skippable.onSkippableVideoFailedToLoad();
        skippable.onSkippableVideoShown();
        skippable.onSkippableVideoClosed(true);
        skippable.onSkippableVideoFinished();
        // Passes only if each callback sends exactly one ordinal, and the one expected, whatever
        // arguments it was called with.
        assertEquals(IntStream.range(0, 24).boxed().collect(Collectors.toList()), NativeSide.received);
    }

    @Test
    public void cacheLoadsAPrecacheAdAtOnceAndTheFullAdWhenTheLooperRuns() {
        useUp(Appodeal.INTERSTITIAL);
        assertFalse(ads.s3eAppodealIsLoaded(Appodeal.INTERSTITIAL));
        // With trigger-both off, cache marks the ad both loaded and precache at once and sends
        // nothing yet.
        ads.s3eAppodealCache(Appodeal.INTERSTITIAL);
        assertTrue(ads.s3eAppodealIsLoaded(Appodeal.INTERSTITIAL));
        assertTrue(ads.s3eAppodealIsPrecache(Appodeal.INTERSTITIAL));
        // The posted task keeps loaded set and clears precache, so the full ad takes the precache
        // ad's place.
        runLooper();
        assertTrue(ads.s3eAppodealIsLoaded(Appodeal.INTERSTITIAL));
        assertFalse(ads.s3eAppodealIsPrecache(Appodeal.INTERSTITIAL));
    }

    @Test
    public void showNeedsALoadedAdHideTakesTheBannerDownAndConfirmReachesTheSdk() {
        useUp(Appodeal.REWARDED_VIDEO);
        // Nothing is loaded, so show must return false and send no event.
        assertFalse(ads.s3eAppodealShow(Appodeal.REWARDED_VIDEO));
        ads.s3eAppodealCache(Appodeal.REWARDED_VIDEO);
        assertTrue(ads.s3eAppodealShow(Appodeal.REWARDED_VIDEO));
        // Worked: the rewarded show sends shown 16, finished 18, then closed 17, the SDK's order
        // rather than ordinal order. No 14 arrives because the looper never runs, and useUp left
        // auto-cache off, so nothing reloads.
        assertEquals(List.of(16, 18, 17), NativeSide.received);

        ads.s3eAppodealSetAutoCache(Appodeal.BANNER, true);
        ads.s3eAppodealSetOnLoadedTriggerBoth(Appodeal.BANNER, false);
        ads.s3eAppodealInitialize(KEY, Appodeal.BANNER);
        // Hidden first because bannerUp is static: if an earlier test left it true, the next show
        // would return true with no event.
        ads.s3eAppodealHide(Appodeal.BANNER);
        NativeSide.received.clear();
        assertTrue(ads.s3eAppodealShow(Appodeal.BANNER));
        // The banner is already up, so the SDK returns true and sends nothing.
        assertTrue(ads.s3eAppodealShow(Appodeal.BANNER));
        ads.s3eAppodealHide(Appodeal.BANNER);
        // Succeeds because auto-cache reloaded a precache banner when the first show used up its
        // ad.
        assertTrue(ads.s3eAppodealShow(Appodeal.BANNER));
        assertEquals("shown, still up, shown again after hide", List.of(2, 2), NativeSide.received);

        ads.s3eAppodealConfirm(Appodeal.SKIPPABLE_VIDEO);
        // confirm only logs the kind it gets, so this shows the kind number reached the SDK
        // unchanged.
        assertTrue(sdkLog().contains("confirm " + Appodeal.SKIPPABLE_VIDEO));
    }

    @Test
    public void autoCacheAndTriggerBothDecideWhatLoadsAndWhatIsReported() {
        int kind = Appodeal.NON_SKIPPABLE_VIDEO;
        useUp(kind);
        // Drains anything useUp left queued; with auto-cache off, its show queued no replacement,
        // so nothing is loaded afterwards.
        runLooper();
        assertFalse("auto-cache off: not replaced", ads.s3eAppodealIsLoaded(kind));
        ads.s3eAppodealCache(kind);
        runLooper();
        // Worked: one cache with trigger-both off sends a single 9, and only from the looper task.
        assertEquals("trigger-both off", List.of(9), NativeSide.received);

        ads.s3eAppodealSetOnLoadedTriggerBoth(kind, true);
        ads.s3eAppodealCache(kind);
        runLooper();
        // Worked: 9 at once for the precache ad, then 9 again from the looper. The video listener
        // has no precache flag, so the two look alike.
        assertEquals("trigger-both on", List.of(9, 9, 9), NativeSide.received);

        ads.s3eAppodealSetAutoCache(kind, true);
        assertTrue(ads.s3eAppodealShow(kind));
        // The reload that follows show sets loaded before any looper run, so this holds without
        // runLooper.
        assertTrue("auto-cache on: replaced at once", ads.s3eAppodealIsLoaded(kind));
    }

    @Test
    public void disablingIsReportedToTheSdk() {
        ads.s3eAppodealDisableNetwork("admob");
        ads.s3eAppodealDisableLocationCheck();
        ads.s3eAppodealDisableWriteExternalStorageCheck();
        // The list must match exactly, so each call reaches the SDK once, in call order, with
        // nothing else logged under the tag.
        assertEquals(List.of("disableNetwork admob", "disableLocationPermissionCheck",
                "disableWriteExternalStoragePermissionCheck"), sdkLog());
    }

    /** Leaves the kind initialized with auto-cache and trigger-both off and nothing loaded. */
    private void useUp(int kind) {
        ads.s3eAppodealSetAutoCache(kind, false);
        ads.s3eAppodealSetOnLoadedTriggerBoth(kind, false);
        ads.s3eAppodealInitialize(KEY, kind);
        // initialize alone loads nothing here, because the SDK's initialize skips kinds whose
        // auto-cache is off; this cache does the loading.
        ads.s3eAppodealCache(kind);
        runLooper();
        // Uses up the ad, and with auto-cache off nothing replaces it.
        ads.s3eAppodealShow(kind);
        // Drops the events that setting up produced.
        NativeSide.received.clear();
    }

    /**
     * Runs the tasks queued on the main looper; full-ad loads from the SDK arrive only here.
     */
    private static void runLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Messages logged under the SDK's tag in this test, in the order they were logged.
     */
    private static List<String> sdkLog() {
        return ShadowLog.getLogsForTag("Appodeal").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    private static <T> T handedToTheSdk(String field) throws ReflectiveOperationException {
        Field held = Appodeal.class.getDeclaredField(field);
        held.setAccessible(true);
        return (T) held.get(null);
    }
}
