/* Stand-in for the AppLovin MAX SDK (not served by a registry, needs its ad servers): loads no ad. */
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxInterstitialAd extends MaxFullscreenAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId);
    }
}
