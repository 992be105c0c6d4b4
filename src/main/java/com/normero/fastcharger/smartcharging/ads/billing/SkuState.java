/*
 * The three purchase states a product id can hold; every id starts as unpurchased.
 */
package com.normero.fastcharger.smartcharging.ads.billing;

public enum SkuState {
    SKU_STATE_UNPURCHASED, SKU_STATE_PENDING, SKU_STATE_PURCHASED
}
