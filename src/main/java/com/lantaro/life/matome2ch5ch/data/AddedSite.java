package com.lantaro.life.matome2ch5ch.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * ユーザーが追加したサイト
 * Gson also writes these field names as the keys of the export file.
 */
@Entity
public class AddedSite {
    @PrimaryKey
    @NonNull
    public String url = "";
    public String title;
    public String rssUrl; //RSSがないサイトは空文字
    public boolean isRssEnable;
    public String registDate;
}
