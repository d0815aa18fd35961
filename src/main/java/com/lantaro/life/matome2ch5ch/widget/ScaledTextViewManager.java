/*
 * Keeps one shared list of the ScaledTextViews currently attached to a window. It changes the text
 * size of all of them at once by updating the shared scale and then re-running each view's init.
 */
package com.lantaro.life.matome2ch5ch.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * ScaledTextViewのマネージャー。これを通じてすべてのTextViewに適用できるようにしてください
 */
public class ScaledTextViewManager {

    /**
     * プロパティシングルトン
     */
    //--------------------------
    private static final ScaledTextViewManager instance = new ScaledTextViewManager();
    private static ScaledTextViewManager getInstance() {
        return instance;
    }
    //--------------------------

    /**
     * Private変数
     */
    //--------------------------
    //屬するScaledTextViewのリスト
    private final List<ScaledTextView> mList = new ArrayList<>();
    //--------------------------

    /**
     * ScaledTextViewを追加します
     * @param v ScaledTextView
     */
    public static synchronized void add(ScaledTextView v) {
        ScaledTextViewManager mgr = getInstance();
        mgr.mList.add(v);
    }

    /**
     * ScaledTextViewを削除します
     * @param v ScaledTextView
     */
    public static synchronized void remove(ScaledTextView v) {
        ScaledTextViewManager mgr = getInstance();
        mgr.mList.remove(v);
    }

    /**
     * スケールを変更します
     * @param scale スケール
     */
    public static void changeScale(float scale) {
        // The scale is stored before the views are re-initialized, because init reads it.
        ScaledTextView.changeScale(scale);
        ScaledTextViewManager mgr = getInstance();
        mgr.init();
    }

    /**
     * すべてのScaledTextViewを再初期化させます
     */
    public void init() {
        for (int i = 0; i < mList.size(); i++) {
            // An exception from one view is swallowed so the remaining views are still updated.
            try {
                mList.get(i).init();
            } catch (Exception e) {}
        }
    }

    /**
     * Viewのクリアを行います
     */
    public static void clear() {
        // Drops all registrations without changing the current scale.
        getInstance().mList.clear();
    }

}
