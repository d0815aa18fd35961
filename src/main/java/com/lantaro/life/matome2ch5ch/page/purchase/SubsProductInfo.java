/*
 * Fixed subscription product IDs: index 0 is plan 1 and index 1 is plan 2, and callers rely on
 * that order.
 */
package com.lantaro.life.matome2ch5ch.page.purchase;

/**
 * サブスクリプション商品IDの定数定義
 */
public class SubsProductInfo {
    public final static String[] IDS = {
            // プラン1
            "2ch5chmatome01_subscription_0001",
            // プラン2
            "2ch5chmatome01_subscription_0002",
    };

    private SubsProductInfo(){}
}
