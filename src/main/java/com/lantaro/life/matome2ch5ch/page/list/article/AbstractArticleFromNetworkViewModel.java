/*
 * Loads article pages for a list, from a short-lived cache or from the network, and merges them
 * into the LiveData list. onLoadPage tries MyCache under the key getDataName() plus the page
 * number and decodes it with Gson. On a miss it cancels any outstanding request and calls the
 * subclass's requestArticles with a new PageRequestApiCallback. Both paths reach onLoadSuccess,
 * which filters and marks articles on a worker thread before posting the list. mLastFeedId ties
 * successive pages together, so that articles already shown are not added again.
 */
package com.lantaro.life.matome2ch5ch.page.list.article;

import com.google.gson.Gson;
import com.lantaro.life.matome2ch5ch.PageRequestApiCallback;
import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.data.AppDatabase;
import com.lantaro.life.matome2ch5ch.data.AppDatabaseHolder;
import com.lantaro.life.matome2ch5ch.data.BookmarkArticleDao;
import com.lantaro.life.matome2ch5ch.data.HiddenPresetSiteDao;
import com.lantaro.life.matome2ch5ch.data.HistoryArticleDao;
import com.lantaro.life.matome2ch5ch.data.MyPreferences;
import com.lantaro.life.matome2ch5ch.http.ArticleData;
import com.lantaro.life.matome2ch5ch.http.ArticlePage;
import com.lantaro.life.matome2ch5ch.http.SiteData;
import com.lantaro.life.matome2ch5ch.util.MyCache;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;

/**
 * ネットワークから読み込む記事のViewModel
 * ネットワークの取得順に依存(ソートなし)
 */
public abstract class AbstractArticleFromNetworkViewModel extends AbstractArticleViewModel implements PageRequestApiCallback.OnCallbackEventListener<ArticlePage> {

    //ネットワーク
    private PageRequestApiCallback<ArticlePage> mPageRequestApiCallback;


    /**
     * Cache key prefix; returning null turns caching off for this list.
     */
    protected abstract String getDataName();

    protected abstract void requestArticles(final int requestPageNum, Callback<ArticlePage> callback);

    /**
     * Passed as the lifetime to MyCache.getCache; an entry older than this is treated as a miss.
     */
    protected int getMyCacheLifetime() {
        return 10;
    }

    //取得済みのListAdapter更新
    @Override
    protected void onLoadPage(final int requestPageNum) {
        //キャッシュが残っているなら呼んでみる
        String cacheData = null;
        String dataName = getDataName();
        if (dataName != null) {
            final int LIFETIME_SECOND = getMyCacheLifetime();
            String readData = dataName + requestPageNum;
            cacheData = MyCache.getCache(readData, LIFETIME_SECOND);
        }
        if (cacheData == null) {
            if (requestPageNum == 1 && dataName != null) {
                // A cache miss on page 1 calls MyCache.clearCache with the data name before the
                // fresh request is sent.
                MyCache.clearCache(dataName);
            }
            if (mPageRequestApiCallback != null) {
                // Only one request is tracked at a time: the previous callback is cancelled before
                // the field is replaced.
                mPageRequestApiCallback.cancel();
            }
            Callback<ArticlePage> callback = mPageRequestApiCallback = new PageRequestApiCallback<ArticlePage>(requestPageNum, this);

            //ネットからリクエスト
            requestArticles(requestPageNum, callback);
        }
        else {
            // A cache hit skips the network and goes straight to the same success path as a
            // response.
            ArticlePage apiData = new Gson().fromJson(cacheData, ArticlePage.class);
            onLoadSuccess(requestPageNum, apiData);
        }
    }

    @Override
    public void onLoadSuccess(final int requestPageNum, final ArticlePage loadPage) {
        // Filtering queries three Room DAOs, so it runs on a new thread, and results are published
        // with postValue.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                _onLoadSuccess(requestPageNum, loadPage);
            }
        });
        t.start();
    }

    private void _onLoadSuccess(final int requestPageNum, final ArticlePage loadPage) {
        // The field is non-null only while a request from onLoadPage is outstanding, so a page
        // decoded from the cache is normally not written back.
        if (mPageRequestApiCallback != null) {
            String dataName = getDataName();
            if (dataName != null) {
                String writeData = dataName + requestPageNum;
                MyCache.saveCache(writeData, new Gson().toJson(loadPage).getBytes());
            }
        }

        //ページ数はアップデート
        mNowPageNum = loadPage.page;
        mMaxPageNum = loadPage.pageCount;

        int oldLastFeedId = mLastFeedId;

        //既読・ブックマーク済みマークを付与、非表示サイトフィルタ
        AppDatabase db = AppDatabaseHolder.getAppDatabase();
        HiddenPresetSiteDao hiddenDao = db.hiddenPresetSiteDao();
        BookmarkArticleDao bookmarkDao = db.bookmarkArticleDao();
        HistoryArticleDao historyDao = db.historyArticleDao();

        List<ArticleData> newList = new ArrayList<>();
        List<ArticleData> articles = loadPage.articles;
        for (int i = 0; i < articles.size(); i++) {
            ArticleData data = articles.get(i);

            //ネットワークから取得済みなら追加しない(前回分のLazyLoadで取得済み)
            if (oldLastFeedId == data.siteId) {
                // Reaching the article whose siteId equals the last one kept from the previous
                // load discards everything gathered before it. For example, if the last id was 57
                // and the page holds ids 60, 57, 55, then 60 is added, the list is cleared at 57
                // and only 55 remains.
                newList.clear();
                continue;
            }
            //非表示サイトに設定されていたら追加しない
            if (hiddenDao.selectByPrimaryKey(data.siteOrder) != null) {
                continue;
            }
            //NGワードフィルタ
            boolean isContinue = false;
            for (String ngWord : MyPreferences.getInstance().getNGWordList()) {
                // NG words match case-insensitively as substrings of the title; one match drops
                // the article.
                if (data.title.toLowerCase().contains(ngWord.toLowerCase())) {
                    isContinue = true;
                    break;
                }
            }
            if (isContinue) {
                continue;
            }

            //ブックマーク済み？
            if (bookmarkDao.selectByPrimaryKey(data.url) != null) {
                data.isBookmark = true;
            }

            //既読？
            if (historyDao.selectByPrimaryKey(data.url) != null) {
                data.isAlreadyRead = true;
            }
            newList.add(data);
        }

        //最後に取得したsiteId保持
        if (newList.size() > 0) {
            // If every article was filtered out, mLastFeedId keeps its old value; a first load
            // that yields nothing leaves it at Integer.MIN_VALUE, so the next load also replaces
            // the list.
            mLastFeedId = newList.get(newList.size()-1).siteId;
        }

        //ネットワークから取得済み
        mPageRequestApiCallback = null;

        //初回読み込みなら置き換え、それ以外は既存リストの後ろに追加
        if (oldLastFeedId == Integer.MIN_VALUE) {
            mDataList.postValue(newList);
        }
        else {
            // The existing rows are put in front, so the new page appears after them.
            newList.addAll(0, mDataList.getValue());
            mDataList.postValue(newList);
        }
    }

    @Override
    public void onLoadFailed(int requestPageNum, Throwable t) {
        // Clearing the field lets the next load start a fresh request.
        mPageRequestApiCallback = null;
        if (t instanceof ConnectException) {
            mErrorStringResourceId = R.string.error_host;
        }
        else if (t instanceof FileNotFoundException) {
            mErrorStringResourceId = R.string.error_server;
        }
        else {
            mErrorStringResourceId = R.string.error_unknown;
        }

        //エラーメッセージ表示
        mDataList.postValue(null);
    }

    //非表示サイト状態を更新(リロード)
    @Override
    public void updateHiddenSite(SiteData data) {
        //リロード
        loadFirstPage();
    }



    @Override
    public void updateNGWordList() {
        //リロード
        loadFirstPage();
    }
}
