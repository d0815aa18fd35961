/*
 * Supplies the bookmark list from the local database as a single page, sorted by lastUpdateDate
 * newest first. Each load cancels the previous LoadArticlesThread and starts another, which
 * converts every stored bookmark to ArticleData and marks those found in the history table as
 * read. A bookmark toggle edits the current list in place, removing the matching article or
 * inserting the new one at the top. A bulk deletion simply reloads.
 */
package com.lantaro.life.matome2ch5ch.page.list.article.sub;

import com.lantaro.life.matome2ch5ch.data.AppDatabase;
import com.lantaro.life.matome2ch5ch.data.AppDatabaseEntityParser;
import com.lantaro.life.matome2ch5ch.data.AppDatabaseHolder;
import com.lantaro.life.matome2ch5ch.data.BookmarkArticle;
import com.lantaro.life.matome2ch5ch.data.BookmarkArticleDao;
import com.lantaro.life.matome2ch5ch.data.HistoryArticleDao;
import com.lantaro.life.matome2ch5ch.http.ArticleData;
import com.lantaro.life.matome2ch5ch.page.list.article.AbstractArticleViewModel;
import com.lantaro.life.matome2ch5ch.util.CancelableThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ArticleBookmarkViewModel extends AbstractArticleViewModel {
    /**
     * Compares o2 to o1, so later dates sort first.
     */
    private final Comparator<ArticleData> mComparator = new Comparator<ArticleData>() {
        @Override
        public int compare(ArticleData o1, ArticleData o2) {
            return o2.lastUpdateDate.compareTo(o1.lastUpdateDate);
        }
    };

    private LoadArticlesThread mLoadArticlesThread;

    @Override
    protected void onLoadPage(int pageNum) {
        if (mLoadArticlesThread != null) {
            mLoadArticlesThread.cancel();
        }

        mLoadArticlesThread = new LoadArticlesThread();
        mLoadArticlesThread.start();
    }

    @Override
    public void updateChangedBookmarkState(ArticleData changedData) {
        List<ArticleData> mListData = mDataList.getValue();
        if (mListData == null) return;

        // The loop stops at the first match, because remove shrinks the list while the loop bound
        // stays fixed at the old size.
        if (!changedData.isBookmark) {
            final int listSize = mListData.size();
            for (int i = 0; i < listSize; i++) {
                final ArticleData data = mListData.get(i);
                if (changedData.isSameData(data)) {
                    mListData.remove(data);
                    mDataList.postValue(mListData);
                    break;
                }
            }

        } else {
            // ブックマークなら追加
            mListData.add(0, changedData);
            mDataList.postValue(mListData);
        }
    }

    @Override
    public void deleteBookmarks(List<ArticleData> deleteDataList) {
        // deleteDataList is not used; the reload rebuilds the list from the database, which no
        // longer holds the deleted rows.
        loadFirstPage();
    }

    private class LoadArticlesThread extends CancelableThread<List<ArticleData>> {
        @Override
        protected List<ArticleData> processAsync() {
            AppDatabase appDatabase = AppDatabaseHolder.getAppDatabase();
            BookmarkArticleDao bookmarkArticleDao = appDatabase.bookmarkArticleDao();
            HistoryArticleDao historyArticleDao = appDatabase.historyArticleDao();

            mNowPageNum = 1;
            mMaxPageNum = 1; // ページ分けは無し

            List<ArticleData> resultList = new ArrayList<>();

            // DBから取得
            List<BookmarkArticle> bookmarkList = bookmarkArticleDao.getAll();

            for (int i = 0; i < bookmarkList.size(); i++) {
                final BookmarkArticle bookmark = bookmarkList.get(i);
                final ArticleData data = AppDatabaseEntityParser.bookmarkToArticleData(bookmark);

                // An article counts as read when its url has a row in the history table.
                if (historyArticleDao.selectByPrimaryKey(data.url) != null) {
                    // 読んでいた場合
                    data.isAlreadyRead = true;
                }

                resultList.add(data);
            }

            Collections.sort(resultList, mComparator);

            return resultList;
        }

        @Override
        protected void resultAsync(List<ArticleData> result) {
            // Clearing the field after posting lets the next onLoadPage skip the cancel.
            mDataList.postValue(result);
            mLoadArticlesThread = null;
        }
    }

}
