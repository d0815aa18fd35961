/*
 * Collects the user's purchases into a Result published through LiveData. queryPurchases resets
 * the counter and temporary Result, then starts the connection, and setup leads to
 * queryPurchasesAsync. _onQueryPurchasesResponse records how many purchases came back and either
 * ends at once for an empty list or hands the list to handlePurchaseList. Each resulting
 * _handlePurchase call adds a PurchaseState and counts down, and the connection ends when the
 * count reaches zero. _endConnection posts the Result and resets the counter and temporary Result.
 */
package com.lantaro.life.matome2ch5ch.page.purchase;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 購入済み商品問い合わせ
 */
public class QueryPurchasesViewModel
        extends AbstractQueryPurchasesViewModel implements PurchasesResponseListener
{
    //==============================================================================================
    // public class
    //==============================================================================================
    // 処理結果
    public static class Result{
        // 取得結果状態
        public boolean isTreated;
        // 処理状態一覧
        public List<PurchaseState> purchaseStateList = new ArrayList<>();
    }
    //==============================================================================================
    // field
    //==============================================================================================
    private int  mHandleNum;

    // 戻り値用データ
    private Result mTmpResult;
    /**
     * Its posted purchase list is what PurchaseFragment reads through the activity.
     */
    protected MutableLiveData<Result> mResult = new MutableLiveData<>();

    //==============================================================================================
    // method
    //==============================================================================================
    // 購入済み商品一覧の問い合わせ
    public void queryPurchases(Activity activity) {
        // A call during a running query is ignored, and the pending Result is posted to the same
        // LiveData.
        if(isProcessing()){
            // 処理中のため何もしない
            return;
        }
        mTmpResult = new Result();
        mTmpResult.isTreated = false;
        // The counter is set from the size of the purchase list once the response arrives.
        mHandleNum = 0;

        startConnection(activity);
    }

    //==============================================================================================
    // overwrite (AbstractQueryPurchasesViewModel)
    //==============================================================================================
    // 課金サービスへの接続完了時
    @Override
    protected void _onBillingSetupFinished() {
        queryPurchasesAsync();
    }

    // クエリ問い合わせ結果を受け取ったとき
    @Override
    public void _onQueryPurchasesResponse(List<Purchase> purchases) {
        // Purchase情報を，内部State情報に変換しつつ確認を行う
        mHandleNum = purchases.size();
        // An empty purchase list posts a Result with an empty list, so every product later shows
        // as inactive.
        if(purchases.size() < 1){
            // 購入済み情報が一件も無い場合は、ここで処理終了
            endConnection();
            return;
        }

        // 確認処理
        handlePurchaseList(purchases, false);
    }

    //==============================================================================================
    // overwrite (AbstractQueryPurchasesViewModel)
    //==============================================================================================
    // 購入状態の確認完了時
    @Override
    protected void _handlePurchase(
            PurchaseState purchaseState, boolean isOnPurchasesUpdated)
    {
        // Calls triggered by purchase updates neither add states nor count down mHandleNum.
        if(isOnPurchasesUpdated)
        {
            // 購入状態更新時の呼び出しは対象外
            return;
        }

        // 状態の設定
        mTmpResult.purchaseStateList.add(purchaseState);

        // 全てを通過した場合は、処理終了
        mHandleNum--;
        // Example: 2 purchases set the count to 2, the first handled one leaves 1, and the second
        // leaves 0, which ends the connection; using <= 0 also ends it for any further call.
        if(mHandleNum <= 0){
            endConnection();
        }

        return;
    }

    //==============================================================================================
    // overwrite (AbstractBillingViewModel)
    //==============================================================================================
    @Override
    protected void _endConnection(int responseCode) {
        // The Result is captured before the field is nulled, so the posted object is unaffected by
        // the reset below.
        Result result = mTmpResult;

        // 結果報告
        mResult.postValue(result);

        // 内部クリア
        mHandleNum = 0;
        mTmpResult = null;

        return;
    }

    @Override
    protected int getErrorResponseCodeBase() {
        // This model uses 100 here, while QueryProductDetailsViewModel uses 200.
        return 100;
    }

    //==============================================================================================
    // accessor
    //==============================================================================================
    // 結果
    public LiveData<Result> getResult(){
        return mResult;
    }
}
