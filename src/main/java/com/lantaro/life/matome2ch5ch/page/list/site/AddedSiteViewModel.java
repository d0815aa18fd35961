/*
 * Loads the added-site list. Each load cancels any running LoadArticlesThread and starts a fresh
 * one that reads AddedSite rows from the database and posts them into mDataList. The sort
 * preference picks either plain getAll order or sites without RSS followed by RSS sites. As an
 * OnUserActionEventListener it reacts only to site addition and deletion, reloading from the first
 * page, and ignores all other events.
 */
package com.lantaro.life.matome2ch5ch.page.list.site;

import com.lantaro.life.matome2ch5ch.data.AddedSite;
import com.lantaro.life.matome2ch5ch.data.AddedSiteDao;
import com.lantaro.life.matome2ch5ch.data.AppDatabaseHolder;
import com.lantaro.life.matome2ch5ch.data.MyPreferences;
import com.lantaro.life.matome2ch5ch.http.ArticleData;
import com.lantaro.life.matome2ch5ch.http.SiteData;
import com.lantaro.life.matome2ch5ch.listener.OnUserActionEventListener;
import com.lantaro.life.matome2ch5ch.page.list.AbstractRefreshableListviewViewModel;
import com.lantaro.life.matome2ch5ch.util.CancelableThread;

import java.util.ArrayList;
import java.util.List;

public class AddedSiteViewModel extends AbstractRefreshableListviewViewModel<AddedSite> implements OnUserActionEventListener {
    /**
     * The loader in progress; it is set to null once a result has been posted.
     */
    private LoadArticlesThread mLoadArticlesThread;

    ///////////////////////////////////////////
    //継承メソッド
    ///////////////////////////////////////////
    @Override
    protected void onLoadPage(int startIndex) {
        // startIndex is ignored; every load rebuilds the whole list after cancelling any load
        // still running.
        if(mLoadArticlesThread  != null) {
            mLoadArticlesThread.cancel();
        }

        mLoadArticlesThread = new LoadArticlesThread();
        mLoadArticlesThread.start();
    }

    private class LoadArticlesThread extends CancelableThread<List<AddedSite>> {
        public LoadArticlesThread () {
        }

        @Override
        protected List<AddedSite> processAsync() {
            final AddedSiteDao dao = AppDatabaseHolder.getAppDatabase().addedSiteDao();
            // Everything comes back as one page, so the current and maximum page numbers are both
            // 1.
            mNowPageNum = 1;
            mMaxPageNum = 1;

            List<AddedSite> retList = null;
            // A flag of 0 uses getAll's order. Any other value, such as 1, concatenates the
            // getNoRssAll rows and then the getRssAll rows.
            if(MyPreferences.getInstance().getAddSiteListSortFlg() == 0) {
                retList = dao.getAll();
            } else {
                retList = new ArrayList<AddedSite>();
                retList.addAll(dao.getNoRssAll());
                retList.addAll(dao.getRssAll());
            }

            return retList;
        }

        @Override
        protected void resultAsync(List<AddedSite> resultList) {
            // postValue delivers the list to observers on the main thread, whichever thread this
            // runs on.
            mDataList.postValue(resultList);
            mLoadArticlesThread = null;
        }
    }

    ///////////////////////////////////////////
    //実装メソッド
    ///////////////////////////////////////////
    @Override
    public void deleteAllHistory() {
    }

    @Override
    public void deleteAddSites(List<String> deleteUrlList) {
        // The URLs are not used; any addition or removal reloads the whole list.
        loadFirstPage();
    }

    @Override
    public void addSites(List<String> addSiteList) {
        loadFirstPage();
    }

    @Override
    public void updateNGWordList() {
    }

    @Override
    public void updateChangedBookmarkState(ArticleData data) {
    }

    @Override
    public void updateAlreadyRead(ArticleData data) {
    }

    @Override
    public void updateHiddenSite(SiteData data) {
    }

    @Override
    public void deleteHistory(final ArticleData data) {
    }

    @Override
    public void deleteBookmarks(List<ArticleData> deleteDataList) {
    }
}
