/*
 * Keeps one observable details holder and one observable purchase state per product id, all
 * created in the constructor from the given ids, with every state starting as unpurchased. The
 * constructor also builds a Play Billing client whose purchase updates go to a CallbackDispatcher
 * given this object, and starts its connection. processPurchases turns purchase lists into state
 * changes through setSkuState, and isPurchased reads those states back. Both touch only ids that
 * have map entries.
 */
package com.normero.fastcharger.smartcharging.ads.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.billing.BillingListener;
import app.listeners.CallbackDispatcher;

/** Holds the in-app products, their details and their purchase state from Play Billing. */
public class BillingDataSource {
    /**
     * Static and volatile, so a value written by one thread is seen by other threads.
     */
    public static volatile BillingDataSource instance;
    /**
     * Posts its work to the main thread's looper.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public final List<String> skuList;
    public final BillingClient billingClient;
    public final Map<String, MutableLiveData<SkuDetails>> skuDetailsMap = new HashMap<>();
    public final Map<String, MutableLiveData<SkuState>> skuStateMap = new HashMap<>();
    public final MutableLiveData<Boolean> billingFlowInProcess = new MutableLiveData<>(false);
    public final Set<Purchase> purchasesBeingConsumed = new HashSet<>();
    public BillingListener callback;

    public BillingDataSource(Activity activity, String[] skus) {
        // The ids are copied into a new list, so later changes to the caller's array do not alter
        // skuList. A duplicated id keeps both list entries but gets only one pair of map values,
        // because the second put replaces the first.
        skuList = new ArrayList<>(Arrays.asList(skus));
        for (String sku : skuList) {
            skuDetailsMap.put(sku, new MutableLiveData<>());
            skuStateMap.put(sku, new MutableLiveData<>(SkuState.SKU_STATE_UNPURCHASED));
        }
        // Built from the application context rather than the activity itself.
        billingClient = BillingClient.newBuilder(activity.getApplicationContext())
                .setListener(new CallbackDispatcher(this)).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            public void onBillingSetupFinished(BillingResult result) {
            }

            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Ids with no map entry are ignored. postValue hands the value to the main thread, so a
     * getValue read right after this call may still return the previous state.
     */
    public final void setSkuState(String sku, SkuState state) {
        MutableLiveData<SkuState> data = skuStateMap.get(sku);
        if (data != null) data.postValue(state);
    }

    /** Marks each known product of the purchases as bought or pending. */
    public final void processPurchases(List<Purchase> purchases, List<String> skus) {
        // A null list returns at once, before billingFlowInProcess is reset.
        if (purchases == null) return;
        for (Purchase purchase : purchases) {
            for (String sku : purchase.getSkus()) {
                // Only ids named in the skus argument change state. For example, a purchase
                // holding "a" and "b" with skus ["a"] updates only "a".
                if (!skus.contains(sku)) continue;
                // Every purchase state other than PURCHASED, UNSPECIFIED_STATE included, is
                // recorded as pending.
                setSkuState(sku, purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                        ? SkuState.SKU_STATE_PURCHASED : SkuState.SKU_STATE_PENDING);
            }
        }
        billingFlowInProcess.postValue(false);
    }

    /**
     * Reads the current LiveData value, so the result is false for unknown ids and for states that
     * were posted but not yet delivered on the main thread.
     */
    public final boolean isPurchased(String sku) {
        LiveData<SkuState> data = skuStateMap.get(sku);
        return data != null && data.getValue() == SkuState.SKU_STATE_PURCHASED;
    }
}
