// Stand-in for the Appodeal ad SDK's banner listener: the methods that s3eAppodealAds overrides.
package com.appodeal.ads;

public interface BannerCallbacks {
    void onBannerLoaded(int height, boolean isPrecache);

    void onBannerFailedToLoad();

    void onBannerShown();

    void onBannerClicked();
}
