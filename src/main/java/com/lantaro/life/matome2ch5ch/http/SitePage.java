package com.lantaro.life.matome2ch5ch.http;

import java.util.List;

/**
 * Same layout as ArticlePage, with SiteData entries in d instead of articles.
 */
public class SitePage {
  // フィールド名はJSONのキー名に対応
  public String a;
  public int b;
  public int c;
  public List<SiteData> d;
}
