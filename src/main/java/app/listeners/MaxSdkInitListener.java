package app.listeners;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.normero.fastcharger.smartcharging.activity.SmartChargingActivity;

public final class MaxSdkInitListener implements AppLovinSdk.SdkInitializationListener {
    private final SmartChargingActivity activity;

    public MaxSdkInitListener(SmartChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        SmartChargingActivity activity = this.activity;
        Log.i("SC_SmartCharging", "MAXSdk initMAXSdk Done");
        // The flag is set before checkRemoteConfig is called, so that call already sees it as true.
        activity.sdkInitialized = true;
        activity.checkRemoteConfig();
    }
}
