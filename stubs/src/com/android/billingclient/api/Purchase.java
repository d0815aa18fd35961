/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry here serves.
 * Only the members the app calls. It always answers unpaid: no purchases, and a billing flow
 * ends without a purchase (USER_CANCELED).
 */
package com.android.billingclient.api;

import java.util.List;

/** A purchase as the store reports it; this stand-in never creates one. */
public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final String mOriginalJson;
    private final String mSignature;
    private final List<String> mProducts;
    private final String mPurchaseToken;
    private final int mPurchaseState;
    private final boolean mAcknowledged;

    Purchase(String originalJson, String signature, List<String> products, String purchaseToken,
                    int purchaseState, boolean acknowledged) {
        mOriginalJson = originalJson;
        mSignature = signature;
        mProducts = products;
        mPurchaseToken = purchaseToken;
        mPurchaseState = purchaseState;
        mAcknowledged = acknowledged;
    }

    public String getOriginalJson() { return mOriginalJson; }
    public String getSignature() { return mSignature; }
    public List<String> getProducts() { return mProducts; }
    public String getPurchaseToken() { return mPurchaseToken; }
    public int getPurchaseState() { return mPurchaseState; }
    public boolean isAcknowledged() { return mAcknowledged; }
}
