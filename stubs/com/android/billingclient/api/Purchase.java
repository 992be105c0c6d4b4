/* Stand-in for Google Play Billing (the Play Store cannot be reached here): the service is
 * unavailable, so nothing is bought and every product reads as unpaid. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final List<String> skus;
    private final int state;

    /**
     * Takes SKUs and state; Play Billing's Purchase parses purchase JSON.
     */
    public Purchase(List<String> skus, int state) {
        this.skus = new ArrayList<>(skus);
        this.state = state;
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(skus);
    }

    public int getPurchaseState() {
        return state;
    }
}
