/*
 * Base view model for article lists that reacts to user-action events by changing flags on its
 * current rows. Each handler reads the list from mDataList, changes the matching ArticleData
 * objects in place, and posts that same instance again so observers redraw. A null list means
 * nothing is loaded, and each handler returns without doing anything. Some events are empty here
 * and left to subclasses.
 */
package com.lantaro.life.matome2ch5ch.page.list.article;

import com.lantaro.life.matome2ch5ch.http.ArticleData;
import com.lantaro.life.matome2ch5ch.http.SiteData;
import com.lantaro.life.matome2ch5ch.listener.OnUserActionEventListener;
import com.lantaro.life.matome2ch5ch.page.list.AbstractRefreshableListviewViewModel;

import java.util.Comparator;
import java.util.List;

/**
 * 記事のViewModel基底クラス
 */
public abstract class AbstractArticleViewModel extends AbstractRefreshableListviewViewModel<ArticleData> implements OnUserActionEventListener {

    /**
     * Orders articles by dateString in descending string order, so the string that sorts later
     * comes first.
     */
    protected final Comparator<ArticleData> mComparator = new Comparator<ArticleData>() {
        @Override
        public int compare(ArticleData o1, ArticleData o2) {
            return o2.dateString.compareTo(o1.dateString);
        }
    };

    // 以下はUserActionEventの処理

    @Override
    public void updateNGWordList() {
    }

    @Override
    public void updateAlreadyRead(ArticleData data) {
        // getValue returns the held list itself, not a copy, so the edits below change the
        // displayed objects directly.
        List<ArticleData> copyList = mDataList.getValue();
        if (copyList == null) {
            return;
        }
        int size = copyList.size();
        for (int i=0; i<size; i++) {
            ArticleData elem = copyList.get(i);
            // Only the first row that isSameData matches is updated.
            if (data.isSameData(elem)) {
                // Posts only when the flag actually changes, so repeated taps on a read article do
                // not trigger a redraw.
                if (!elem.isAlreadyRead) {
                    elem.isAlreadyRead = true;
                    mDataList.postValue(copyList);
                }
                break;
            }
        }
    }

    @Override
    public void updateChangedBookmarkState(ArticleData data) {
        List<ArticleData> copyList = mDataList.getValue();
        if (copyList == null) {
            return;
        }
        int size = copyList.size();
        for (int i=0; i<size; i++) {
            ArticleData elem = copyList.get(i);
            if (data.isSameData(elem)) {
                // Copies the flag from the event object and posts on any match, even when the
                // value is unchanged.
                elem.isBookmark = data.isBookmark;
                mDataList.postValue(copyList);
                break;
            }
        }
    }

    @Override
    public void deleteBookmarks(List<ArticleData> deleteDataList) {
        List<ArticleData> copyList = mDataList.getValue();
        if (copyList == null) {
            return;
        }
        int dataListSize = deleteDataList.size();
        int allSize = copyList.size();
        boolean isChanged = false;
        // Each deleted item clears at most one matching row, and the list is posted once at the
        // end, only if some row changed.
        for (int i=0; i<dataListSize; i++) {
            ArticleData data = deleteDataList.get(i);
            for (int j=0; j<allSize; j++) {
                ArticleData elem = copyList.get(j);
                if (data.isSameData(elem)) {
                    elem.isBookmark = false;
                    isChanged = true;
                    break;
                }
            }
        }
        if (isChanged) {
            mDataList.postValue(copyList);
        }
    }

    @Override
    public void updateHiddenSite(SiteData data) {
    }

    @Override
    public void addSites(List<String> addUrlList) {
    }

    @Override
    public void deleteAddSites(List<String> deleteUrlList) {
    }

    //閲覧履歴から削除された記事の既読を解除
    @Override
    public void deleteHistory(ArticleData data) {
        List<ArticleData> copyList = mDataList.getValue();
        if (copyList == null) {
            return;
        }
        int size = copyList.size();
        for (int i=0; i<size; i++) {
            ArticleData elem = copyList.get(i);
            if (data.isSameData(elem)) {
                // Posts on any match, even when the row was not marked read.
                elem.isAlreadyRead = false;
                mDataList.postValue(copyList);
                break;
            }
        }
    }
    @Override
    public void deleteAllHistory() {
        List<ArticleData> copyList = mDataList.getValue();
        if (copyList == null) {
            return;
        }
        int size = copyList.size();
        boolean isChanged = false;
        for (int i=0; i<size; i++) {
            ArticleData elem = copyList.get(i);
            if (elem.isAlreadyRead) {
                isChanged = true;
            }
            // Every row is cleared, but a post happens only if at least one row had been marked
            // read.
            elem.isAlreadyRead = false;
        }
        if (isChanged) {
            mDataList.postValue(copyList);
        }
    }
}
