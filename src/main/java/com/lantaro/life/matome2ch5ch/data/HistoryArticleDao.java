/*
 * Room access to the reading history, keyed by article url. Rows go one at a time, all at once, or
 * by age through deleteOld. The plain text comparison in deleteOld works only while lastUpdateDate
 * and its argument share one fixed-width, most-significant-first format.
 */
package com.lantaro.life.matome2ch5ch.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface HistoryArticleDao {
    @Query("SELECT * FROM HistoryArticle")
    List<HistoryArticle> getAll();

    @Query("SELECT * FROM HistoryArticle WHERE url = :url")
    HistoryArticle selectByPrimaryKey(String url);

    //再読で既読時間を更新
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HistoryArticle article);

    @Query("DELETE FROM HistoryArticle WHERE url = :url")
    void delete(String url);

    @Query("DELETE FROM HistoryArticle")
    void deleteAll();

    //dateより前に読んだ履歴を削除(yyyy-MM-dd HH:mm:ssは文字列順で比較できる)
    @Query("DELETE FROM HistoryArticle WHERE lastUpdateDate < :date")
    void deleteOld(String date);
}
