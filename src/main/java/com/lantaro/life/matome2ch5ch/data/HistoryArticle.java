package com.lantaro.life.matome2ch5ch.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 閲覧履歴
 * Gson also writes these field names as the keys of the export file.
 */
@Entity
public class HistoryArticle {
    @PrimaryKey
    @NonNull
    public String url = "";
    public String title;
    public String imgUrl;
    public String siteTitle;
    public String date; //記事作成日
    public String lastUpdateDate; //既読時間が更新されたら更新する
}
