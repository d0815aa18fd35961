/*
 * Base for view models that drive one Google Play Billing session. startConnection builds a client
 * that reports back to this object. Every outcome ends in endConnection, which records a response
 * code, closes and drops the client, and calls the subclass hook _endConnection. A successful
 * setup continues in _onBillingSetupFinished. Purchase lists go through handlePurchaseList, which
 * checks each purchase, acknowledges verified unacknowledged ones, and hands a PurchaseState to
 * _handlePurchase. Subclasses supply the setup step, the error code base and the end hook.
 */
package com.lantaro.life.matome2ch5ch.page.purchase;

import android.app.Activity;
import android.util.Base64;

import androidx.lifecycle.ViewModel;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

public abstract class AbstractBillingViewModel extends ViewModel implements BillingClientStateListener, PurchasesUpdatedListener {

    /**
     * Non-null from startConnection until endConnection; isProcessing relies on this to refuse a
     * second session.
     */
    protected BillingClient mBillingClient;
    /**
     * Stays -1 until the first endConnection; after that it is 0 for a normal end, or the subclass
     * base plus a local error code.
     */
    private int mResponseCode = -1;

    public boolean isProcessing() {
        return mBillingClient != null;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    protected void startConnection(Activity activity) {
        // This object is both the purchase-update listener set here and the connection listener
        // passed below.
        mBillingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();

        mBillingClient.startConnection(this);
    }

    protected abstract void _onBillingSetupFinished();

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if(billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
            _onBillingSetupFinished();
        }
        else {
            // Local error codes used here: 1 setup failed, 2 service disconnected, 3 user
            // cancelled, 4 other update error, 5 empty purchase list.
            endConnection(1);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        endConnection(2);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            handlePurchaseList(purchases, true);
        }
        else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            endConnection(3);
        }
        else {
            endConnection(4);
        }
    }

    protected void handlePurchaseList(List<Purchase> purchases, final boolean isOnPurchasesUpdated) {
        // A null or empty list ends the session with code 5, even after a successful update.
        if (purchases != null && purchases.size() >= 1) {
            for (final Purchase purchase : purchases) {
                final PurchaseState purchaseState = checkPurchaseState(purchase);
                // Null means purchased, not yet acknowledged and signature verified; such a
                // purchase is acknowledged first, and _handlePurchase is reached from the
                // acknowledgement callback.
                if (purchaseState == null) {
                    final AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            _onAcknowledgePurchaseResponse(billingResult, purchase, isOnPurchasesUpdated);
                        }
                    });
                }
                else {
                    _handlePurchase(purchaseState, isOnPurchasesUpdated);
                }
            }
        }
        else {
            endConnection(5);
        }
    }

    protected PurchaseState checkPurchaseState(Purchase purchase) {
        // 購入状態のチェック
        // nullの場合は, まだ認証処理を全て行ったことがない状態 (購入完了は行っていて, acknowledgorPurchaseメソッドの呼び出し処理をまだ呼び出していない)

        PurchaseState purchaseState = new PurchaseState();
        purchaseState.purchase = purchase;
        purchaseState.enable = false;
        purchaseState.identifier = 0;

        // Identifier 1 covers any state other than PURCHASED and is returned with enable false.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            purchaseState.identifier = 1;
            return purchaseState;
        }

        // An already acknowledged purchase is accepted without checking its signature again.
        if (purchase.isAcknowledged()) {
            purchaseState.enable = true;
            return purchaseState;
        }

        boolean verifyValid = false;
        // Any exception from verify, such as a malformed signature, counts as failed verification
        // and yields identifier 2.
        try {
            verifyValid = verify(purchase.getOriginalJson(), purchase.getSignature());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (verifyValid) {
            return null;
        }
        else {
            purchaseState.identifier = 2;
            return purchaseState;
        }
    }

    /**
     * 領収書の認証処理
     * @param signedData 領収書
     * @param signature 署名
     * @return 認証結果
     * @throws Exception 例外
     */
    private static boolean verify(String signedData, String signature) throws Exception {
        final String base64String = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAg46u62r+ShPyC/Up30znBso9P05sDptMbEHzUeS3TuSRpfObP42qxQcmYirUEQ7fBAGwA8qJrlfEXYpGXPElny0t9Kr5YsY2atpCrJuF/Ih0R+P3Gy7XcXIzhHl8vJkn1P6VTbmO1CrILALhUp9H2qL6f5QG946O5BmyZ392fhCQoDj9Ys60vBgVYarRR5H2uHAUYaf2MEEsFJkJW3PdPSsMnBDpHQ3NNIY0h+AsYDKeXetP6Ulkt4i+XH3QmyrdLsYgEwGuclHWuIz3ZgtTXbfQi6+HH065ynYAl7QsXANEoeWfNPBmfEQ5DLWG6E/kiuP5YfA49Ruh8VvIE+GDrwIDAQAB";

        // The embedded string is decoded as an X.509-encoded RSA public key, and the signature is
        // checked with SHA1withRSA over the UTF-8 bytes of the purchase's original JSON.
        byte[] decodedKey = Base64.decode(base64String, Base64.DEFAULT);

        final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        final PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        byte[] signatureBytes = Base64.decode(signature, Base64.DEFAULT);

        // 検証処理
        final Signature s = Signature.getInstance("SHA1withRSA");
        s.initVerify(publicKey);
        s.update(signedData.getBytes(StandardCharsets.UTF_8));
        return s.verify(signatureBytes);
    }

    private void _onAcknowledgePurchaseResponse(BillingResult billingResult, Purchase purchase, final boolean isOnPurchasesUpdated) {
        PurchaseState purchaseState = new PurchaseState();
        purchaseState.purchase = purchase;
        purchaseState.enable = false;
        purchaseState.identifier = 0;

        // On success enable becomes true and identifier stays 0; identifier 3 marks a failed
        // acknowledgement.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // 購入行為の完了処理
            purchaseState.enable = true;
        }
        else {
            purchaseState.identifier = 3;
        }

        _handlePurchase(purchaseState, isOnPurchasesUpdated);
    }

    protected void endConnection() {
        endConnection(0);
    }

    protected void endConnection(int responseCode) {
        // The stored code is mapped, but _endConnection below receives the raw local code.
        mResponseCode = getResponseCode(responseCode);

        if (mBillingClient != null) {
            try {
                // Errors from closing the client are printed and ignored, so the field is still
                // cleared and the hook still runs.
                mBillingClient.endConnection();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            mBillingClient = null;
        }

        _endConnection(responseCode);
    }

    private int getResponseCode(int responseCode) {
        // Codes below 1 pass through unchanged; with a base of 300, code 4 becomes 304.
        if (responseCode < 1) {
            return responseCode;
        }
        else {
            return getErrorResponseCodeBase() + responseCode;
        }
    }

    /**
     * 課金状態の値が返されたときに呼び出される処理
     * @param purchaseState 課金状態
     * @param isOnPurchasesUpdated onPurchasesUpdatedでの呼び出しかどうか
     */
    protected void _handlePurchase(PurchaseState purchaseState, boolean isOnPurchasesUpdated) { };

    protected abstract void _endConnection(int responseCode);

    protected abstract int getErrorResponseCodeBase();
}
