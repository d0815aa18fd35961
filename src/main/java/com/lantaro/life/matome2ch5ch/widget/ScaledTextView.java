/*
 * Text view whose size is its starting size times one scale shared by every instance. While
 * attached to a window it is registered with ScaledTextViewManager, which sets the shared scale
 * and calls init on each registered view to apply it.
 */
package com.lantaro.life.matome2ch5ch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 文字サイズを倍率をつけて表示するためのTextView
 * 表示のスケーリングを一括変更できるようにScaledTextViewManagerと連携します
 */
public class ScaledTextView extends androidx.appcompat.widget.AppCompatTextView {

    /**
     * Private Static変数
     */
    //-------------------------
    private static float sScale = 1; //現在の文字サイズの倍率
    //-------------------------

    static void changeScale(float scale) {
        // Only stores the value; views already shown keep their size until init runs on them
        // again.
        sScale = scale;
    }

    /**
     * Private変数
     */
    //-------------------------
    private float mDefaultTextSize; //XMLよりタクスサイズのデフォルト値を取得
    //-------------------------

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public ScaledTextView(Context context) {
        super(context);
        init();
    }

    /**
     * const 2
     *
     * @param context コンテキスト
     * @param attrs attrs
     */
    public ScaledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * const 3
     *
     * @param context コンテキスト
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public ScaledTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初期化処理
     */
    void init() {
        //XMLからデフォルトサイズの読み込み。すでに読み込み済みの場合は再利用
        float defaultTextSize = mDefaultTextSize;
        // A size of zero or less means the starting size has not been read yet. After the first
        // call the stored unscaled size is reused, so repeated calls do not multiply the scale
        // again.
        if (defaultTextSize <= 0) {
            // getTextSize returns pixels, so the size is set in pixels; for example 40px with
            // scale 1.5 becomes 60px, and a later scale of 1 returns it to 40px.
            defaultTextSize = getTextSize();
            mDefaultTextSize = defaultTextSize;
        }

        //Viewへの反映
        setTextSize(TypedValue.COMPLEX_UNIT_PX,defaultTextSize * sScale);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //Viewが表示された時に管理に追加
        ScaledTextViewManager.add(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //Viewが削除された時に管理から削除
        ScaledTextViewManager.remove(this);
    }

}
