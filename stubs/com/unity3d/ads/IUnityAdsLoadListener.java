/* Stand-in for Unity Ads (needs its ad servers): nothing initialises, loads or shows; each call reports its failure. */
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
