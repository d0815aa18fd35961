package com.android.billingclient.api;

import java.util.Collections;

/** Test-only: makes the billing stand-in report an acknowledged subscription, or none again. */
public final class TestStore {
    private TestStore() {
    }

    public static void subscribe(String productId) {
        BillingClient.sPurchases.add(new Purchase("{}", "", Collections.singletonList(productId), "token-" + productId,
                Purchase.PurchaseState.PURCHASED, true));
    }

    public static void clear() {
        BillingClient.sPurchases.clear();
    }
}
