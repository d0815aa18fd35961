/*
 * Room row marking one preset site as a favorite.
 */
package com.lantaro.life.matome2ch5ch.data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * お気に入りのサイト(サーバーのサイト一覧のsortOrderで識別)
 */
@Entity
public class FavoritePresetSite {
    /**
     * Holds the server list's sortOrder, assigned by the caller rather than generated.
     */
    @PrimaryKey
    public int id;
}
