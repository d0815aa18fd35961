/*
 * Builds the purchase screen from billing data held by the activity and by this fragment's own
 * view model. When no billing flow is running, onCreateView takes the purchase list from the
 * activity's QueryPurchasesViewModel and passes it to a fragment-scoped
 * QueryProductDetailsViewModel. That model's result reaches setView, which chooses the subscribe,
 * change-plan, cancel and contact buttons from which plans are active. The footer stays hidden
 * until setView or onFinishLaunchBillingFlow shows it. The fragment is the activity's billing-flow
 * listener only between onResume and onPause, and onFinishLaunchBillingFlow resets the screen so
 * that only the cancel button shows.
 */
package com.lantaro.life.matome2ch5ch.page.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.lantaro.life.matome2ch5ch.MainActivity;
import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.databinding.FragmentPurchaseBinding;
import com.lantaro.life.matome2ch5ch.listener.OnFinishLaunchBillingFlowListener;
import com.lantaro.life.matome2ch5ch.page.AbstractMainFragment;

import java.util.List;

/**
 * 購入画面管理クラス
 */
public class PurchaseFragment
        extends AbstractMainFragment
        implements OnFinishLaunchBillingFlowListener
{
    //==============================================================================================
    // field
    //==============================================================================================
    private FragmentPurchaseBinding mBinding;
    //==============================================================================================
    // method
    //==============================================================================================
    // フラグメントのインスタンス(内部)生成時
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    // フラグメント構築時
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The binding is created without attaching to the container, and its root is returned at
        // the end. It is valid only until onDestroyView sets it to null, so every later use of
        // mBinding depends on the view still existing.
        mBinding = FragmentPurchaseBinding.inflate(inflater, container, false);

        // 初期状態のフッター領域は非表示
        mBinding.purchaseMenuFooter.setVisibility(View.GONE);

        // お問い合わせボタン
        mBinding.buttonToContact.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The contact URL comes from string resources and is opened through the activity.
                getMainActivity().openUrl(getString(R.string.url_contact));
            }
        });

        // 現在の購入状態を表示
        MainActivity activity = getMainActivity();
        // While the activity reports a billing flow in progress, no query is made here and the
        // footer stays hidden.
        if(!activity.isProcessingLaunchBillingFlowViewModel())
        {
            QueryPurchasesViewModel queryPurchasesViewModel = activity.getQueryPurchasesViewModel();
            // Only an OK code from the purchases query lets its posted purchase list be used. Any
            // other code makes the activity query purchases again and shows the error dialog with
            // code 1001.
            if (queryPurchasesViewModel.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                queryProductDetails(queryPurchasesViewModel.getResult().getValue().purchaseStateList);
            } else {
                // 本来はここにきてはいけない
                activity.queryPurchases();
                activity.showPurchaseErrorDialog(1001);
            }
        }
        return mBinding.getRoot();
    }

    /**
     * The view model is obtained with this fragment as its owner, so it outlives view recreation,
     * while the observer is tied to the view lifecycle. The observer is attached before the query
     * starts so that the posted result is delivered. If the model is already processing,
     * queryProductDetails returns early and the pending result still arrives through the same
     * LiveData.
     */
    private void queryProductDetails(List<PurchaseState> purchaseStateList)
    {
        QueryProductDetailsViewModel queryProductDetailsViewModel
                = new ViewModelProvider(this).get(QueryProductDetailsViewModel.class);
        queryProductDetailsViewModel.getResult().observe(
                getViewLifecycleOwner(),
                new Observer<QueryProductDetailsViewModel.Result>()
                {
                    @Override
                    public void onChanged(QueryProductDetailsViewModel.Result result)
                    {
                        // LiveData hands its last value to each new observer, so after the view is
                        // recreated the old Result arrives first. Because it is already marked
                        // treated, it is skipped, and the observer stays attached for the new
                        // Result.
                        if(result.isTreated){
                            return;
                        }
                        result.isTreated = true;
                        // Removing the observer after one handled result means each call consumes
                        // at most one result.
                        queryProductDetailsViewModel.getResult().removeObserver(this);

                        // The response code is read from the view model, not from the Result.
                        int code = queryProductDetailsViewModel.getResponseCode();
                        if (code == BillingClient.BillingResponseCode.OK){
                            PurchaseFragment.this.setView(result);
                        }
                        else {
                            PurchaseFragment.this.getMainActivity().showPurchaseErrorDialog(code);
                        }
                    }
                });

        queryProductDetailsViewModel.queryProductDetails(getMainActivity(), purchaseStateList);
    }

    /**
     * Hides every action button, then works out which ones to show from the product states in two
     * passes. The first pass learns which plans are active and builds their purchase listeners.
     * The second pass uses both facts together, and a final step removes overlaps before the
     * footer is shown. A result without subscription support only shows the error dialog with code
     * 1002.
     */
    private void setView(QueryProductDetailsViewModel.Result result)
    {
        // サブスクリプションをサポートしていない場合は異常終了
        if(!result.isSupportSubscriptions)
        {
            getMainActivity().showPurchaseErrorDialog(1002);
            return;
        }

        // ボタン非表示設定
        mBinding.buttonFreeToPlan1.setVisibility(View.GONE);
        mBinding.buttonFreeToPlan2.setVisibility(View.GONE);

        mBinding.buttonPlan1ToPlan2.setVisibility(View.GONE);
        mBinding.buttonPlan2ToPlan1.setVisibility(View.GONE);

        mBinding.buttonToFree.setVisibility(View.GONE);

        mBinding.buttonToContact.setVisibility(View.GONE);

        // 状態 → 遷移先判定
        View.OnClickListener planListener1 = null;
        // A listener stays null when its plan's product is missing from the result, and that
        // suppresses every button that would launch that plan.
        View.OnClickListener planListener2 = null;
        boolean isEnablePlan1 = false;
        boolean isEnablePlan2 = false;
        List<QueryProductDetailsViewModel.State> productStateList = result.productStateList;
        for (QueryProductDetailsViewModel.State p : productStateList)
        {
            ProductDetails productDetails = p.productDetails;
            final String productId = productDetails.getProductId();
            // IDS[0] is handled as plan 1 and IDS[1] as plan 2; products with any other ID are
            // ignored in both loops.
            if(SubsProductInfo.IDS[0].equals(productId)) {
                isEnablePlan1 = p.enable;
                planListener1 = new View.OnClickListener() {
                    public void onClick(View v) {
                        // Each listener keeps the ProductDetails of its own plan, so a click
                        // launches billing for exactly that product.
                        launchBillingFlow(productDetails);
                    }
                };
            }
            else if(SubsProductInfo.IDS[1].equals(productId)) {
                isEnablePlan2 = p.enable;
                planListener2 = new View.OnClickListener() {
                    public void onClick(View v) {
                        launchBillingFlow(productDetails);
                    }
                };
            }
        }

        // 状態 → 表示設定
        for (QueryProductDetailsViewModel.State p : productStateList)
        {
            ProductDetails productDetails = p.productDetails;
            final String productId = productDetails.getProductId();
            // The displayed price is taken from the first pricing phase of the first offer; it
            // appears only on the new-subscription buttons.
            ProductDetails.SubscriptionOfferDetails offerDetails = productDetails.getSubscriptionOfferDetails().get(0);
            ProductDetails.PricingPhase pricingPhase = offerDetails.getPricingPhases().getPricingPhaseList().get(0);
            String formattedPrice = pricingPhase.getFormattedPrice();
            if(SubsProductInfo.IDS[0].equals(productId))
            {
                // If plan 1 is active, it offers the change to plan 2 (only with update support
                // and a plan 2 product) plus cancellation. If plan 1 is inactive, subscribing is
                // offered only when plan 2 is also inactive. Example: plan 1 inactive and plan 2
                // active gives no plan 1 subscribe button here.
                if (p.enable)
                {
                    // プラン1契約済み → プラン2へアップグレード
                    if (result.isSupportSubscriptionsUpdate && planListener2 != null)
                    {
                        mBinding.buttonPlan1ToPlan2.setVisibility(View.VISIBLE);
                        mBinding.buttonPlan1ToPlan2.setOnClickListener(planListener2);
                    }
                    //  契約済み → 無料へダウングレード(解約)
                    mBinding.buttonToFree.setVisibility(View.VISIBLE);
                    mBinding.buttonToFree.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Cancelling opens the store's subscription page, with the product ID
                            // filled into the URL format string.
                            getMainActivity().openUrl(
                                    getString(R.string.url_subscription_store_page, productId));
                        }
                    });
                }
                else if(!isEnablePlan2 && planListener1 != null)
                {
                    // 無料プラン → プラン1に契約
                    mBinding.buttonFreeToPlan1.setVisibility(View.VISIBLE);
                    mBinding.buttonFreeToPlan1.setText(getString(R.string.label_plan1, formattedPrice));
                    mBinding.buttonFreeToPlan1.setOnClickListener(planListener1);
                }
            }
            else if(SubsProductInfo.IDS[1].equals(productId))
            {
                // Mirrors the plan 1 case: an active plan 2 gets the change to plan 1 plus
                // cancellation, and an inactive plan 2 is offered only when plan 1 is inactive
                // too.
                if (p.enable)
                {
                    // プラン2契約済み → プラン1へ変更
                    if (result.isSupportSubscriptionsUpdate && planListener1 != null)
                    {
                        mBinding.buttonPlan2ToPlan1.setVisibility(View.VISIBLE);
                        mBinding.buttonPlan2ToPlan1.setOnClickListener(planListener1);
                    }
                    //  契約済み → 無料へダウングレード(解約)
                    mBinding.buttonToFree.setVisibility(View.VISIBLE);
                    mBinding.buttonToFree.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            getMainActivity().openUrl(
                                    getString(R.string.url_subscription_store_page, productId));
                        }
                    });
                }
                else if(!isEnablePlan1 && planListener2 != null)
                {
                    // 無料プラン → プラン2に契約
                    mBinding.buttonFreeToPlan2.setVisibility(View.VISIBLE);
                    mBinding.buttonFreeToPlan2.setText(getString(R.string.label_plan2, formattedPrice));
                    mBinding.buttonFreeToPlan2.setOnClickListener(planListener2);
                }
            }
        }

        // 重複排除処理
        // プラン変更ボタン表示時 → 新規契約ボタンを非表示
        if (mBinding.buttonPlan1ToPlan2.getVisibility() == View.VISIBLE)
        {
            // A new-subscription button is not left showing beside a change-plan button that leads
            // to the same plan.
            mBinding.buttonFreeToPlan2.setVisibility(View.GONE);
        }

        if (mBinding.buttonPlan2ToPlan1.getVisibility() == View.VISIBLE)
        {
            mBinding.buttonFreeToPlan1.setVisibility(View.GONE);
        }

        // 両プランとも契約済みの場合 → プラン変更ボタンを非表示
        if(mBinding.buttonToFree.getVisibility() == View.VISIBLE
                && mBinding.buttonPlan1ToPlan2.getVisibility() == View.VISIBLE
                && mBinding.buttonPlan1ToPlan2.getVisibility() == mBinding.buttonPlan2ToPlan1.getVisibility())
        {
            mBinding.buttonPlan1ToPlan2.setVisibility(View.GONE);
            mBinding.buttonPlan2ToPlan1.setVisibility(View.GONE);

            // お問い合わせボタンを表示
            mBinding.buttonToContact.setVisibility(View.VISIBLE);
        }

        // フッター領域を表示
        mBinding.purchaseMenuFooter.setVisibility(View.VISIBLE);

        // The log event is sent only when the screen was laid out, never on either error path.
        getMainActivity().sendLogEvent("show_purchase_fragment");

        return;
    }

    private void launchBillingFlow(ProductDetails productDetails)
    {
        getMainActivity().launchBillingFlow(productDetails);
    }

    // ライフサイクルオーナーが、生成後の初期化を完了したとき
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The activity is notified once per view creation, after the view exists.
        getMainActivity().noticeCompleteShowListView();
    }

    // フラグメント再開時
    @Override
    public void onResume()
    {
        super.onResume();
        // The listener is registered here and cleared in onPause, so the activity reaches this
        // fragment only while it is resumed. That also keeps callbacks away after onDestroyView
        // has cleared the binding.
        getMainActivity().mOnFinishLaunchBillingFlowListener = this;
    }

    // フラグメント一時停止時
    @Override
    public void onPause()
    {
        super.onPause();
        getMainActivity().mOnFinishLaunchBillingFlowListener = null;
    }

    // フラグメント破棄時
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        mBinding = null;
    }

    // フラグメント消去時
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    //==============================================================================================
    // OnFinishLaunchBillingFlowListener
    //==============================================================================================
    @Override
    public void onFinishLaunchBillingFlow(String productId)
    {
        // フッター領域を表示
        mBinding.purchaseMenuFooter.setVisibility(View.VISIBLE);

        // ボタン非表示設定
        mBinding.buttonFreeToPlan1.setVisibility(View.GONE);
        // After a billing flow finishes, every subscribe and plan-change button is hidden
        // whichever plan was bought, and only cancellation is offered.
        mBinding.buttonFreeToPlan2.setVisibility(View.GONE);

        mBinding.buttonPlan1ToPlan2.setVisibility(View.GONE);
        mBinding.buttonPlan2ToPlan1.setVisibility(View.GONE);

        //  契約済み → 無料へダウングレード(解約)
        mBinding.buttonToFree.setVisibility(View.VISIBLE);
        // The new cancel listener replaces any earlier one and uses the product ID passed in by
        // the activity.
        mBinding.buttonToFree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getMainActivity().openUrl(
                        getString(R.string.url_subscription_store_page, productId));
            }
        });

        // お問い合わせボタン非表示に変更
        mBinding.buttonToContact.setVisibility(View.GONE);
    }
}
