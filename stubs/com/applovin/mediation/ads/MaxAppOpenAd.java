/* Stand-in for the AppLovin MAX SDK (not served by a registry, needs its ad servers): loads no ad. */
package com.applovin.mediation.ads;

import android.content.Context;

public class MaxAppOpenAd extends MaxFullscreenAd {
    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId);
    }
}
