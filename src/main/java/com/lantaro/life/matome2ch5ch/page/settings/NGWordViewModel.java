/*
 * Loads the stored NG word list as one single page, whatever page is requested, and posts it to
 * the list data for the fragment to observe.
 */
package com.lantaro.life.matome2ch5ch.page.settings;

import com.lantaro.life.matome2ch5ch.data.MyPreferences;
import com.lantaro.life.matome2ch5ch.page.list.AbstractRefreshableListviewViewModel;

public class NGWordViewModel extends AbstractRefreshableListviewViewModel<String> {

    @Override
    protected void onLoadPage(int page) {
        mNowPageNum = mMaxPageNum = 1;
        mDataList.postValue(MyPreferences.getInstance().getNGWordList());
    }
}
