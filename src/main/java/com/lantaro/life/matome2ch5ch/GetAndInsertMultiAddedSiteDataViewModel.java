/*
 * Takes newline-separated URLs, resolves each one to site info and stores it in the added-site
 * table on a background thread. loadData cancels any earlier LoadThread and starts a new one.
 * processAsync walks the URLs in order, checkAddedSite resolves one URL, insertAddedSite writes
 * it, and the success and error lists are posted once through mDataList. As in the single-URL
 * model, mLoadThread marks unhandled data until noticeTreatData clears it.
 */
package com.lantaro.life.matome2ch5ch;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.lantaro.life.matome2ch5ch.data.AddedSite;
import com.lantaro.life.matome2ch5ch.data.AddedSiteDao;
import com.lantaro.life.matome2ch5ch.data.AppDatabaseHolder;
import com.lantaro.life.matome2ch5ch.data.MyPreferences;
import com.lantaro.life.matome2ch5ch.http.RequestApiHolder;
import com.lantaro.life.matome2ch5ch.http.RssReader;
import com.lantaro.life.matome2ch5ch.util.CancelableThread;
import com.lantaro.life.matome2ch5ch.util.MyDateUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 複数のURLの追加済みWebデータを取得してＤＢに登録するViewModel
 */
public class GetAndInsertMultiAddedSiteDataViewModel extends ViewModel {
    /**
     * Each non-blank input URL lands in exactly one of the two lists, in input order, and blank
     * lines land in neither. isTreated is false when posted.
     */
    public static class Result {
        public boolean isTreated;
        public List<String> successUrlList;
        public List<String> errorUrlList;
    }

    protected MutableLiveData<Result> mDataList = new MutableLiveData<>();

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
     * 改行区切りの各URLのサイト情報を取得して登録
     */
    public void loadData(String urlString) {
        if (mLoadThread != null) {
            mLoadThread.cancel();
        }
        mLoadThread = new LoadThread(urlString);
        mLoadThread.start();
    }

    private LoadThread mLoadThread;

    private class LoadThread extends CancelableThread<Result> {
        private String[] mUrlStrings;

        public LoadThread(String urlString) {
            // Carriage returns are stripped so CRLF input splits cleanly. For "a\r\n\r\nb" the
            // array is "a", "", "b", and the empty middle entry is skipped later. String.split
            // also drops trailing empty entries.
            mUrlStrings = urlString.replace("\r", "").split("\n");
        }

        @Override
        protected Result processAsync() {
            Result result = new Result();
            result.isTreated = false;
            result.successUrlList = new ArrayList<>();
            result.errorUrlList = new ArrayList<>();
            // One formatter is shared across the whole batch.
            SimpleDateFormat sdf = MyDateUtils.getCommonSimpleDateFormat();
            for (String url : mUrlStrings) {
                if (!TextUtils.isEmpty(url)) {
                    int errorFlg;
                    // When this preference flag is true, errorFlg is set to 0 directly, so the URL
                    // is listed as a success without the count check, lookup or insert.
                    if (MyPreferences.getInstance().getAppSubFlg()) {
                        errorFlg = 0;
                    } else {
                        // The count is re-read for every URL, so rows inserted earlier in the same
                        // batch count toward the limit. With 99 stored sites and two new URLs, the
                        // first can be inserted and the second gets 104.
                        List<AddedSite> addedSiteList = AppDatabaseHolder.getAppDatabase().addedSiteDao().getAll();
                        if (100 <= addedSiteList.size()) {
                            // 追加済みサイトが上限に達している場合は追加しない
                            errorFlg = 104;
                        } else {
                            errorFlg = checkAddedSite(url, sdf);
                        }
                    }
                    // Only zero versus nonzero matters here, and the specific code is not kept in
                    // the Result.
                    if (errorFlg == 0) {
                        result.successUrlList.add(url);
                    } else {
                        result.errorUrlList.add(url);
                    }
                }
            }
            return result;
        }

        @Override
        protected void resultAsync(Result result) {
            mDataList.postValue(result);
        }

        /**
         * Returns 0 after a successful insert, 1 when a single site has no RSS URL, and 103 when
         * the insert fails. It returns 101 for a malformed URL and 102 for other I/O failures or
         * any site count other than one or two. With two sites only the first is inserted,
         * whatever its rssUrl.
         */
        private int checkAddedSite(String urlString, SimpleDateFormat sdf) {
            Date nowDate = new Date();
            try {
                // WebサイトのＨＰＵＲＬからURLとRSSのＵＲＬを取得する
                List<RssReader.Site> addedSites = RssReader.getSiteInfo(urlString);
                switch (addedSites.size()) {
                    case 1:
                        RssReader.Site site = addedSites.get(0);
                        if (site.rssUrl.isEmpty()) {
                            // RSSが取得できない場合は、エラーを返す
                            return 1;
                        } else {
                            if (insertAddedSite(site, nowDate, sdf)) {
                                return 0;
                            } else {
                                return 103;
                            }
                        }
                    case 2:
                        if (insertAddedSite(addedSites.get(0), nowDate, sdf)) {
                            return 0;
                        } else {
                            return 103;
                        }
                    default:
                        // Thrown so that zero or more than two sites fall into the IOException
                        // handler below and become 102.
                        throw new IOException();
                }
            } catch (MalformedURLException e) {
                // MalformedURLException is an IOException subclass, so this handler must stay
                // first to produce 101.
                return 101;
            } catch (IOException e) {
                return 102;
            }
        }

        /**
         * Writes one site keyed by its url. An existing row is loaded and overwritten, keeping its
         * registDate, while a new row gets nowDate formatted with sdf. isRssEnable is set to true
         * either way. Returns false only when insert throws.
         */
        private boolean insertAddedSite(RssReader.Site site, Date nowDate, SimpleDateFormat sdf) {
            final AddedSiteDao addedSiteDao = AppDatabaseHolder.getAppDatabase().addedSiteDao();
            AddedSite addedSite = addedSiteDao.selectByPrimaryKey(site.url);
            if (addedSite == null) {
                addedSite = new AddedSite();
                addedSite.registDate = sdf.format(nowDate);
            }
            addedSite.url = site.url;
            addedSite.title = site.title;
            addedSite.rssUrl = site.rssUrl;
            addedSite.isRssEnable = true;
            try {
                addedSiteDao.insert(addedSite);
            } catch (Exception e) {
                // The failed row is serialized to JSON and sent to the API. The request is queued
                // asynchronously and its outcome is ignored, so the caller gets false right away.
                String formatData = new Gson().toJson(addedSite);
                RequestApiHolder.getInstance().getApiMaster().notifyErrorInsertSiteData(formatData).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // 失敗しても対応はしない
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // 失敗しても対応はしない
                    }
                });
                return false;
            }
            return true;
        }
    }
}
