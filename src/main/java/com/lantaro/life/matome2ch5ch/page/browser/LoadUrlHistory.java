package com.lantaro.life.matome2ch5ch.page.browser;

import java.util.ArrayList;

/**
 * Back and forward list of loaded URLs. An mIndex of -1 means empty.
 */
public class LoadUrlHistory {
    private ArrayList<String> mList = new ArrayList<>();
    private int mIndex = -1;

    /**
     * Adding after going back drops the forward entries. For example, [a, b, c] at index 0 plus d
     * gives [a, d] at index 1.
     */
    public void add(String url) {
        for (int i = mList.size() - 1; i > mIndex; --i) {
            mList.remove(i);
        }
        mList.add(url);
        mIndex++;
    }

    public void back() {
        mIndex--;
        if (mIndex < 0) {
            mIndex = 0;
        }
    }

    public void forward() {
        mIndex++;
    }

    /**
     * forward can move mIndex past the end, and an empty history has -1. isExist is then false
     * and get would throw.
     */
    public boolean isExist() {
        return mIndex >= 0 && mIndex < mList.size();
    }

    public String get() {
        return mList.get(mIndex);
    }
}
