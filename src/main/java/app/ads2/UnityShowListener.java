/*
 * Relays Unity Ads show events for one InterstitialLoader to its adListener. A show start reports
 * onAdOpened, completion in any state and show failure both report onAdClosed, and clicks are only
 * logged.
 */
package app.ads2;

import android.util.Log;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public final class UnityShowListener implements IUnityAdsShowListener {
    public final InterstitialLoader loader;

    public UnityShowListener(InterstitialLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onUnityAdsShowClick(String s) {
        Log.i(loader.logTag, "UnityAds onUnityAdsShowClick:  s = " + s);
    }

    @Override
    public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
        Log.i(loader.logTag, "UnityAds onUnityAdsShowComplete:  s = " + s);
        InterstitialLoader.notifyAdClosed(this.loader);
    }

    @Override
    public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
        Log.i(loader.logTag, "UnityAds onUnityAdsShowFailure:  s = " + s);
        // Reporting a close on failure lets a caller that waits for onAdClosed continue even when
        // Unity could not show anything.
        InterstitialLoader.notifyAdClosed(this.loader);
    }

    @Override
    public void onUnityAdsShowStart(String s) {
        Log.i(loader.logTag, "UnityAds onUnityAdsShowStart:  s = " + s);
        if (this.loader.adListener != null) {
            this.loader.adListener.onAdOpened();
        }
    }
}
