/*
 * Decides whether ads may show. It first asks the billing singleton whether the first listed
 * product is purchased, then falls back to the config's showAds flag.
 */
package app.ads;

import android.content.Context;

import com.normero.fastcharger.smartcharging.ads.billing.BillingDataSource;

import app.ads2.AdsConfig;

/** Whether ads may be shown: not after the pro product is bought, nor when the config turns them off. */
public final class AdAvailability {
    /** The in-app products; buying "smart_charging_pro" removes the ads. */
    public static final String[] adUnitIds = {"smart_charging_pro"};

    public static boolean isAvailable(Context context) {
        BillingDataSource billing = BillingDataSource.instance;
        // Before any billing instance exists the purchase check is skipped, so the config alone
        // decides.
        if (billing != null && billing.isPurchased(adUnitIds[0])) return false;
        // A new AdsConfig is built from the context on every call.
        return new AdsConfig(context).showAds;
    }
}
