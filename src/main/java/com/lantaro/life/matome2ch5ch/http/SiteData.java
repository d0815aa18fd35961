package com.lantaro.life.matome2ch5ch.http;

/**
 * isFavorite and isHidden stay false unless the JSON carries those keys.
 */
public class SiteData {
  // 1文字のフィールド名はJSONのキー名に対応
  public String u;
  public int t;
  public boolean isFavorite;
  public boolean isHidden;
}
