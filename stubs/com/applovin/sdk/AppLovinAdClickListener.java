/* Stand-in for the AppLovin MAX SDK (not served by a registry, needs its ad servers): loads no ad. */
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
