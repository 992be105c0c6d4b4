package com.applovin.exoplayer2.a;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.normero.fastcharger.smartcharging.SmartChargerActivity;





public final class n0_2 implements AppLovinSdk.SdkInitializationListener {
    public final Object c;

    public n0_2(Object target) {
        this.c = target;
    }


    /**
     * Returns true only when the task succeeded; parse or update failures for experiments still
     * count as success.
     */

    /* ---------- AppLovin SDK init ---------- */
    @Override
    public void onSdkInitialized(final AppLovinSdkConfiguration sdkConfiguration) {

        SmartChargerActivity smartChargerActivity = (SmartChargerActivity) c;
        Log.i("SC_SmartCharger", "MAXSdk initMAXSdk Done");
        // The flag is set before the ad load, so code run from loadAppOpenAd already sees the SDK
        // as ready.
        smartChargerActivity.maxInitialized = true;
        smartChargerActivity.loadAppOpenAd();
    }
}
