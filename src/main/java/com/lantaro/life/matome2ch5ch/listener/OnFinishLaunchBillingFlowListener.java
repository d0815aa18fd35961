/*
 * Callback that receives the SKU string once a billing flow launch finishes.
 */
package com.lantaro.life.matome2ch5ch.listener;

public interface OnFinishLaunchBillingFlowListener {
    public void onFinishLaunchBillingFlow(String sku);
}
