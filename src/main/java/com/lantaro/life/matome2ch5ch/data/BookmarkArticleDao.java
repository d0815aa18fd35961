/*
 * Room access to bookmarks keyed by article url. getAll has no ORDER BY, so rows come back in
 * SQLite's own order. Inserting the same url again replaces the stored bookmark and its fields.
 */
package com.lantaro.life.matome2ch5ch.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface BookmarkArticleDao {
    @Query("SELECT * FROM BookmarkArticle")
    List<BookmarkArticle> getAll();

    @Query("SELECT * FROM BookmarkArticle WHERE url = :url")
    BookmarkArticle selectByPrimaryKey(String url);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BookmarkArticle article);

    @Query("DELETE FROM BookmarkArticle WHERE url = :url")
    void delete(String url);

    @Query("DELETE FROM BookmarkArticle WHERE url IN (:urls)")
    void deleteList(List<String> urls);
}
