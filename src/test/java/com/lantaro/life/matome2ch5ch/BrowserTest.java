/*
 * Robolectric tests of the in-app browser opened from the first article in the latest list. They
 * check that the page is fetched and loaded as data with the article URL as base, with matching
 * elements removed. They also check the copy, external-browser and return menu items, outside
 * links and blocked hosts in the WebViewClient, and back navigation inside the page before
 * leaving.
 */
package com.lantaro.life.matome2ch5ch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Map;

import android.net.Uri;

/** The in-app browser with the management data's rules, from an article in the list. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    public void close() {
        TestApp.close();
    }

    private static WebView openFirstArticle(MainActivity activity) {
        TestApp.shownList(activity).performItemClick(null, 0, 0);
        TestApp.idle();
        assertEquals(R.id.fragment_webview1, TestApp.destination(activity));
        WebView webView = activity.findViewById(R.id.webView);
        // The page arrives through loadDataWithBaseURL, not loadUrl, so the shadow's record of
        // that call marks the end of loading.
        TestApp.waitUntil(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        return webView;
    }

    @Test
    public void articleLoadsWithoutTheRemovedElementsAndTheMenuActs() {
        MainActivity activity = TestApp.launchInstalled();
        // Counts scroll listeners before opening, so the count after returning shows whether the
        // browser left one attached.
        int windowScrollListeners = scrollListeners(activity);
        WebView webView = openFirstArticle(activity);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(webView).getLastLoadDataWithBaseURL();
        String url = TestApp.serverUrl() + "web/article.html?id=1024";
        assertEquals(url, loaded.baseUrl);
        // The fetched body is kept, but elements containing 広告 are gone from the loaded HTML.
        assertTrue(loaded.data.contains("まとめ記事の本文です。"));
        assertFalse(loaded.data.contains("広告"));
        // The progress view is hidden once loading ends.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.webViewProgress).getVisibility());

        TestApp.clickMenu(activity, R.id.menu_copy_url);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy URL puts the article URL on the clipboard as the first item of the primary clip.
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        TestApp.clickMenu(activity, R.id.menu_open_browser);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Open in browser starts an ACTION_VIEW intent carrying the same URL.
        assertEquals(url, open.getDataString());

        TestApp.clickMenu(activity, R.id.menu_return);
        assertEquals(R.id.fragment_page1, TestApp.destination(activity));
        // An equal count after returning means the scroll listener added for the browser was
        // removed.
        assertEquals(windowScrollListeners, scrollListeners(activity));
    }

    private static int scrollListeners(MainActivity activity) {
        Object listeners = ReflectionHelpers.getField(activity.getWindow().getDecorView().getViewTreeObserver(), "mOnScrollChangedListeners");
        // Reads the observer's private listener list by reflection; a null field means none were
        // ever added, so it counts as 0.
        return listeners == null ? 0 : ReflectionHelpers.callInstanceMethod(listeners, "size");
    }

    @Test
    public void externalUrlsOpenOutsideAndBlockedHostsAreNotLoaded() {
        MainActivity activity = TestApp.launchInstalled();
        WebView webView = openFirstArticle(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // Returning true means the WebView does not load this URL; the app instead starts an
        // outside activity with it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.youtube.com/watch?v=1"));
        TestApp.idle();
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.youtube.com/watch?v=1", outside.getDataString());

        // A non-null response replaces the request, so a blocked host is never fetched.
        assertNotNull(client.shouldInterceptRequest(webView, request("https://ads.blocked.example/banner.js")));
        // Null lets the WebView fetch the resource itself, as for the test server's own image.
        assertNull(client.shouldInterceptRequest(webView, request(TestApp.serverUrl() + "web/thumb.png")));
    }

    @Test
    public void backGoesBackInThePageBeforeLeaving() {
        MainActivity activity = TestApp.launchInstalled();
        WebView webView = openFirstArticle(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.shouldOverrideUrlLoading(webView, TestApp.serverUrl() + "web/article.html?id=1001");
        // The link is fetched and loaded as data too, so its base URL shows the second article
        // arrived.
        TestApp.waitUntil(() -> shadowOf(webView).getLastLoadDataWithBaseURL().baseUrl.endsWith("id=1001"));
        // a real WebView keeps both loaded pages in its history; the shadow records none for loadDataWithBaseURL
        shadowOf(webView).pushEntryToHistory(TestApp.serverUrl() + "web/article.html?id=1024");
        // The entries are pushed oldest first, so one step back is possible.
        shadowOf(webView).pushEntryToHistory(TestApp.serverUrl() + "web/article.html?id=1001");

        TestApp.pressBack(activity);
        TestApp.idle();
        // With history present, the first back press goes back within the page and stays on the
        // browser.
        assertEquals(R.id.fragment_webview1, TestApp.destination(activity));
        TestApp.pressBack(activity);
        TestApp.idle();
        // With no earlier entry left, the second press leaves the browser for the list.
        assertEquals(R.id.fragment_page1, TestApp.destination(activity));
    }

    /**
     * Only the URL varies; the other methods report a plain non-main-frame GET with no headers.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
