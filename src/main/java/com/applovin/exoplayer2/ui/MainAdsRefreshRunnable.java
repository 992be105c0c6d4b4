/*
 * Delayed check on the launcher activity. It refreshes ads only when both the SDK-ready flag set
 * by LauncherSdkInitListener and the phone-unlocked flag are true; otherwise it does nothing and
 * does not reschedule itself.
 */
package com.applovin.exoplayer2.ui;

import com.normero.fastcharger.smartcharging.SmartChargerActivity;

/** Posted 4 s after the app-open ad was set up: loads the main screen's ads once the SDK is up. */
public final class MainAdsRefreshRunnable implements Runnable {
    public final SmartChargerActivity activity;
    public final int kind;

    public MainAdsRefreshRunnable(SmartChargerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.maxInitialized && activity.phoneUnlocked) {
            activity.adsController.refreshAds();
        }
    }
}
