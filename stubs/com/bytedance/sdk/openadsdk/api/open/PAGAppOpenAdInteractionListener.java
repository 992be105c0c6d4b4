/* Stand-in for the Pangle ad SDK (needs its ad servers): initialisation fails as offline. */
package com.bytedance.sdk.openadsdk.api.open;

public interface PAGAppOpenAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
