package com.lantaro.life.matome2ch5ch.http;

/**
 * isAlreadyRead and isBookmark stay false unless the JSON carries those keys.
 */
public class ArticleData {
  // 1文字のフィールド名はJSONのキー名に対応
  public String p; //記事タイトル
  public String q; //記事URL
  public String r; //記事サムネイルURL
  public String s; //記事作成日
  public String lastUpdateDate; //最終更新日
  public String siteUrl; //親サイトURL
  public String u; //親サイトタイトル
  public int t;
  public int o;

  public boolean isAlreadyRead;
  public boolean isBookmark;

  /**
   * Sets both o and t to -2. isAddedSite reads only o, so keep the two in step.
   */
  public void setAddedSite() {
    //サーバーで追加されたのではなく、ユーザーが追加したサイトだということを知らせる
    o = -2;
    t = -2;
  }

  public boolean isAddedSite() {
    return o == -2;
  }

  /**
   * Compares only the article URL q. Every other field is ignored.
   */
  public boolean isSameData(ArticleData r) {
    return q.equals(r.q);
  }
}
