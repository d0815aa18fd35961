/*
 * Loads the whole reading history from the local database on a CancelableThread. It marks entries
 * that are also bookmarked, sorts them by lastUpdateDate with the newest first, and posts the
 * result to mDataList. Every page request reloads the full history as a single page. The
 * read-time, delete and delete-all events each trigger loadFirstPage.
 */
package com.lantaro.life.matome2ch5ch.page.list.article.sub;

import com.lantaro.life.matome2ch5ch.data.AppDatabase;
import com.lantaro.life.matome2ch5ch.data.AppDatabaseEntityParser;
import com.lantaro.life.matome2ch5ch.data.AppDatabaseHolder;
import com.lantaro.life.matome2ch5ch.data.BookmarkArticleDao;
import com.lantaro.life.matome2ch5ch.data.HistoryArticle;
import com.lantaro.life.matome2ch5ch.data.HistoryArticleDao;
import com.lantaro.life.matome2ch5ch.http.ArticleData;
import com.lantaro.life.matome2ch5ch.page.list.article.AbstractArticleViewModel;
import com.lantaro.life.matome2ch5ch.util.CancelableThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ArticleHistoryViewModel extends AbstractArticleViewModel {

    /**
     * Comparing o2 against o1 reverses the natural order, so later lastUpdateDate values come
     * first.
     */
    private final Comparator<ArticleData> mComparator = new Comparator<ArticleData>() {
        @Override
        public int compare(ArticleData o1, ArticleData o2) {
            // 降順な記事順にする
            return o2.lastUpdateDate.compareTo(o1.lastUpdateDate);
        }
    };
    private LoadArticlesThread mLoadArticlesThread;

    @Override
    protected void onLoadPage(int page) {
        // Any load still running is cancelled before a new one starts, so only one
        // LoadArticlesThread is tracked at a time.
        if (mLoadArticlesThread != null) {
            mLoadArticlesThread.cancel();
        }
        mLoadArticlesThread = new LoadArticlesThread();
        mLoadArticlesThread.start();
    }

    @Override
    public void updateAlreadyRead(ArticleData data) {
        // 既読時間が更新されたら更新する
        loadFirstPage();
    }

    @Override
    public void deleteHistory(ArticleData data) {
        loadFirstPage();
    }

    @Override
    public void deleteAllHistory() {
        loadFirstPage();
    }

    private class LoadArticlesThread extends CancelableThread<List<ArticleData>> {

        @Override
        protected List<ArticleData> processAsync() {
            AppDatabase db = AppDatabaseHolder.getAppDatabase();
            BookmarkArticleDao bDao = db.bookmarkArticleDao();
            HistoryArticleDao hDao = db.historyArticleDao();

            // History is never paged, so both counters are fixed at 1 whatever page was requested.
            ArticleHistoryViewModel.this.mNowPageNum = 1;
            ArticleHistoryViewModel.this.mMaxPageNum = 1;

            // 閲覧履歴を一括取得し、ブックマークしているものにはフラグをつける
            List<ArticleData> tempList = new ArrayList<>();
            List<HistoryArticle> articles = hDao.getAll();
            for (int i = 0; i < articles.size(); i++) {
                ArticleData data = AppDatabaseEntityParser.historyToArticleData(articles.get(i));
                // ブックマークされているとフラグをつけておく
                if (bDao.selectByPrimaryKey(data.url) != null) {
                    data.isBookmark = true;
                }
                tempList.add(data);
            }
            Collections.sort(tempList, mComparator);
            return tempList;
        }

        @Override
        protected void resultAsync(List<ArticleData> data) {
            // postValue can be called from any thread. Clearing the reference afterwards means a
            // later onLoadPage has no finished thread to cancel.
            ArticleHistoryViewModel.this.mDataList.postValue(data);
            mLoadArticlesThread = null;
        }
    }
}
