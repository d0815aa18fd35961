/*
 * Runs one subscription purchase through a chain of calls. launchBillingFlow stores the activity
 * and product and connects; a finished setup triggers a query of owned subscriptions; the query
 * response opens the purchase screen, set up to replace an owned subscription if there is one. The
 * purchase outcome returns through the base class to _handlePurchase, which ends the session.
 * Every end, normal or failed, posts the Result collected in mTmpResult and clears the stored
 * activity, product and result.
 */
package com.lantaro.life.matome2ch5ch.page.purchase;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

public class LaunchBillingFlowViewModel extends AbstractQueryPurchasesViewModel implements PurchasesResponseListener {

    public static class Result {
        public boolean isNormal;
        public boolean isTreated;
        public PurchaseState purchaseState;
    }

    private MutableLiveData<Result> mResult = new MutableLiveData<>();

    /**
     * Filled during one session and posted by _endConnection; on a failure before _handlePurchase
     * it is posted with isNormal false and purchaseState null.
     */
    private Result mTmpResult;

    private Activity mActivity;
    private ProductDetails mTargetProductDetails;

    public LiveData<Result> getResult() {
        return mResult;
    }

    public void launchBillingFlow(Activity activity, ProductDetails productDetails) {
        // A call made while a client exists is ignored, so only one session runs at a time.
        if (isProcessing()) {
            return;
        }

        mActivity = activity;
        mTargetProductDetails = productDetails;
        mTmpResult = new Result();

        startConnection(activity);
    }

    @Override
    protected void _onBillingSetupFinished() {
        queryPurchasesAsync();
    }

    @Override
    public void _onQueryPurchasesResponse(List<Purchase> purchaseList) {
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();

        // Only the token of the product's first subscription offer is used.
        productDetailsParamsList.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(mTargetProductDetails)
                        // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                        // for a list of offers that are available to the user
                        .setOfferToken(mTargetProductDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                        .build()
        );

        final BillingFlowParams.Builder builder = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList);

        int lastIndex = -1;
        if (purchaseList.size() >= 1) {
            int len = purchaseList.size();
            for (int i = 0; i < len; i++) {
                Purchase p = purchaseList.get(i);

                // Only the first product of each purchase is compared with SubsProductInfo.IDS.
                String productId = p.getProducts().get(0);
                for (String id : SubsProductInfo.IDS) {
                    if (id.equals(productId)) {
                        // The first owned subscription listed in IDS becomes the old purchase to
                        // replace, using immediate time proration.
                        if (lastIndex == -1) {
                            lastIndex = i;

                            // 定期購入情報の更新
                            builder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                            .setOldPurchaseToken(purchaseList.get(i).getPurchaseToken())
                                            .setReplaceProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION)
                                            .build());
                        }
                        else {
                            // 同じ製品の2重購入
                            endConnection(51);
                            // A second owned subscription from IDS ends the session with code 51,
                            // reported as 351, and no purchase screen opens.
                            return;
                        }
                    }
                }
            }
        }

        // The outcome of the purchase screen arrives later through onPurchasesUpdated in the base
        // class.
        mBillingClient.launchBillingFlow(mActivity, builder.build());
    }

    @Override
    protected void _handlePurchase(PurchaseState purchaseState, boolean isOnPurchasesUpdated) {
        // isNormal mirrors enable, so it is true only for a purchased state that is or has just
        // been acknowledged.
        mTmpResult.isNormal = purchaseState.enable;
        mTmpResult.purchaseState = purchaseState;

        // 処理終了
        endConnection();
    }

    @Override
    protected void _endConnection(int responseCode) {
        // postValue can be called from any thread, so this works on whichever thread the billing
        // callback runs.
        mResult.postValue(mTmpResult);

        mActivity = null;
        mTargetProductDetails = null;
        mTmpResult = null;
    }

    @Override
    protected int getErrorResponseCodeBase() {
        // Base added to local error codes: 4 becomes 304 and 51 becomes 351.
        return 300;
    }
}
