/*
 * Holds the state of a paged list: the LiveData list, the current and maximum page numbers, the
 * last feed id and an error string resource. Subclasses implement onLoadPage to fetch a given
 * page.
 */
package com.lantaro.life.matome2ch5ch.page.list;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lantaro.life.matome2ch5ch.R;

import java.util.List;

public abstract class AbstractRefreshableListviewViewModel<T> extends ViewModel
{
    protected MutableLiveData<List<T>> mDataList;

    protected int mNowPageNum;

    protected int mMaxPageNum = 1;

    protected int mLastFeedId = Integer.MIN_VALUE;

    protected int mErrorStringResourceId = R.string.error_unknown;

    protected abstract void onLoadPage(int pageNum);

    public LiveData<List<T>> getDataList()
    {
        if (mDataList == null) {
            mDataList = new MutableLiveData<>();
            // Created lazily, so the first page loads once per view model, when the list is first
            // requested.
            loadFirstPage();
        }
        return mDataList;
    }

    public int getNowPageNum() {
        return mNowPageNum;
    }

    public int getMaxPageNum()
    {
        return mMaxPageNum;
    }

    public int getErrorStringResourceId() {
        return mErrorStringResourceId;
    }

    public void loadFirstPage()
    {
        // After this reset, 0 < 1, so isLoadableNextPage stays true until onLoadPage updates the
        // page counts.
        mNowPageNum = 0;
        mMaxPageNum = 1;
        mLastFeedId = Integer.MIN_VALUE;
        onLoadPage(1);
    }

    public void loadNextPage()
    {
        if (!isLoadableNextPage()) {
            return;
        }
        // Requests page mNowPageNum + 1 only while it does not pass mMaxPageNum.
        onLoadPage(mNowPageNum + 1);
    }

    public boolean isLoadableNextPage() {
        return mNowPageNum < mMaxPageNum;
    }

}
