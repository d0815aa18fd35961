/*
 * Keeps browser state that must outlive the fragment: a saved WebView state bundle that is handed
 * out once, back/forward histories of scroll offsets and loaded URLs, and a list of blocked URL
 * substrings. loadUrl cancels any running LoadThread and starts a new one. That thread fetches the
 * page with Jsoup, strips blocked script and iframe tags and configured elements, widens videos,
 * deletes a regex pattern, adds a viewport meta tag and posts the result to LiveData. The block
 * list is read by request filtering and written by the worker thread, so every access synchronizes
 * on the list itself. Rules come from the AppManagementData passed to the latest loadUrl.
 */
package com.lantaro.life.matome2ch5ch.page.browser;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lantaro.life.matome2ch5ch.http.AppManagementData;
import com.lantaro.life.matome2ch5ch.http.BrowserBehaviorData;
import com.lantaro.life.matome2ch5ch.http.BrowserBehaviorIndividualData;
import com.lantaro.life.matome2ch5ch.http.BrowserBehaviorRemoveElementData;
import com.lantaro.life.matome2ch5ch.util.CancelableThread;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class BrowserViewModel extends ViewModel {
    /**
     * Stored by setWebViewState and cleared by the first getWebViewState that follows.
     */
    private Bundle mWebViewState;
    private final ScrollPosHistory mScrollPosHistory = new ScrollPosHistory();
    private final LoadUrlHistory mLoadUrlHistory = new LoadUrlHistory();
    /**
     * Fed with postValue from resultAsync, so observers get the url and the processed html, or a
     * null html when the load failed.
     */
    protected final MutableLiveData<Result> mLoadedHtmlData = new MutableLiveData<>();

    /**
     * Entries are matched as substrings. All reads and writes lock on this list because request
     * filtering and the load thread can use it at the same time.
     */
    private final List<String> mBlockUrlList = new ArrayList<>();
    /**
     * Null until the first loadUrl; until then updateBrowserBehaviorIndividualData returns "" and
     * adds no rules.
     */
    private AppManagementData mAppManagementData;

    /**
     * The load in progress, or null once its resultAsync has run.
     */
    private LoadThread mLoadThread;

    public void setWebViewState(Bundle bundle) {
        mWebViewState = bundle;
    }

    /**
     * Returns the bundle and forgets it, so a saved state is restored at most once and a second
     * call returns null.
     */
    public Bundle getWebViewState() {
        Bundle result = mWebViewState;
        mWebViewState = null;
        return result;
    }

    public void updateScrollPosition(int scrollPos) {
        mScrollPosHistory.update(scrollPos);
    }

    public void addScrollPosition(int scrollPos) {
        mScrollPosHistory.add(scrollPos);
    }

    public boolean isExistScrollPositionHistory() {
        return mScrollPosHistory.isExist();
    }

    public int getCurrentScrollPosition() {
        return mScrollPosHistory.get();
    }

    public void backScrollPosition() {
        mScrollPosHistory.back();
    }

    public void forwardScrollPosition() {
        mScrollPosHistory.forward();
    }

    public void addLoadUrl(String url) {
        mLoadUrlHistory.add(url);
    }

    public boolean isExistLoadUrlHistory() {
        return mLoadUrlHistory.isExist();
    }

    public String getCurrentLoadUrl() {
        return mLoadUrlHistory.get();
    }

    public void backLoadUrl() {
        mLoadUrlHistory.back();
    }

    public void forwardLoadUrl() {
        mLoadUrlHistory.forward();
    }

    public LiveData<Result> getLoadedHtmlData() {
        return mLoadedHtmlData;
    }

    public boolean isBlockUrl(String url) {
        if (url != null) {
            synchronized (mBlockUrlList) {
                for (String blockUrl : mBlockUrlList) {
                    if (url.contains(blockUrl)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * An empty list makes the next intercepted request rebuild it through
     * updateBrowserBehaviorIndividualDataIfBlockUrlListIsEmpty.
     */
    public void clearBlockUrlList() {
        synchronized (mBlockUrlList) {
            mBlockUrlList.clear();
        }
    }

    /**
     * Clears and refills under one lock, so isBlockUrl never sees a half-filled list.
     */
    private void updateBlockUrlList(List<String> blockUrlList) {
        synchronized (mBlockUrlList) {
            mBlockUrlList.clear();
            mBlockUrlList.addAll(blockUrlList);
        }
    }

    /**
     * Rebuilds the block list lazily when it is empty. Site rules are chosen by the current
     * history URL, or by dummyUrl when that history has no valid entry.
     */
    public void updateBrowserBehaviorIndividualDataIfBlockUrlListIsEmpty(String dummyUrl) {
        int urlListSize;
        synchronized (mBlockUrlList) {
            urlListSize = mBlockUrlList.size();
        }
        if (urlListSize < 1) {
            //ブロックリストが空の場合新たにリストを取得する
            List<String> blockUrlList = new ArrayList<>();
            List<BrowserBehaviorRemoveElementData> removeElementDataList = new ArrayList<>();

            // False when no URL was ever added or when forward moved the index past the last
            // entry.
            if (isExistLoadUrlHistory()) {
                updateBrowserBehaviorIndividualData(getCurrentLoadUrl(), blockUrlList, removeElementDataList);
            } else {
                updateBrowserBehaviorIndividualData(dummyUrl, blockUrlList, removeElementDataList);
            }
            // Only the block list is kept; the remove-element rules gathered here matter only when
            // HTML is processed in LoadThread.
            updateBlockUrlList(blockUrlList);
        }
    }

    /**
     * Cancels the previous load first. The rules are stored before the new thread starts, so
     * processAsync reads the data passed in this call.
     */
    public void loadUrl(String urlString, String userAgent, AppManagementData appManagementData, Context context) {
        if (mLoadThread != null) {
            mLoadThread.cancel();
        }
        mAppManagementData = appManagementData;
        mLoadThread = new LoadThread(urlString, userAgent, context);
        mLoadThread.start();
    }

    /**
     * url is always the requested URL; html is null for image URLs or when loading failed.
     */
    public static class Result {
        public String url;
        public String html;
    }

    /**
     * Inner class, so it reads mAppManagementData and writes mLoadedHtmlData, mLoadThread and the
     * block list of the enclosing view model.
     */
    private class LoadThread extends CancelableThread<Result> {

        private final String mUrlString;
        private final String mUserAgent;
        private static final String EMPTY_STRING = "";
        private static final String TAG_SCRIPT_OR_IFRAME = "script,iframe";
        private static final String TAG_VIDEO = "video";
        private static final String ATTR_SRC = "src";
        private static final String ATTR_WIDTH = "width";
        private static final String VALUE_WIDTH = "90%";
        private static final String HEAD_END_TAG = "</head>";
        /**
         * Replacement text for the first "</head>": the meta tag followed by "</head>" again, so
         * the head element stays closed.
         */
        private static final String META_TAG = "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=3,user-scalable=yes\"></head>";

        private static final String MIME_TYPE_GIF = "gif";
        private static final String MIME_TYPE_JPG = "jpg";
        private static final String MIME_TYPE_JPEG = "jpeg";
        private static final String MIME_TYPE_PNG = "png";
        private static final String MIME_TYPE_WEBP = "webp";

        /**
         * Passed to loadHtml and set to null in resultAsync, so the thread stops holding the
         * Context once it has finished.
         */
        private Context mDebugContext;

        public LoadThread(String urlString, String userAgent, Context context) {
            mUrlString = urlString;
            mUserAgent = userAgent;
            mDebugContext = context;
        }

        @Override
        protected BrowserViewModel.Result processAsync() {
            final Result result = new Result();
            result.url = mUrlString;

            try {
                String extension = MimeTypeMap.getFileExtensionFromUrl(mUrlString);
                boolean isMedia = extension.equals(MIME_TYPE_GIF) || extension.equals(MIME_TYPE_JPG) || extension.equals(MIME_TYPE_JPEG) || extension.equals(MIME_TYPE_PNG) || extension.equals(MIME_TYPE_WEBP);
                if (isMedia) {
                    result.html = null;
                } else {
                    result.html = loadHtml(mUrlString, mUserAgent, mDebugContext);
                }
            } catch (Exception e) {
                // Any network, parse or regex failure becomes a null html instead of ending the
                // thread.
                e.printStackTrace();
                result.html = null;
            }

            return result;
        }

        @Override
        protected void resultAsync(BrowserViewModel.Result result) {
            // Clearing mLoadThread after posting keeps a later loadUrl from cancelling a thread
            // that has already finished.
            mLoadedHtmlData.postValue(result);
            mLoadThread = null;
            mDebugContext = null;
        }

        private String loadHtml(String urlString, String userAgent, Context debugContext) throws Exception {
            // doc.location() is the final URL after Jsoup follows redirects, so site rules are
            // matched against the page actually returned.
            final Document doc = Jsoup.connect(urlString).userAgent(userAgent).get();
            List<String> blockUrlList = new ArrayList<>();
            List<BrowserBehaviorRemoveElementData> removeElementDataList = new ArrayList<>();
            // The returned string is a regex, the global version joined by "|" to the site's
            // urlPattern, and is applied to the serialized HTML further down.
            String urlPattern = updateBrowserBehaviorIndividualData(doc.location(), blockUrlList, removeElementDataList);

            //ブロック対象のscriptやiframeの削除
            try {
                // Only tags with a non-empty src are checked, so inline scripts are kept. A tag is
                // removed at most once because the inner loop breaks at the first matching block
                // entry.
                Elements elements = doc.select(TAG_SCRIPT_OR_IFRAME);
                for (Element element : elements) {
                    String src = element.attr(ATTR_SRC);
                    for (String target : blockUrlList) {
                        if (!TextUtils.isEmpty(src) && !TextUtils.isEmpty(target) && src.contains(target)) {
                            element.remove();
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //幅調整
            try {
                // Forces every video to width 90% so it fits the screen width.
                Elements elements = doc.select(TAG_VIDEO);
                for (Element element : elements) {
                    element.attr(ATTR_WIDTH, VALUE_WIDTH);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //要素のremove
            for (BrowserBehaviorRemoveElementData removeElementData : removeElementDataList) {
                // A rule with null or empty indices is skipped. If the first index is -1, every
                // element matching the selector is removed; otherwise each index removes that
                // match, e.g. indices [0,2] remove the first and third.
                if (removeElementData.indices != null && removeElementData.indices.size() >= 1) {
                    try {
                        Elements elements = doc.select(removeElementData.selector);
                        if (removeElementData.indices.get(0) == -1) {
                            for (Element e : elements) {
                                e.remove();
                            }
                        } else {
                            // Indices refer to the selected list, and that list does not shrink as
                            // elements leave the document, so later indices stay valid. Indices
                            // outside the list are ignored.
                            for (Integer index : removeElementData.indices) {
                                try {
                                    elements.get(index).remove();
                                } catch (Exception e) {
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            String html = doc.outerHtml();

            //URLパターンを削除
            if (!TextUtils.isEmpty(urlPattern)) {
                // Deletes every match from the HTML, e.g. pattern "A|B" removes each "A" and each
                // "B". An invalid regex throws, and processAsync then reports a null html. The
                // next step replaces the first "</head>" with META_TAG and leaves the HTML
                // unchanged if there is none.
                html = Pattern.compile(urlPattern).matcher(html).replaceAll(EMPTY_STRING);
            }

            //viewportを追加
            html = html.replaceFirst(HEAD_END_TAG, META_TAG);

            // Reached only after a successful fetch, so request filtering then uses the rules of
            // the page just loaded.
            updateBlockUrlList(blockUrlList);

            return html;
        }
    }

    /**
     * Appends rules to the two caller-owned lists and returns the removal regex. The global rules
     * are always added. Then only the first individual entry whose siteName occurs in currentUrl
     * adds its pattern, blocked URLs and remove rules. Example: version "V" and a matching entry
     * with pattern "P" give "V|P"; with no matching entry the result is "V".
     */
    public String updateBrowserBehaviorIndividualData(String currentUrl, List<String> blockUrlList, List<BrowserBehaviorRemoveElementData> removeElementDataList) {
        if (mAppManagementData == null) {
            return "";
        }
        final BrowserBehaviorData browserBehaviorData = mAppManagementData.browserBehaviorData;
        String result = browserBehaviorData.version;
        // The global blockedHosts and removeElements must be non-null, because they are added
        // without the checks used for per-site lists.
        blockUrlList.addAll(browserBehaviorData.blockedHosts);
        removeElementDataList.addAll(browserBehaviorData.removeElements);

        final List<BrowserBehaviorIndividualData> browserBehaviorIndividualDataList = mAppManagementData.browserBehaviorIndividualList;
        int individualSize = browserBehaviorIndividualDataList.size();
        for (int i = 0; i < individualSize; i++) {
            BrowserBehaviorIndividualData browserBehaviorIndividualData = browserBehaviorIndividualDataList.get(i);
            if (currentUrl.contains(browserBehaviorIndividualData.siteName)) {
                if (!TextUtils.isEmpty(browserBehaviorIndividualData.urlPattern)) {
                    result += "|" + browserBehaviorIndividualData.urlPattern;
                }

                if (browserBehaviorIndividualData.blockedUrls != null && browserBehaviorIndividualData.blockedUrls.size() > 0) {
                    blockUrlList.addAll(browserBehaviorIndividualData.blockedUrls);
                }

                if (browserBehaviorIndividualData.removeElements != null && browserBehaviorIndividualData.removeElements.size() > 0) {
                    removeElementDataList.addAll(browserBehaviorIndividualData.removeElements);
                }
                // Stops at the first match, so when several siteNames fit the URL, only the
                // earliest entry in the list applies.
                break;
            }
        }

        return result;
    }
}
