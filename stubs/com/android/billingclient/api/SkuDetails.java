/* Stand-in for Google Play Billing (the Play Store cannot be reached here): the service is
 * unavailable, so nothing is bought and every product reads as unpaid. */
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    /**
     * Holds the SKU; Play Billing's parses JSON.
     */
    public SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
