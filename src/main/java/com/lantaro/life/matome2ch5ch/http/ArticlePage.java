package com.lantaro.life.matome2ch5ch.http;

import java.util.List;

/**
 * Shared by the latest, ranking, search and per-site requests of both API interfaces.
 */
public class ArticlePage {
  // フィールド名はJSONのキー名に対応
  public String a;
  public int b;
  public int c;
  public List<ArticleData> d;
}
