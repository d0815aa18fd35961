/*
 * Looks up the subscription products listed in SubsProductInfo and marks each one active when an
 * enabled PurchaseState has that product as its first product. queryProductDetails stores the
 * input, creates a fresh Result and starts the connection. Once setup finishes,
 * _onBillingSetupFinished issues the asynchronous query, and the response fills the Result with
 * feature-support flags and per-product states. _endConnection then posts the Result to LiveData
 * and clears the temporary fields. A call made while a query is still processing is ignored.
 */
package com.lantaro.life.matome2ch5ch.page.purchase;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品詳細情報問い合わせ
 */
public class QueryProductDetailsViewModel
    extends AbstractBillingViewModel implements ProductDetailsResponseListener
{
    //===========================================================================================
    // public class
    //===========================================================================================
    public static class Result {
        // 結果状態
        public boolean isTreated;
        // サブスクリプション機能サポート可否
        public boolean isSupportSubscriptions;
        // サブスクリプション更新機能サポート可否
        public boolean isSupportSubscriptionsUpdate;
        // 定義済み商品の一覧
        public List<State> productStateList = new ArrayList<>();
    }

    /**
     * Pairs one returned ProductDetails with its active flag; there is one State per product the
     * query returns, which can be fewer than the IDs requested.
     */
    public static class State{
        // 商品詳細情報
        public ProductDetails productDetails;
        // 有効/無効
        public boolean enable;
    }

    //===========================================================================================
    // field
    //===========================================================================================
    // 内部データ
    private List<PurchaseState> mPurchaseStateList;

    // 戻り値用データ
    private Result mTmpResult;
    /**
     * Holds the last posted Result; observers use its isTreated flag to skip a value they have
     * already handled.
     */
    private MutableLiveData<Result> mResult = new MutableLiveData<>();

    //===========================================================================================
    // method
    //===========================================================================================
    // 定義済み商品詳細情報の問い合わせを行う
    public void queryProductDetails(Activity activity, List<PurchaseState> purchaseStateList) {
        // A second call during a query does nothing; its caller sees the pending Result through
        // the same LiveData.
        if(isProcessing()){
            return;
        }
        mPurchaseStateList = purchaseStateList;
        // A new Result on each call means a value already posted is never changed by a later
        // query.
        mTmpResult = new Result();
        startConnection(activity);
    }

    //===========================================================================================
    // overwrite (AbstractBillingViewModel)
    //===========================================================================================
    // 課金サービスへの接続完了時
    @Override
    protected void _onBillingSetupFinished() {
        List<QueryProductDetailsParams.Product> queryProductList = new ArrayList<>();
        // One SUBS product is requested per ID, in the order of IDS.
        for(String id : SubsProductInfo.IDS) {
            QueryProductDetailsParams.Product product
                    = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build();
            queryProductList.add(product);
        }

        QueryProductDetailsParams qPDParams
                = QueryProductDetailsParams.newBuilder()
                .setProductList(queryProductList)
                .build();

        // The answer arrives in onProductDetailsResponse on this same object.
        mBillingClient.queryProductDetailsAsync(qPDParams, this);
    }

    //===========================================================================================
    // implements (ProductDetailsResponseListener)
    //===========================================================================================
    @Override
    public void onProductDetailsResponse(
            @NonNull BillingResult billingResult, @NonNull List<ProductDetails> list)
    {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            _onProductDetailsResponse(list);
        } else {
            // A non-OK response ends the connection with code 51 without filling any product
            // states.
            endConnection(51);
        }
    }

    private void _onProductDetailsResponse(List<ProductDetails> queryList)
    {
        // サポート状況設定
        mTmpResult.isSupportSubscriptions = (mBillingClient
                .isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode()
                == BillingClient.BillingResponseCode.OK);
        // Both feature checks are asked of the client directly; each flag is true only for an OK
        // response code.
        mTmpResult.isSupportSubscriptionsUpdate = (mBillingClient
                .isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS_UPDATE).getResponseCode()
                == BillingClient.BillingResponseCode.OK);

        // 商品詳細情報の設定 + 状態の設定
        for(ProductDetails pD : queryList){
            State state = new State();
            state.productDetails = pD;

            // Example: purchases [A enabled, B disabled] and product B: A does not match and B is
            // skipped as disabled, so B stays inactive. Only the first product of each purchase is
            // compared.
            for(PurchaseState pS : mPurchaseStateList)
            {
                if(!pS.enable)
                {
                    continue;
                }
                Purchase purchase = pS.purchase;
                if(pD.getProductId().equals(purchase.getProducts().get(0)))
                {
                    state.enable = true;
                    break;
                }
            }
            // Products with no matching enabled purchase are still added, with enable left false.
            mTmpResult.productStateList.add(state);
        }

        endConnection();
    }

    //===========================================================================================
    // overwrite (AbstractBillingViewModel)
    //===========================================================================================
    // 処理終了時
    @Override
    protected void _endConnection(int responseCode) {
        // The Result is captured before the field is nulled; posting passes the object itself, so
        // clearing the field afterwards does not affect what observers receive.
        Result result = mTmpResult;

        // 結果報告
        mResult.postValue(result);

        // 内部クリア
        mPurchaseStateList = null;
        mTmpResult = null;
    }

    @Override
    protected int getErrorResponseCodeBase() {
        // This model uses 200 here, while QueryPurchasesViewModel uses 100.
        return 200;
    }

    //===========================================================================================
    // accessor
    //===========================================================================================
    // 結果
    public LiveData<Result> getResult(){ return mResult; }
}
