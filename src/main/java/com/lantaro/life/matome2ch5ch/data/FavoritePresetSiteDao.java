/*
 * Room access to favorite preset-site ids. selectByPrimaryKey returns null when an id is not a
 * favorite, inserting an existing id replaces it, and delete removes at most one row.
 */
package com.lantaro.life.matome2ch5ch.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FavoritePresetSiteDao {
    @Query("SELECT * FROM FavoritePresetSite")
    List<FavoritePresetSite> getAll();

    @Query("SELECT * FROM FavoritePresetSite WHERE id = :id")
    FavoritePresetSite selectByPrimaryKey(int id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FavoritePresetSite site);

    @Query("DELETE FROM FavoritePresetSite WHERE id = :id")
    void delete(int id);
}
