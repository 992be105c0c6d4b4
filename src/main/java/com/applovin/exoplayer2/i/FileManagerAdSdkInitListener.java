/*
 * Ad SDK initialization callback that holds the file manager screen directly, so no cast is
 * needed. It starts the interstitial load only after the SDK reports it is initialized.
 */
package com.applovin.exoplayer2.i;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.normero.fastcharger.smartcharging.filemanage.ActivityFileManage;

/** Loads the file manager's interstitial once the ad SDK is up. */
public final class FileManagerAdSdkInitListener implements AppLovinSdk.SdkInitializationListener {
    public final ActivityFileManage activity;

    public FileManagerAdSdkInitListener(ActivityFileManage activity) {
        this.activity = activity;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        activity.loadInterstitialAd();
    }
}
