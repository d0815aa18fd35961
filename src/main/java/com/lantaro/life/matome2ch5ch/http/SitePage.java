package com.lantaro.life.matome2ch5ch.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Same layout as ArticlePage, with SiteData entries in d instead of articles.
 */
public class SitePage {
  // @SerializedNameはJSONのキー名
  public String a;
  @SerializedName("b") public int page;
  @SerializedName("c") public int pageCount;
  @SerializedName("d") public List<SiteData> sites;
}
