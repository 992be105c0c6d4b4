/* Stand-in for Google Play Billing (the Play Store cannot be reached here): the service is
 * unavailable, so nothing is bought and every product reads as unpaid. */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
