/*
 * Bundles two untyped values so one object can serve two roles. As a billing consume-finished
 * handler, the fields hold the billing data source and the purchase. As a listener event, invoke
 * passes the fields and the listener to a_2.d0.
 */
package com.applovin.exoplayer2.a;

import android.util.Log;

import billing.SkuState;

import com.android.billingclient.api.Purchase;
import com.applovin.exoplayer2.l.p_2;
import com.normero.fastcharger.smartcharging.ads.billing.BillingDataSource;

public final class i_2 implements p_2.a_2 {
    public final Object c;
    public final Object d;

    public i_2(Object target, Object extra) {
        this.c = target;
        this.d = extra;
    }

    public void a(com.android.billingclient.api.e result) {
        BillingDataSource billing = (BillingDataSource) c;
        Purchase purchase = (Purchase) d;

        // The purchase leaves the in-progress collection before the result is checked, so it is
        // released on failure as well as success.
        billing.purchasesBeingConsumed.remove(purchase);

        // BillingResponseCode.OK = 0
        if (result.a == 0) {
            Log.d("SC_BillingData: BillingDataSource", "Consumption successful. Delivering entitlement.");
            // Every SKU in the purchase is set back to unpurchased.
            for (String sku : purchase.b()) {
                billing.setSkuState(sku, SkuState.SKU_STATE_UNPURCHASED);
            }
        } else {
            Log.e("SC_BillingData: BillingDataSource", "Error while consuming: " + result.b);
        }
        Log.d("SC_BillingData: BillingDataSource", "End consumption flow.");
    }

    @Override
    public void invoke(Object obj) {
        a_2.d0((b_2.a_2) c, (com.applovin.exoplayer2.g.a_2) d, (b_2) obj);
    }
}
