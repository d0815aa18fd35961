/*
 * Keeps scroll offsets with a cursor at the slot of the page now shown. add saves the offset of
 * the page being left and moves past it, back steps onto that slot so get returns it, and update
 * writes the current slot or appends one.
 */
package com.lantaro.life.matome2ch5ch.page.browser;

import java.util.ArrayList;

public class ScrollPosHistory {
    private ArrayList<Integer> mScrollPosList = new ArrayList<>();
    private int mIndex;

    /**
     * Example: empty list with index 0, add(100) gives [100] and index 1; back then sets index 0,
     * so get returns 100.
     */
    public void add(int scrollPos) {
        //現在地がリストの最後じゃない場合は履歴の途中から新たに履歴を作る為リストの現在地以降を削除する
        for (int i = mScrollPosList.size() - 1; i >= mIndex; --i) {
            mScrollPosList.remove(i);
        }
        mScrollPosList.add(scrollPos);
        mIndex++;
    }

    public void update(int scrollPos) {
        if (isExist()) {
            mScrollPosList.set(mIndex, scrollPos);
        } else {
            mScrollPosList.add(scrollPos);
        }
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

    public boolean isExist() {
        return mIndex < mScrollPosList.size();
    }

    public int get() {
        return mScrollPosList.get(mIndex);
    }
}
