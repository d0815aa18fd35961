/*
 * Adds a query of the user's subscription purchases to the billing base class, and passes the list
 * to _onQueryPurchasesResponse when the query succeeds.
 */
package com.lantaro.life.matome2ch5ch.page.purchase;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.List;

public abstract class AbstractQueryPurchasesViewModel extends AbstractBillingViewModel implements PurchasesResponseListener {

    protected void queryPurchasesAsync() {
        // Needs a connected client, so it belongs in _onBillingSetupFinished; only subscription
        // products are queried.
        mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), this);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        if(billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
            _onQueryPurchasesResponse(purchases);
        }
        else {
            // Local error code 21; with a base of 300, getResponseCode reports 321.
            endConnection(21);
        }
    }

    public abstract void _onQueryPurchasesResponse(List<Purchase> purchases);
}
