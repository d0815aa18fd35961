/*
 * Computes the footer's adaptive banner size from the current screen width in dp.
 */
package com.lantaro.life.matome2ch5ch.widget;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdSize;

public class AdSizeUtil {
    /**
     * フッターのバナーサイズ(画面幅に合わせたアダプティブバナー)
     */
    public static AdSize getAdSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Pixels divided by density gives dp, truncated by the cast: 1080 px at density 2.625
        // gives 411.
        int adWidth = (int) (metrics.widthPixels / metrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
}
