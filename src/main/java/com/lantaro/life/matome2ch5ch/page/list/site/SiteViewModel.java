/*
 * Loads the site list for a refreshable list screen, either from a cached JSON copy of the last
 * response or from the sites API, and publishes it through the inherited LiveData. Before
 * publishing, each site is marked as favorite or hidden from the local database. Network results
 * reach onLoadSuccess or onLoadFailed through the recorded PageRequestApiCallback. Database
 * lookups and posting run off the calling thread. requestReSort, also reached from
 * updateHiddenSite, reorders the list already published: favorites first, and each group by site
 * name.
 */
package com.lantaro.life.matome2ch5ch.page.list.site;

import com.google.gson.Gson;
import com.lantaro.life.matome2ch5ch.PageRequestApiCallback;
import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.data.AppDatabase;
import com.lantaro.life.matome2ch5ch.data.AppDatabaseHolder;
import com.lantaro.life.matome2ch5ch.data.FavoritePresetSiteDao;
import com.lantaro.life.matome2ch5ch.data.HiddenPresetSiteDao;
import com.lantaro.life.matome2ch5ch.http.ArticleData;
import com.lantaro.life.matome2ch5ch.http.RequestApiHolder;
import com.lantaro.life.matome2ch5ch.http.SiteData;
import com.lantaro.life.matome2ch5ch.http.SitePage;
import com.lantaro.life.matome2ch5ch.listener.OnUserActionEventListener;
import com.lantaro.life.matome2ch5ch.page.list.AbstractRefreshableListviewViewModel;
import com.lantaro.life.matome2ch5ch.util.MyCache;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class SiteViewModel extends AbstractRefreshableListviewViewModel<SiteData> implements PageRequestApiCallback.OnCallbackEventListener<SitePage>, OnUserActionEventListener {

    private static final String CACHE_NAME = "site";

    /**
     * Orders by siteName with String.compareTo, so the order follows UTF-16 code units, not locale
     * collation; only requestReSort uses it.
     */
    private final Comparator<SiteData> mComparator = new Comparator<SiteData>() {
        @Override
        public int compare(SiteData o1, SiteData o2) {
            return o1.siteName.compareTo(o2.siteName);
        }
    };

    /**
     * Set only while a network request is outstanding; _onLoadSuccess uses a non-null value to
     * tell a network response, which it caches, from a cached one.
     */
    private PageRequestApiCallback<SitePage> mPageRequestApiCallback;

    @Override
    protected void onLoadPage(int pageNum) {
        // A null result means there is no usable cached copy under this name for the given 10L
        // argument, so the API is asked instead.
        String cache = MyCache.getCache(CACHE_NAME, 10L);

        if (cache == null) {
            // Cancelling the previous callback keeps an older, slower response from overwriting
            // the page this call asked for.
            if (mPageRequestApiCallback != null) {
                mPageRequestApiCallback.cancel();
            }
            mPageRequestApiCallback = new PageRequestApiCallback<>(pageNum, this);
            RequestApiHolder.getInstance().getApi().getSites().enqueue(mPageRequestApiCallback);

        } else {
            Gson gson = new Gson();
            SitePage sitePage = gson.fromJson(cache, SitePage.class);

            // The cached copy is passed as page 1 whatever pageNum was asked; mNowPageNum is still
            // taken from the page stored in the JSON.
            onLoadSuccess(1, sitePage);
        }
    }

    @Override
    public void onLoadSuccess(int requestPageNum, final SitePage loadPage) {
        // sortList runs database queries, so the work moves to a new thread, and the result comes
        // back through postValue.
        new Thread(new Runnable() {
            @Override
            public void run() {
                _onLoadSuccess(requestPageNum, loadPage);
            }
        }).start();
    }

    private void _onLoadSuccess(int requestPageNum, SitePage loadPage) {
        // A network response arrives while a callback is recorded, so the cache is written for it
        // and the field is cleared for the next load.
        if (mPageRequestApiCallback != null) {
            MyCache.saveCache(CACHE_NAME, new Gson().toJson(loadPage).getBytes());
            mPageRequestApiCallback = null;
        }

        mNowPageNum = loadPage.page;
        mMaxPageNum = loadPage.pageCount;

        List<SiteData> list = sortList(loadPage.sites);

        mDataList.postValue(list);
    }

    @Override
    public void onLoadFailed(int requestPageNum, Throwable t) {
        mPageRequestApiCallback = null;
        // Maps the failure to a message: ConnectException for an unreachable host,
        // FileNotFoundException for a server error, and anything else as unknown.
        if (t instanceof ConnectException) {
            mErrorStringResourceId = R.string.error_host;
        }
        else if (t instanceof FileNotFoundException) {
            mErrorStringResourceId = R.string.error_server;
        }
        else {
            mErrorStringResourceId = R.string.error_unknown;
        }

        // Posting null tells observers that the load failed; they read mErrorStringResourceId for
        // the text.
        mDataList.postValue(null);
    }

    /**
     * Returns favorites first, then all other sites, each group in input order. Hidden sites stay
     * in the list and only get isHidden set. Both flags are set from the database onto the passed
     * objects.
     */
    private List<SiteData> sortList(List<SiteData> dataList) {
        AppDatabase appDatabase = AppDatabaseHolder.getAppDatabase();
        FavoritePresetSiteDao favoriteDao = appDatabase.favoritePresetSiteDao();
        HiddenPresetSiteDao hiddenDao = appDatabase.hiddenPresetSiteDao();

        List<SiteData> list = new ArrayList<>();
        List<SiteData> favList = new ArrayList<>();

        for (int i=0; i<dataList.size(); i++) {
            SiteData s = dataList.get(i);
            // Both lookups use sortOrder as the database key, and the flags are written onto the
            // objects passed in rather than onto copies.
            s.isHidden = hiddenDao.selectByPrimaryKey(s.sortOrder) != null;

            if (favoriteDao.selectByPrimaryKey(s.sortOrder) == null) {
                s.isFavorite = false;
                list.add(s);
            }
            else {
                s.isFavorite = true;
                favList.add(s);
            }
        }

        // Favorites keep their input order ahead of the rest; for input A(fav), B, C(fav), D the
        // result is A, C, B, D.
        if (list.size() > 0) {
            favList.addAll(list);
        }

        return favList;
    }

    public void requestReSort() {
        final List<SiteData> list = mDataList.getValue();
        if (list == null) {
            return;
        }

        // Sorts the list held by mDataList in place by name, so sortList then keeps name order
        // within the favorites and within the rest.
        Collections.sort(list, mComparator);

        // The caller blocks on the latch until the background thread has posted the new list; an
        // interrupt just ends the wait early.
        final CountDownLatch latch = new CountDownLatch(1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                mDataList.postValue(sortList(list));
                latch.countDown();
            }
        }).start();

        try {
            latch.await();
        } catch (InterruptedException e) {
            // 処理なし
        }
    }

    @Override
    public void addSites(List<String> addUrlList) {

    }

    @Override
    public void deleteAddSites(List<String> deleteUrlList) {

    }

    @Override
    public void updateNGWordList() {

    }

    @Override
    public void deleteHistory(ArticleData articleData) {

    }

    @Override
    public void updateAlreadyRead(ArticleData articleData) {

    }

    @Override
    public void updateChangedBookmarkState(ArticleData articleData) {

    }

    @Override
    public void deleteAllHistory() {

    }

    @Override
    public void deleteBookmarks(List<ArticleData> articleDataList) {

    }

    @Override
    public void updateHiddenSite(SiteData data) {
        // Hiding a site only changes its flag, so re-sorting the current list refreshes isHidden
        // from the database without a new load.
        requestReSort();
    }
}
