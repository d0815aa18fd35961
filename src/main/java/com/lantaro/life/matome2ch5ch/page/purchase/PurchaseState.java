/*
 * Holds one purchase, its identifier, and whether it counts as active.
 */
package com.lantaro.life.matome2ch5ch.page.purchase;

import com.android.billingclient.api.Purchase;

/**
 * 購入状態
 */
public class PurchaseState {
    public int identifier;
    public Purchase purchase;
    public boolean enable;
}
