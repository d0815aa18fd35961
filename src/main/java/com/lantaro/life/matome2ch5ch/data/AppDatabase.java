/*
 * Room database over the five entity tables, each reached through its own abstract DAO getter that
 * Room implements.
 */
package com.lantaro.life.matome2ch5ch.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * Room checks the tables against version 1, so any column change to these entities changes the
 * schema it checks.
 */
@Database(entities = {AddedSite.class, BookmarkArticle.class, HistoryArticle.class,
        FavoritePresetSite.class, HiddenPresetSite.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    public abstract AddedSiteDao addedSiteDao();
    public abstract BookmarkArticleDao bookmarkArticleDao();
    public abstract HistoryArticleDao historyArticleDao();
    public abstract FavoritePresetSiteDao favoritePresetSiteDao();
    public abstract HiddenPresetSiteDao hiddenPresetSiteDao();
}
