/*
 * Serves two unrelated callbacks, and manager must be of the type each one casts to. It is an
 * ActivityApplicationManager when the ad SDK finishes initializing, which then shows an
 * interstitial ad. It is a FileScanner when a storage size arrives.
 */
package app.detail;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.normero.fastcharger.smartcharging.appmanager.ActivityApplicationManager;

import app.ads3.NumberFormatter;
import app.filescan.FileScanner;
import app.size.SizeCallback;

public final class SdkInitListener implements AppLovinSdk.SdkInitializationListener, SizeCallback {

    public final Object manager;

    public SdkInitListener(Object manager) {
        this.manager = manager;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        ActivityApplicationManager activity = (ActivityApplicationManager) manager;
        Log.i("SC_AppManager", "MAXSdk initMAXSdk Done");
        activity.showInterstitialAd();
    }

    @Override
    public final void onSizeResult(long storageSize) {
        FileScanner scanner = (FileScanner) manager;

        scanner.appIconsReady = true;
        scanner.extraSize2 = storageSize;

        // The label shows both sizes summed, so extraSize1 of 1000 and storageSize of 500 are
        // formatted as 1500; since appIconsReady was just set, the refresh below depends only on
        // appListReady.
        scanner.appManageSizeText.setText(NumberFormatter.formatMetricLocalized(scanner.extraSize1 + storageSize));

        if(scanner.appListReady && scanner.appIconsReady) {
            scanner.refreshViews();
        }
    }
}
