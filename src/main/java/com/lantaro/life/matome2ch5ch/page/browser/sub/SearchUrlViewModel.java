/*
 * Finds shortened Amazon links in a page's HTML and resolves each one to a destination URL through
 * a server lookup. searchUrls runs the scan on a new background thread; each match's token is sent
 * to a primary endpoint and then to a fallback endpoint. Resolved results go into a synchronized
 * map, which getUrl reads from any thread.
 */
package com.lantaro.life.matome2ch5ch.page.browser.sub;

import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class SearchUrlViewModel extends ViewModel
{
    /**
     * Maps each matched href exactly as it appeared in the HTML to the response body returned for
     * its token; only written from background threads and guarded by this object's monitor.
     */
    private final Map<String, String> mUrlMap;

    public SearchUrlViewModel()
    {
        mUrlMap = new HashMap<>();
    }

    public synchronized String getUrl(String srcUrl)
    {
        // Falls back to the given URL when no resolution has been stored yet, or when both lookups
        // for it failed.
        return mUrlMap.containsKey(srcUrl) ? mUrlMap.get(srcUrl) : srcUrl;
    }

    private synchronized void addUrl(final String srcUrl, final String destUrl)
    {
        mUrlMap.put(srcUrl, destUrl);
    }

    public void searchUrls(final String html)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                _searchUrls1(html);
            }
        }).start();
    }

    private void _searchUrls1(final String html)
    {
        // Matches anchor tags whose href is absolute or protocol-relative and contains amzn.to
        // anywhere in it; group 1 is the href without its quotes.
        Pattern pattern = Pattern.compile("<a\\s+[^>]*?href\\s*=\\s*[\"']?((https?:)?//[^\"'>\\s]*amzn\\.to[^\"'>\\s]*)[\"']?[^>]*?>");
        Matcher m = pattern.matcher(html);
        while (m.find()) {
            String url = m.group(1);
            String ds[] = url.split("/");
            int len = ds.length;
            for (int i = 0; i < len; i++) {
                if ("amzn.to".equals(ds[i])) {
                    // the first non-empty path segment after the host is the token
                    while (++i < len) {
                        String d = ds[i];
                        if (!d.isEmpty()) {
                            _searchUrls1(url, d);
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    private void _searchUrls1(final String srcUrl, final String token)
    {
        try {
            Connection conn = Jsoup.connect("https://app-host.example/approot/files/searchurl1/" + token);
            conn.method(Connection.Method.GET);
            conn.ignoreContentType(true);
            // The whole response body is stored as the destination, so no trimming or validation
            // happens before it reaches the map.
            String html = conn.execute().body();
            addUrl(srcUrl, html);
            return;
        }
        catch (Exception ex) {
        }
        // Reached only if the first request threw; any failure here is also swallowed, leaving the
        // map unchanged.
        try {
            Connection conn = Jsoup.connect("https://app-host.example/approot/searchurl1.php?token=" + token);
            conn.method(Connection.Method.GET);
            conn.ignoreContentType(true);
            String html = conn.execute().body();
            addUrl(srcUrl, html);
        }
        catch (Exception e) {
        }
    }
}
