/*
 * Ad SDK initialization callback for the launcher activity. When the SDK reports ready, it logs,
 * records that the SDK is initialized and requests the app-open ad. MainAdsRefreshRunnable later
 * checks the same maxInitialized flag before refreshing ads.
 */
package com.applovin.exoplayer2.a;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.normero.fastcharger.smartcharging.SmartChargerActivity;





public final class LauncherSdkInitListener implements AppLovinSdk.SdkInitializationListener {
    public final Object target;

    public LauncherSdkInitListener(Object target) {
        this.target = target;
    }



    /* ---------- AppLovin SDK init ---------- */
    @Override
    public void onSdkInitialized(final AppLovinSdkConfiguration sdkConfiguration) {

        // The target must be a SmartChargerActivity, or this cast throws.
        SmartChargerActivity smartChargerActivity = (SmartChargerActivity) target;
        Log.i("SC_SmartCharger", "MAXSdk initMAXSdk Done");
        // The flag is set before the ad load, so code run from loadAppOpenAd already sees the SDK
        // as ready.
        smartChargerActivity.maxInitialized = true;
        smartChargerActivity.loadAppOpenAd();
    }
}
