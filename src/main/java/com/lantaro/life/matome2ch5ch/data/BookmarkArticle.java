package com.lantaro.life.matome2ch5ch.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * ブックマークした記事
 * Gson also writes these field names as the keys of the export file.
 */
@Entity
public class BookmarkArticle {
    @PrimaryKey
    @NonNull
    public String url = "";
    public String title;
    public String imgUrl;
    public String siteTitle;
    public String date; //記事作成日
    public String lastUpdateDate; //ブックマークした日時
}
