/*
 * Copies article fields between the network ArticleData and the BookmarkArticle and HistoryArticle
 * rows, and builds preset-site rows from a SiteData keyed by its sortOrder. Rows become
 * ArticleData through one shared field copy. ArticleData becomes a row with lastUpdateDate set to
 * the current time in the caller's format. HistoryArticleDao.deleteOld compares those strings as
 * text, so that comparison relies on the format sorting like yyyy-MM-dd HH:mm:ss.
 */
package com.lantaro.life.matome2ch5ch.data;

import com.lantaro.life.matome2ch5ch.http.ArticleData;
import com.lantaro.life.matome2ch5ch.http.SiteData;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Converts between the server's data classes and the database rows.
 */
public class AppDatabaseEntityParser {

    public static String getDateString(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    public static ArticleData bookmarkToArticleData(BookmarkArticle article) {
        ArticleData data = toArticleData(article.url, article.title, article.imgUrl, article.siteTitle,
                article.date, article.lastUpdateDate);
        // Only bookmark rows mark the result as bookmarked; history rows leave isBookmark at its
        // default.
        data.isBookmark = true;
        return data;
    }

    public static ArticleData historyToArticleData(HistoryArticle article) {
        return toArticleData(article.url, article.title, article.imgUrl, article.siteTitle,
                article.date, article.lastUpdateDate);
    }

    /**
     * Maps the row's imgUrl and date columns onto ArticleData's imageUrl and dateString;
     * lastUpdateDate is copied unchanged.
     */
    private static ArticleData toArticleData(String url, String title, String imgUrl, String siteTitle,
                                             String date, String lastUpdateDate) {
        ArticleData data = new ArticleData();
        data.url = url;
        data.title = title;
        data.imageUrl = imgUrl;
        data.siteTitle = siteTitle;
        data.dateString = date;
        data.lastUpdateDate = lastUpdateDate;
        return data;
    }

    //既読時間は今
    public static HistoryArticle dataToHistoryArticle(ArticleData data, SimpleDateFormat format) {
        HistoryArticle article = new HistoryArticle();
        article.url = data.url;
        article.title = data.title;
        article.imgUrl = data.imageUrl;
        article.siteTitle = data.siteTitle;
        article.date = data.dateString;
        // Stamping the current time means a re-read article inserted through the REPLACE insert
        // gets a newer read time, which keeps it out of deleteOld until it ages again.
        article.lastUpdateDate = format.format(new Date());
        return article;
    }

    //ブックマークした時間は今
    public static BookmarkArticle dataToBookmarkArticle(ArticleData data, SimpleDateFormat format) {
        BookmarkArticle article = new BookmarkArticle();
        article.url = data.url;
        article.title = data.title;
        article.imgUrl = data.imageUrl;
        article.siteTitle = data.siteTitle;
        article.date = data.dateString;
        article.lastUpdateDate = format.format(new Date());
        return article;
    }

    public static FavoritePresetSite dataToFavoritePresetSite(SiteData data) {
        FavoritePresetSite site = new FavoritePresetSite();
        // Only the sortOrder is stored, so a favorite is matched back to a site solely by that
        // number.
        site.id = data.sortOrder;
        return site;
    }

    public static HiddenPresetSite dataToHiddenPresetSite(SiteData data) {
        HiddenPresetSite site = new HiddenPresetSite();
        // The site name is copied along with the id.
        site.id = data.sortOrder;
        site.siteName = data.siteName;
        return site;
    }
}
