/* Stand-in for the Pangle ad SDK (needs its ad servers): initialisation fails as offline. */
package com.bytedance.sdk.openadsdk.api.open;

public interface PAGAppOpenAdLoadListener {
    void onError(int code, String message);

    void onAdLoaded(PAGAppOpenAd ad);
}
