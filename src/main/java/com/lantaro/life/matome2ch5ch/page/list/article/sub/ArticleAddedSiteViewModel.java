/*
 * Loads one unpaged list merged from the feeds of all RSS-enabled added sites. Each load cancels
 * the previous LoadThread and starts a new one. On a cache miss, a pool of fetch threads pulls
 * sites from a shared index and reads each feed with up to three tries; the results are then
 * merged, sorted with mComparator and saved as JSON. Cached and fresh lists alike then get
 * bookmark and read flags from the database before being posted. Adding a site clears the cache
 * and reloads; removing sites drops their articles from the posted list in place.
 */
package com.lantaro.life.matome2ch5ch.page.list.article.sub;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantaro.life.matome2ch5ch.data.AddedSite;
import com.lantaro.life.matome2ch5ch.data.AddedSiteDao;
import com.lantaro.life.matome2ch5ch.data.AppDatabase;
import com.lantaro.life.matome2ch5ch.data.AppDatabaseHolder;
import com.lantaro.life.matome2ch5ch.data.BookmarkArticleDao;
import com.lantaro.life.matome2ch5ch.data.HistoryArticleDao;
import com.lantaro.life.matome2ch5ch.http.ArticleData;
import com.lantaro.life.matome2ch5ch.http.RssReader;
import com.lantaro.life.matome2ch5ch.page.list.article.AbstractArticleViewModel;
import com.lantaro.life.matome2ch5ch.util.CancelableThread;
import com.lantaro.life.matome2ch5ch.util.MyCache;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class ArticleAddedSiteViewModel extends AbstractArticleViewModel {
    private final static String CACHE_FILE_NAME = "AddedSiteArticleList";

    /**
     * Set only on a cache-miss load, to whether any RSS-enabled site was found; a cache hit keeps
     * the previous value.
     */
    private boolean mIsAddedSiteExist;

    public boolean isAddedSiteExist() {
        return mIsAddedSiteExist;
    }

    /**
     * True from the start of a load until resultAsync posts it and clears mLoadThread.
     */
    public boolean hasUntreatedData() {
        return mLoadThread != null;
    }

    private LoadThread mLoadThread;

    @Override
    protected void onLoadPage(int pageNum) {
        // Created on first use so resultAsync has a LiveData to post to.
        if (mDataList == null) {
            mDataList = new MutableLiveData<>();
        }

        // Only one load is tracked: the old one is cancelled, and processAsync checks isCanceled
        // once its fetch threads have finished.
        if (mLoadThread != null) {
            mLoadThread.cancel();
        }

        mLoadThread = new LoadThread();
        mLoadThread.start();
    }

    @Override
    public void addSites(List<String> addUrlList) {
        // Clearing the cache first makes the reload fetch the feeds again, including the new
        // site's; addUrlList itself is not used.
        MyCache.clearCache(CACHE_FILE_NAME);
        loadFirstPage();
    }

    @Override
    public void deleteAddSites(List<String> deleteUrlList) {
        boolean deleteFlag = false;

        // Works on the list currently held by the LiveData, editing it in place. If nothing is
        // loaded yet, nothing happens.
        final List<ArticleData> articleList = mDataList.getValue();
        if (articleList == null) return;

        // Walking backwards means remove(i) only shifts entries already visited. Example: [A from
        // s1, B from s2, C from s1] with s1 deleted removes index 2, then index 0, leaving [B].
        for (int i = articleList.size() - 1; i >= 0; i--) {
            final ArticleData articleData = articleList.get(i);

            final int size = deleteUrlList.size();
            for (int j = 0; j < size; j++) {
                if (articleData.siteUrl.equals(deleteUrlList.get(j))) {
                    articleList.remove(i);
                    deleteFlag = true;
                    break;
                }
            }
        }

        // Any removal invalidates the cache. A list left empty triggers a full reload instead of
        // posting nothing; otherwise the trimmed list is posted again.
        if (deleteFlag) {
            MyCache.clearCache(CACHE_FILE_NAME);
            if (articleList.size() == 0) {
                loadFirstPage();
            } else {
                mDataList.postValue(articleList);
            }
        }
    }

    /**
     * mSiteList and mSiteListIndex form a work queue shared by all fetch threads of one load.
     */
    private class LoadThread extends CancelableThread<List<ArticleData>> {
        private final List<AddedSite> mSiteList = new ArrayList<>();

        private int mSiteListIndex;

        /**
         * Hands out the next unclaimed site under the mSiteList lock, so each site goes to exactly
         * one fetch thread. null means the queue is used up.
         */
        private AddedSite getAddedSiteInList() {
            synchronized (mSiteList) {
                if (mSiteListIndex < mSiteList.size()) {
                    return mSiteList.get(mSiteListIndex++);
                } else {
                    return null;
                }
            }
        }

        @Override
        protected List<ArticleData> processAsync() {
            // Both page counters stay at 1, since everything arrives as one page.
            mNowPageNum = 1;
            mMaxPageNum = 1; // ページ分けは無し

            mSiteListIndex = 0;
            mSiteList.clear();
            {
                // A non-null string means a cached list exists and no feed is fetched on this
                // load.
                final String jsonStr = MyCache.getCache(CACHE_FILE_NAME, 10L);
                final List<ArticleData> articleList;
                if (jsonStr == null) {
                    articleList = new ArrayList<>();

                    // キャッシュが無い場合は取得
                    AppDatabase appDatabase = AppDatabaseHolder.getAppDatabase();
                    AddedSiteDao dao = appDatabase.addedSiteDao();

                    mSiteList.addAll(dao.getRssEnableAll());
                    final int size = mSiteList.size();
                    mIsAddedSiteExist = size > 0;

                    final List<List<ArticleData>> threadResultList = new ArrayList<>();
                    // The thread count is the smaller of the site count and twice the processor
                    // count. For example, 3 sites on 8 cores give 3 threads, and 40 sites give 16.
                    // With no sites it is 0: the latch starts at zero and await returns at once.
                    final int threadMaxNum = Math.min(size, Runtime.getRuntime().availableProcessors() * 2);
                    // Each fetch thread counts down once, when it finds the queue empty, so await
                    // returns after every site has been tried.
                    final CountDownLatch latch = new CountDownLatch(threadMaxNum);

                    for (int i = 0; i < threadMaxNum; i++) {
                        // Each thread appends only to its own list, and the lists are read only
                        // after the latch, so results need no lock.
                        final List<ArticleData> threadResult = new ArrayList<>();

                        threadResultList.add(threadResult);
                        startThreadGetRss(threadResult, latch);
                    }

                    try {
                        latch.await();
                    } catch (InterruptedException ignore) {
                    }

                    // A cancelled load returns the empty list without merging or caching anything.
                    if (isCanceled()) {
                        return articleList;
                    }

                    for (int i = 0; i < threadMaxNum; i++) {
                        final List<ArticleData> loadedList = threadResultList.get(i);
                        articleList.addAll(loadedList);
                    }

                    Collections.sort(articleList, mComparator);

                    // An empty result is not cached, so the next load tries the feeds again.
                    if (articleList.size() > 0) {
                        final String cacheData = new Gson().toJson(articleList);
                        MyCache.saveCache(CACHE_FILE_NAME, cacheData.getBytes());
                    }

                } else {
                    // キャッシュが存在する場合
                    final Type type = new TypeToken<List<ArticleData>>() {
                    }.getType();
                    // The cached JSON was saved after sorting, so the list comes back already in
                    // order.
                    articleList = new Gson().fromJson(jsonStr, type);
                }

                {
                    AppDatabase appDatabase = AppDatabaseHolder.getAppDatabase();
                    final BookmarkArticleDao bookmarkArticleDao = appDatabase.bookmarkArticleDao();
                    final HistoryArticleDao historyArticleDao = appDatabase.historyArticleDao();
                    // ブックマークされた記事か、読んだ記事かを判別
                    final int listSize = articleList.size();
                    // Flags are applied after the cache step, so they reflect the bookmark and
                    // history tables at this load rather than when the cache was written. Each is
                    // only ever set to true here.
                    for (int i = 0; i < listSize; i++) {
                        final ArticleData data = articleList.get(i);

                        if (bookmarkArticleDao.selectByPrimaryKey(data.url) != null) {
                            data.isBookmark = true;
                        }

                        if (historyArticleDao.selectByPrimaryKey(data.url) != null) {
                            data.isAlreadyRead = true;
                        }
                    }
                }

                return articleList;
            }
        }

        private void startThreadGetRss(final List<ArticleData> outputList, final CountDownLatch latch) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The thread keeps claiming sites until the shared queue runs out.
                    while (true) {
                        AddedSite site = getAddedSiteInList();

                        if (site == null) {
                            latch.countDown();
                            return;
                        }

                        // Up to three attempts per site, with a 500 ms pause after each failure.
                        // After the third failure the site adds nothing and the thread moves on.
                        for (int j = 0; j < 3; j++) {
                            try {
                                outputList.addAll(RssReader.getRss(site.rssUrl));
                                break;
                            } catch (Exception e) {
                                try {
                                    Thread.sleep(500L);
                                } catch (InterruptedException ignore) {
                                }
                            }
                        }
                    }
                }
            })
                    .start();
        }

        @Override
        protected void resultAsync(List<ArticleData> result) {
            // Clearing mLoadThread after posting makes hasUntreatedData return false.
            mDataList.postValue(result);
            mLoadThread = null;
        }
    }

}
