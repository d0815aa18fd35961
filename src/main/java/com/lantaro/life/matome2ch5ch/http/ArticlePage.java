/*
 * Gson model of one article page: page number, total page count and that page's articles.
 */
package com.lantaro.life.matome2ch5ch.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticlePage {
  // @SerializedNameはJSONのキー名
  public String a;
  @SerializedName("b") public int page;
  @SerializedName("c") public int pageCount;
  @SerializedName("d") public List<ArticleData> articles;
}
