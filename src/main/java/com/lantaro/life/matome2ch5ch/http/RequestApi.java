/*
 * Retrofit interface for static JSON files; each method returns a Call that Gson turns into
 * ArticlePage, SitePage or AppManagementData.
 */
package com.lantaro.life.matome2ch5ch.http;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * getLatestArticles fills the {n} path placeholder, so pageNum 3 requests page-3.json, while the
 * site list and ranking use fixed file names ending in -1.
 */
public interface RequestApi {
  /**
   * 最新まとめ記事取得
   *
   * @param pageNum ページ番号
   */
  @GET("page-{n}.json")
  Call<ArticlePage> getLatestArticles(@Path("n") int pageNum);

  /**
   * まとめサイトのリスト取得
   */
  @GET("site-1.json")
  Call<SitePage> getSites();

  /**
   * ランキング取得
   */
  @GET("ranking-1.json")
  Call<ArticlePage> getRankingArticles();

  // ==================
  // アプリ管理データ取得
  // ==================

  /**
   * アプリ管理データ取得
   */
  @GET("app_management_data.json")
  Call<AppManagementData> getAppManagementData();

  /**
   * アプリ管理データ取得
   */
  @GET("app_management_data_debug.json")
  Call<AppManagementData> getAppManagementDataDebug();
}
