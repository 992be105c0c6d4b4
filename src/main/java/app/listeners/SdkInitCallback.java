/*
 * One callback object serving two unrelated hooks through the same untyped target. When the
 * AppLovin SDK finishes initialising, target is treated as ActivityCPUInformation, and the
 * callback logs and loads that screen's native ad. As an activity-result callback, target is
 * treated as AppManagerFragment and its selected app is refreshed. Each instance only works for
 * the hook that matches its target, since the other cast would throw.
 */
package app.listeners;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.normero.fastcharger.smartcharging.activity.ActivityCPUInformation;
import com.normero.fastcharger.smartcharging.activity.ChargeResultsView;

import app.detail.AppManagerFragment;

public final class SdkInitCallback implements AppLovinSdk.SdkInitializationListener, ChargeResultsView.ChargeResultsListener, ActivityResultCallback {
    public final Object target;

    public SdkInitCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration sdkConfiguration) {
        ActivityCPUInformation activity= (ActivityCPUInformation) target;
        int i = ActivityCPUInformation.DEFAULT_INDEX;
        Log.i("PC_CPUInfo", "MAXSdk initMAXSdk Done");
        activity.loadNativeAd();
    }

    @Override
    public final void onActivityResult(Object result) {
        AppManagerFragment fragment = (AppManagerFragment) target;
        AppManagerFragment.refreshSelectedApp(fragment);
    }
}
