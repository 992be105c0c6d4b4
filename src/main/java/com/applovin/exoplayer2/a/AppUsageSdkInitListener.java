/*
 * Ad SDK initialization callback for the app-usage screen. Once the SDK reports ready, it logs
 * under the screen's own tag and then asks the screen to load its interstitial.
 */
package com.applovin.exoplayer2.a;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.normero.fastcharger.smartcharging.appusage.ActivityAppUsage;

public final class AppUsageSdkInitListener implements AppLovinSdk.SdkInitializationListener {
    public final Object target;

    public AppUsageSdkInitListener(Object activity) {
        this.target = activity;
    }


    /**
     * target must be the ActivityAppUsage; any other target throws ClassCastException here.
     */
    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration sdkConfiguration) {
        ActivityAppUsage usage = (ActivityAppUsage) target;
        // The message uses the screen's logTag field rather than a fixed tag.
        Log.i(usage.logTag, "MAXSdk initMAXSdk Done");
        // The interstitial is requested only after the SDK reports it is initialized.
        usage.loadInterstitialAd();
    }
}
