package com.lantaro.life.matome2ch5ch.http;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Paths resolve against MASTER_SERVER_URL. Every call is a GET, so error reports travel as
 * URL-encoded query values. Both article searches hit searchitems2.php and differ only in the
 * query keys.
 */
public interface RequestApiMaster {
  /**
   * アクセスIDを通知
   *
   * @param id アクセスID
   */
  @GET("notifyaccessid.php")
  Call<Void> notifyAccess(@Query("notify_access_id") int id);

  /**
   * サイトデータ追加時のエラーを報告
   *
   * @param info エラー報告
   */
  @GET("notifyerrorinsertsitedata.php")
  Call<Void> notifyErrorInsertSiteData(@Query("notify_error_insert_site_data") String info);

  /**
   * 日付フォーマットのエラーを報告
   *
   * @param info エラー報告
   */
  @GET("notifyerrordateformat.php")
  Call<Void> notifyErrorDateFormat(@Query("notify_error_date_format") String info);

  /**
   * 記事を検索
   *
   * @param keyword 検索ワード
   * @param pageNum 結果のページ番号
   */
  @GET("searchitems2.php")
  Call<ArticlePage> getSearchKeywordArticles(@Query("title") String keyword, @Query("page") int pageNum);

  /**
   * サイト記事一覧取得
   */
  @GET("searchitems2.php")
  Call<ArticlePage> getSiteArticles(@Query("site_id") int siteId, @Query("page") int pageNum);
}
