/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
 * Only the members the app calls; an AdView is a plain placeholder that reports itself loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/** Shows a solid grey placeholder with the word "AD" at the requested size. */
public class AdView extends TextView {
    private AdSize mAdSize;
    private AdListener mAdListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x9E, 0x9E, 0x9E));
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        setText("AD");
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mAdSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(mAdSize.getWidthInPixels(getContext()), mAdSize.getHeightInPixels(getContext()));
        }
    }

    public void loadAd(AdRequest request) {
        mHandler.post(() -> {
            if (mAdListener != null) {
                mAdListener.onAdLoaded();
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        mAdListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
