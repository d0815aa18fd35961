/*
 * Room queries over the user's added sites. Every list query sorts by registDate descending, and
 * insert replaces any row with the same url, so one call both adds and edits.
 */
package com.lantaro.life.matome2ch5ch.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface AddedSiteDao {
    //新しく追加したサイトが先頭
    @Query("SELECT * FROM AddedSite ORDER BY registDate DESC")
    List<AddedSite> getAll();

    @Query("SELECT * FROM AddedSite WHERE rssUrl IS NULL OR rssUrl = '' ORDER BY registDate DESC")
    List<AddedSite> getNoRssAll();

    /**
     * In SQL, NULL != '' is NULL rather than true, so a row with a null rssUrl matches only
     * getNoRssAll. Between them, the two queries split every row of the table.
     */
    @Query("SELECT * FROM AddedSite WHERE rssUrl != '' ORDER BY registDate DESC")
    List<AddedSite> getRssAll();

    //RSSを読み込むサイト
    @Query("SELECT * FROM AddedSite WHERE isRssEnable = 1 AND rssUrl != '' ORDER BY registDate DESC")
    List<AddedSite> getRssEnableAll();

    @Query("SELECT * FROM AddedSite WHERE url = :url")
    AddedSite selectByPrimaryKey(String url);

    //追加も編集も置き換え
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AddedSite site);

    @Query("DELETE FROM AddedSite WHERE url IN (:urls)")
    void deleteList(List<String> urls);
}
