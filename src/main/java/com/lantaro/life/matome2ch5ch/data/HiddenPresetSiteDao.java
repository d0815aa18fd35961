/*
 * Room access to hidden preset sites by sortOrder id. A null from selectByPrimaryKey means the
 * site is not hidden, and inserting an id already present replaces that row and its siteName.
 */
package com.lantaro.life.matome2ch5ch.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface HiddenPresetSiteDao {
    @Query("SELECT * FROM HiddenPresetSite")
    List<HiddenPresetSite> getAll();

    @Query("SELECT * FROM HiddenPresetSite WHERE id = :id")
    HiddenPresetSite selectByPrimaryKey(int id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HiddenPresetSite site);

    @Query("DELETE FROM HiddenPresetSite WHERE id = :id")
    void delete(int id);
}
