/*
 * Room row marking one preset site as hidden, with its name kept beside the id.
 */
package com.lantaro.life.matome2ch5ch.data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 非表示にしたサイト(サーバーのサイト一覧のsortOrderで識別)
 */
@Entity
public class HiddenPresetSite {
    @PrimaryKey
    public int id;
    public String siteName;
}
