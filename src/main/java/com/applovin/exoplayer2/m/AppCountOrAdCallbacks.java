/*
 * Callback with one Object target whose use depends on the method and on kind. A size result
 * writes its value as plain text to the status panel's app count. SDK readiness shows the
 * cleaner's interstitial for kind 2, and otherwise loads the schedule editor's native ad.
 */
package com.applovin.exoplayer2.m;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.normero.fastcharger.smartcharging.clean.ActivityAdvancedCleaning;
import com.normero.fastcharger.smartcharging.powersaver.ActivityNewSchedule;

import app.main.ChargingStatusPanel;
import app.size.SizeCallback;

/**
 * Callbacks of three screens: 3 shows the user-app count on the status panel; once the ad SDK is
 * up, 2 shows the cleaner's interstitial and 4 loads the schedule editor's native ad.
 */
public final class AppCountOrAdCallbacks implements SizeCallback, AppLovinSdk.SdkInitializationListener {
    public final Object target;
    public final int kind;

    public AppCountOrAdCallbacks(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * The value is shown as a raw number, such as 42, rather than formatted as a byte size.
     */
    @Override
    public void onSizeResult(long size) {
        ((ChargingStatusPanel) target).appCountText.setText(String.valueOf(size));
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        // kind is read only here, and every kind other than 2 casts the target to
        // ActivityNewSchedule.
        if (kind == 2) {
            ((ActivityAdvancedCleaning) target).showInterstitial();
        } else {
            ((ActivityNewSchedule) target).loadNativeAd();
        }
    }
}
