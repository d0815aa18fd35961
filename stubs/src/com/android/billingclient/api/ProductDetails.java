/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry here serves.
 * Only the members the app calls. It always answers unpaid: no purchases, and a billing flow
 * ends without a purchase (USER_CANCELED).
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/** A subscription product with one offer and one plain placeholder price. */
public class ProductDetails {
    public static class PricingPhase {
        public String getFormattedPrice() {
            return "---";
        }
    }

    public static class PricingPhases {
        public List<PricingPhase> getPricingPhaseList() {
            return Collections.singletonList(new PricingPhase());
        }
    }

    public static class SubscriptionOfferDetails {
        private final String mOfferToken;

        SubscriptionOfferDetails(String offerToken) {
            mOfferToken = offerToken;
        }

        public String getOfferToken() {
            return mOfferToken;
        }

        public PricingPhases getPricingPhases() {
            return new PricingPhases();
        }
    }

    private final String mProductId;

    ProductDetails(String productId) {
        mProductId = productId;
    }

    public String getProductId() {
        return mProductId;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return Collections.singletonList(new SubscriptionOfferDetails(mProductId + ":offer"));
    }
}
