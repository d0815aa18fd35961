/*
 * Callback contract through which user actions reach the implementer: adding or removing sites,
 * marking articles read, hiding sites, NG word changes, bookmark changes, and deleting history or
 * bookmarks.
 */
package com.lantaro.life.matome2ch5ch.listener;

import com.lantaro.life.matome2ch5ch.http.ArticleData;
import com.lantaro.life.matome2ch5ch.http.SiteData;

import java.util.List;

public interface OnUserActionEventListener {
    void addSites(final List<String> urlList);

    void deleteAddSites(final List<String> urlList);

    void updateAlreadyRead(final ArticleData results);

    void updateHiddenSite(final SiteData results);

    void updateNGWordList();

    void updateChangedBookmarkState(final ArticleData results);

    void deleteHistory(final ArticleData articleData);

    void deleteAllHistory();

    void deleteBookmarks(List<ArticleData> articleDataList);
}
