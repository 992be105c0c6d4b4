/* Stand-in for Google Play Billing (the Play Store cannot be reached here): the service is
 * unavailable, so nothing is bought and every product reads as unpaid. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
