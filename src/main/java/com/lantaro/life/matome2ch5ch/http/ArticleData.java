package com.lantaro.life.matome2ch5ch.http;

import com.google.gson.annotations.SerializedName;

/**
 * isAlreadyRead and isBookmark stay false unless the JSON carries those keys.
 */
public class ArticleData {
  // @SerializedNameの1文字はJSONのキー名
  @SerializedName("p") public String title; //記事タイトル
  @SerializedName("q") public String url; //記事URL
  @SerializedName("r") public String imageUrl; //記事サムネイルURL
  @SerializedName("s") public String dateString; //記事作成日
  public String lastUpdateDate; //最終更新日
  public String siteUrl; //親サイトURL
  @SerializedName("u") public String siteTitle; //親サイトタイトル
  @SerializedName("t") public int siteOrder;
  @SerializedName("o") public int siteId;

  public boolean isAlreadyRead;
  public boolean isBookmark;

  /**
   * Sets both siteId and siteOrder to -2. isAddedSite reads only siteId, so keep the two in step.
   */
  public void setAddedSite() {
    //サーバーで追加されたのではなく、ユーザーが追加したサイトだということを知らせる
    siteId = -2;
    siteOrder = -2;
  }

  public boolean isAddedSite() {
    return siteId == -2;
  }

  /**
   * Compares only the article URL. Every other field is ignored.
   */
  public boolean isSameData(ArticleData r) {
    return url.equals(r.url);
  }
}
