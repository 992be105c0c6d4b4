/*
 * Waits for the AppLovin SDK's initialization callback and only then calls initAds on
 * PowerOptimizeActivity, so ad setup never runs before the SDK is ready. The configuration passed
 * in is not read.
 */
package listeners;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.normero.fastcharger.smartcharging.ui.PowerOptimizeActivity;

/** Sets up the optimize screen's ads once the ad SDK has started. */
public final class SdkInitListener implements AppLovinSdk.SdkInitializationListener {
    public final PowerOptimizeActivity activity;

    public SdkInitListener(PowerOptimizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        activity.initAds();
    }
}
