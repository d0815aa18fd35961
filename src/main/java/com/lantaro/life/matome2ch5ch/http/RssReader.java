/*
 * Fetches pages and feeds with Jsoup and reads RSS 1.0, RSS 2.0 and Atom documents through the CSS
 * selectors held in the constants. getSiteInfo turns a URL into Site records, following an HTML
 * page's advertised feed link when the page itself is not a feed. getRss turns a feed into
 * ArticleData items marked as user-added. Both detect the format in the same order, RSS 1.0, RSS
 * 2.0, then Atom, and share getSiteInfoFromRss and getSiteInfoFromAtom to fill the site title,
 * site URL and feed URL. Failures opening or fetching a URL reach the caller as IOException.
 */
package com.lantaro.life.matome2ch5ch.http;

import android.text.TextUtils;

import com.lantaro.life.matome2ch5ch.util.MyDateUtils;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class RssReader {

  private static final String CHANNEL_TITLE_TOKEN = "channel title";
  private static final String CHANNEL_LINK_TOKEN = "channel link";

  private static final String FEED_TITLE_TOKEN = "feed title";
  private static final String LINK_ALTERNATE_TOKEN = "link[rel=alternate]";
  private static final String LINK_TOKEN = "link";

  /**
   * Matches head links announcing an RSS or Atom feed; getSiteInfo uses them only when the fetched
   * page is not itself a feed.
   */
  private static final String RSS_FEED_TOKEN = "link[type=application/rss+xml], link[type=application/atom+xml]";

  /**
   * Namespace selector for the rdf:RDF root element of RSS 1.0.
   */
  private static final String RSS10_TOKEN = "rdf|RDF";
  private static final String RSS20_TOKEN = "rss";
  private static final String ITEM_TOKEN = "item";
  private static final String DC_DATE_TOKEN = "dc:date";
  private static final String PUB_DATE_TOKEN = "pubDate";

  private static final String ATOM_TOKEN = "feed";
  private static final String ENTRY_TOKEN = "entry";

  private static final String UPDATED_TOKEN = "updated";
  private static final String PUBLISHED_TOKEN = "published";

  private static final String TITLE_TOKEN = "title";
  private static final String DESCRIPTION_TOKEN = "description";
  private static final String HREF_TOKEN = "href";

  private static final String CONTENT_ENCODED_TOKEN = "content:encoded";
  private static final String CONTENT_TOKEN = "content";
  private static final String SUMMARY_TOKEN = "summary";

  private static final String IMG_TOKEN = "img";
  private static final String SRC_TOKEN = "src";

  /**
   * rssUrl stays empty unless a feed's data is written or merged into this Site.
   */
  public static class Site {
    public String url; // サイトURL（RSSURL以外）
    public String title; // サイトタイトル
    public String rssUrl; // RSSフィードURL
  }

  /**
   * Returns one Site, or two when the page's feed names a different site URL, with the feed's Site
   * first; throws IOException when feed links exist but none has an absolute href.
   */
  public static List<Site> getSiteInfo(String siteUrl) throws IOException {
    List<Site> sites = new ArrayList<Site>();

    // エラーを呼び出し元に投げる
    Document doc = Jsoup.parse(new URL(siteUrl), 10000);

    // The fetched document's final location, later compared with the feed's own site URL.
    Site mySite = new Site();
    mySite.url = doc.location();
    mySite.title  = doc.title();
    mySite.rssUrl = "";
    sites.add(mySite);

    // A feed URL passed directly is handled here: its channel data overwrite the page title and
    // rssUrl becomes the document location.
    if (!doc.select(RSS10_TOKEN).isEmpty()) {
      getSiteInfoFromRss(doc, mySite);
      return sites;
    } else if (!doc.select(RSS20_TOKEN).isEmpty()) {
      getSiteInfoFromRss(doc, mySite);
      return sites;
    }
    if (!doc.select(ATOM_TOKEN).isEmpty()) {
      getSiteInfoFromAtom(doc, mySite);
      return sites;
    }

    // SiteURLの場合
    Elements links = doc.select(RSS_FEED_TOKEN);
    if (!links.isEmpty()) {
      URL url = null;
      // Takes the first href that parses as an absolute URL; relative hrefs make new URL throw and
      // are skipped.
      for (Element element : links) {
        if (element.hasAttr(HREF_TOKEN)) {
          String target = element.attr(HREF_TOKEN);

          try {
            url = new URL(target);
            break;
          } catch (Exception e) {
          }
        }
      }

      // parse error
      if (url == null) throw new IOException();

      // The second fetch uses a shorter 5000 ms timeout; a linked document that is no recognisable
      // feed leaves only the page's own Site.
      Site mySite2 = new Site();
      doc = Jsoup.parse(url, 5000);
      if (!doc.select(RSS10_TOKEN).isEmpty()) {
        getSiteInfoFromRss(doc, mySite2);
      } else if (!doc.select(RSS20_TOKEN).isEmpty()) {
        getSiteInfoFromRss(doc, mySite2);
      } else if (!doc.select(ATOM_TOKEN).isEmpty()) {
        getSiteInfoFromAtom(doc, mySite2);
      } else {
        return sites;
      }

      if (mySite.url.equals(mySite2.url)) {
        mySite.title  = mySite2.title;
        mySite.rssUrl = mySite2.rssUrl;
      } else {
        sites.add(0, mySite2);
      }
    }

    return sites;
  }

  /**
   * Copies the first channel title and link text when present, so absent fields keep earlier
   * values, and sets rssUrl to the feed's own location.
   */
  private static void getSiteInfoFromRss(Document doc, Site target) {
    // サイト情報
    Elements elements = doc.select(CHANNEL_TITLE_TOKEN);
    if (!elements.isEmpty()) target.title = elements.first().text();

    elements = doc.select(CHANNEL_LINK_TOKEN);
    if (!elements.isEmpty()) target.url = elements.first().text();

    target.rssUrl = doc.location();
    return;
  }

  /**
   * The site URL comes from the first rel=alternate link, or only when none exists from the first
   * link of any kind; an alternate link lacking href leaves url unchanged.
   */
  private static void getSiteInfoFromAtom(Document doc, Site target) {
    // サイト情報
    Elements elements = doc.select(FEED_TITLE_TOKEN);
    if (!elements.isEmpty()) target.title = elements.first().text();

    elements = doc.select(LINK_ALTERNATE_TOKEN);
    if (!elements.isEmpty()) {
      Element element =  elements.first();
      if (element.hasAttr(HREF_TOKEN)) {
        target.url = element.attr(HREF_TOKEN);
      }
    } else {
      elements = doc.select(LINK_TOKEN);
      if (!elements.isEmpty()) {
        Element element =  elements.first();
        if (element.hasAttr(HREF_TOKEN)) {
          target.url = element.attr(HREF_TOKEN);
        }
      }
    }
    target.rssUrl = doc.location();
    return;
  }

  /**
   * Returns an empty list when the document is no RSS or Atom feed; every item takes the site
   * title and URL from the feed header and is marked user-added.
   */
  public static List<ArticleData> getRss(String siteUrl) throws IOException {
    ArrayList<ArticleData> result = new ArrayList<ArticleData>();

    // エラーを呼び出し元に投げる
    Document doc = Jsoup.parse(new URL(siteUrl), 10000);

    Site mySite = new Site();
    Elements entries = null;

    if (!doc.select(RSS10_TOKEN).isEmpty()) {
      getSiteInfoFromRss(doc, mySite);
      entries = doc.select(ITEM_TOKEN);
    } else if (!doc.select(RSS20_TOKEN).isEmpty()) {
      getSiteInfoFromRss(doc, mySite);
      entries = doc.select(ITEM_TOKEN);
    }else if (!doc.select(ATOM_TOKEN).isEmpty()) {
      getSiteInfoFromAtom(doc, mySite);
      entries = doc.select(ENTRY_TOKEN);
    }

    if (entries == null) return result;

    // 更新日時の変換用
    SimpleDateFormat simpleDateFormatOutput = MyDateUtils.getCommonSimpleDateFormat();
    SimpleDateFormat[] simpleDateFormatArray = MyDateUtils.getInputDateFormatArray();

    for (Element entry : entries) {
      ArticleData element = new ArticleData();

      // サイトをセット
      element.setAddedSite();
      element.siteTitle = mySite.title;
      element.siteUrl = mySite.url;

      // タイトルを取得する
      element.title = getElementText(entry, TITLE_TOKEN);

      // URLを取得
      element.url = getElementTextOrAttr(entry, LINK_TOKEN, HREF_TOKEN);

      // 更新日時を取得
      element.dateString = getElementText(entry, DC_DATE_TOKEN);
      // Dates fall back from dc:date to pubDate, updated and published; an Atom entry with both
      // updated and published uses updated.
      if (element.dateString.isEmpty()) {
        element.dateString = getElementText(entry, PUB_DATE_TOKEN);
        if (element.dateString.isEmpty()) {
          element.dateString = getElementText(entry, UPDATED_TOKEN);
          if (element.dateString.isEmpty()) {
            element.dateString = getElementText(entry, PUBLISHED_TOKEN);
          }
        }
      }
      if (!TextUtils.isEmpty(element.dateString)) {
        element.dateString = MyDateUtils.formatDateString(element.dateString, simpleDateFormatOutput, simpleDateFormatArray);
      }

      // サムネイル画像
      element.imageUrl = getImageUrl(entry, DESCRIPTION_TOKEN);
      // The thumbnail is optional: the first img found in description, content:encoded, content or
      // summary, checked in that order.
      if (element.imageUrl.isEmpty()) {
        element.imageUrl = getImageUrl(entry, CONTENT_ENCODED_TOKEN);
        if (element.imageUrl.isEmpty()) {
          element.imageUrl = getImageUrl(entry, CONTENT_TOKEN);
          if (element.imageUrl.isEmpty()) {
            element.imageUrl = getImageUrl(entry, SUMMARY_TOKEN);
          }
        }
      }

      // 要素追加
      if (!element.title.isEmpty() && !element.url.isEmpty() && !element.dateString.isEmpty()) {
        // Entries lacking a title, URL or date are dropped; a missing thumbnail does not drop
        // them.
        result.add(element);
      }
    }
    return result;
  }

  /**
   * Text of the first descendant with that tag name, or an empty string when it is absent or
   * textless, so callers test isEmpty rather than null.
   */
  private static String getElementText(Element parent, String tag) {
    Elements el = parent.getElementsByTag(tag);
    if (!el.isEmpty()) {
      Element value = el.first();
      if (value.hasText()) {
        return value.text();
      }
    }
    return "";
  }

  /**
   * RSS link elements carry the URL as text and Atom link elements in href, so text is tried first
   * and the attribute second.
   */
  private static String getElementTextOrAttr(Element parent, String tag, String attr) {
    Elements el = parent.getElementsByTag(tag);
    if (!el.isEmpty()) {
      Element value = el.first();
      if (value.hasText()) {
        return value.text();
      }else if (value.hasAttr(attr)) {
        return value.attr(attr);
      }
    }
    return "";
  }

  /**
   * The tag's text is parsed again as HTML to reach embedded markup; for example a description
   * holding <img src="x.jpg"> yields x.jpg.
   */
  private static String getImageUrl(Element parent, String tag) {
    Elements el = parent.getElementsByTag(tag);
    if (!el.isEmpty()) {
      Element value = el.first();
      if (value.hasText()) {
        Document doc = Jsoup.parse(value.text());
        el = doc.select(IMG_TOKEN);
        if (!el.isEmpty()) {
          Element img = el.first();
          if (img.hasAttr(SRC_TOKEN)) {
            return img.attr(SRC_TOKEN);
          }
        }
      }
    }
    return "";
  }
}
