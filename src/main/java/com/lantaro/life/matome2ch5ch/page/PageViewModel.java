/*
 * Holds the selected pager position for one page fragment across view recreation; -1 means nothing
 * has been chosen yet.
 */
package com.lantaro.life.matome2ch5ch.page;

import androidx.lifecycle.ViewModel;

public class PageViewModel extends ViewModel {
    /**
     * The first getCurrentPosition call stores its default, so later defaults are ignored even if
     * preferences change.
     */
    private int mCurrentPosition = -1;

    /**
     * 表示するFragmentの位置を返す
     *
     * @param defaultPosition, 保存値が無いときに返す値
     * @return 表示するFragmentの位置
     */
    public int getCurrentPosition(int defaultPosition) {
        if (mCurrentPosition == -1) {
            mCurrentPosition = defaultPosition;
        }
        return mCurrentPosition;
    }

    /**
     * 表示された時に選択されるTabに合わせて位置情報を保存
     *
     * @param position 選択されたTabの位置
     */
    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
    }
}
