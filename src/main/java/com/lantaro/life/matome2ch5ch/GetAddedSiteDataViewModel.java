/*
 * Resolves one site URL into RssReader.Site entries on a background thread, publishes them through
 * LiveData, and records a numeric outcome in mResultFlg. loadData cancels any earlier LoadThread,
 * resets the flag and starts a new one, and the thread's Result is posted to mDataList.
 * mLoadThread also marks pending data: hasUntreatedData stays true from loadData until the caller
 * runs noticeTreatData, so an observer should read getResultFlg and the list, then call
 * noticeTreatData.
 */
package com.lantaro.life.matome2ch5ch;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lantaro.life.matome2ch5ch.http.RssReader;
import com.lantaro.life.matome2ch5ch.util.CancelableThread;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;

/**
 * 追加済みWebデータを取得するViewModel
 */
public class GetAddedSiteDataViewModel extends ViewModel {

    /**
     * isTreated is false in every Result built here, and list stays null unless the lookup
     * returned one or two sites.
     */
    public static class Result {
        public boolean isTreated = false;
        public List<RssReader.Site> list;
    }

    protected MutableLiveData<Result> mDataList = new MutableLiveData<>();

    /**
     * Holds 0 while loading or after a reset, and the worker writes 1, 2, 3, 101 or 102, so
     * callers should read it once the posted Result arrives.
     */
    private int mResultFlg = 0;

    public LiveData<Result> getDataList() {
        return mDataList;
    }

    /**
     * 処理を行っていないデータを持っているかどうか
     */
    public boolean hasUntreatedData() {
        return mLoadThread != null;
    }

    /**
     * 上記でデータを持っていた場合、処理を行ったことを知らせる
     */
    public void noticeTreatData() {
        mLoadThread = null;
    }

    /**
     * 指定URLのサイト情報を取得
     */
    public void loadData(String urlString) {
        if (mLoadThread != null) {
            mLoadThread.cancel();
        }
        // Reset before starting so that a code left by the previous load is not read as the result
        // for the new URL.
        mResultFlg = 0;
        mLoadThread = new LoadThread(urlString);
        mLoadThread.start();
    }

    public int getResultFlg() {
        return mResultFlg;
    }

    private LoadThread mLoadThread;

    private class LoadThread extends CancelableThread<Result> {
        private String mUrlString;

        public LoadThread(String urlString) {
            mUrlString = urlString;
        }

        @Override
        protected Result processAsync() {
            Result result = new Result();
            result.isTreated = false;
            try {
                // WebサイトのＨＰＵＲＬからURLとRSSのＵＲＬを取得する
                List<RssReader.Site> addedSites = RssReader.getSiteInfo(mUrlString);
                // Example: one site with an empty rssUrl gives 1, one site with an RSS URL gives
                // 2, two sites give 3, and zero or three sites throw and end as 102.
                switch (addedSites.size()) {
                    case 1:
                        if (addedSites.get(0).rssUrl.isEmpty()) {
                            // RSSが取得できない場合は、エラーを返す
                            mResultFlg = 1;
                        } else {
                            mResultFlg = 2;
                        }
                        break;
                    case 2:
                        mResultFlg = 3;
                        break;
                    default:
                        throw new IOException();
                }
                result.list = addedSites;
            } catch (MalformedURLException e) {
                mResultFlg = 101;
            } catch (IOException e) {
                mResultFlg = 102;
            }
            return result;
        }

        @Override
        protected void resultAsync(Result result) {
            mDataList.postValue(result);
        }
    }
}
