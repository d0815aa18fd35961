/*
 * Shows pages in a WebView but loads them through BrowserViewModel. Link clicks are intercepted:
 * links on the external list go to another activity after interruptUrl. Other links record the
 * scroll offset and call loadUrl, which adds URL history and starts the view model's fetch;
 * onLoadFinish then renders the processed HTML. Every subrequest is checked against the view
 * model's block list. When a page with a saved offset starts loading, a helper thread moves it
 * back to that offset. After goBack, BackMonitoringThread opens a 500 ms window: a navigation
 * without a touched link during that window goes back again.
 */
package com.lantaro.life.matome2ch5ch.page.browser.sub;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.page.browser.AbstractCustomWebViewFragment;
import com.lantaro.life.matome2ch5ch.page.browser.BrowserViewModel;
import com.lantaro.life.matome2ch5ch.util.CancelableThread;

import java.util.List;

public class InternalBrowserFragment extends AbstractCustomWebViewFragment {

    /**
     * Non-null only during the 500 ms window after goBack; cleared when it ends, by goForward, or
     * by the next link interception.
     */
    private CancelableThread<Void> mBackMonitoringThread;
    private SearchUrlViewModel mSearchUrlViewModel;

    /**
     * mBaseScale is the first oldScale reported and mNowScale the latest scale; isFlingAble
     * compares the two.
     */
    private float mBaseScale;
    private float mNowScale;

    /**
     * Created lazily for this fragment's scope; onDestroy drops the reference, so a later call
     * fetches it again.
     */
    private SearchUrlViewModel getSearchUrlViewModel() {
        if (mSearchUrlViewModel == null) {
            mSearchUrlViewModel = new ViewModelProvider(this).get(SearchUrlViewModel.class);
        }
        return mSearchUrlViewModel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSearchUrlViewModel = null;
    }

    @Override
    protected WebViewClient getWebViewClient() {
        return new WebViewClient() {

            // One shared empty text/html response with null data, returned for blocked or
            // unfiltered requests so the WebView gets no content for them.
            private final WebResourceResponse mWebResourceResponse = new WebResourceResponse("text/html", null, null);
            // Hit-test extra seen by the previous interception; compared to detect two successive
            // external links.
            private String mPrevExtra;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The hit test describes the element last touched; UNKNOWN_TYPE with an empty
                // extra means the navigation did not start from a touched link.
                final WebView.HitTestResult hitTestResult = view.getHitTestResult();
                int type = hitTestResult.getType();
                String extra = hitTestResult.getExtra();

                // The old value is saved before it is overwritten, because the external-link check
                // compares against it.
                String prevPrevExtra = mPrevExtra;
                mPrevExtra = extra;

                // Any link interception ends the back window. If this navigation was not started
                // by a touch, it is treated as a bounce from the page just returned to, so the
                // fragment goes back again instead of loading it.
                if (mBackMonitoringThread != null) {
                    mBackMonitoringThread.cancel();
                    mBackMonitoringThread = null;
                    if (type == WebView.HitTestResult.UNKNOWN_TYPE && TextUtils.isEmpty(extra)) {
                        goBack();
                        return true;
                    }
                }
                // External calls reset mPrevExtra to null. A match with prevPrevExtra therefore
                // means the previous call loaded a link internally with the same extra, e.g. "X"
                // loaded inside and then "X" again leading outside; in that case the fragment also
                // goes back.
                if (isExternalUrl(url)) {
                    mPrevExtra = null;
                    startWebActivity(interruptUrl(url));
                    if (extra != null) {
                        try {
                            if (extra.equals(prevPrevExtra)) {
                                //2連続で外部リンクの場合
                                goBack();
                            }
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // Saves the current offset before leaving, on API 26 and higher only, so that
                    // going back can restore it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        //現在のスクロール位置を履歴に追加
                        BrowserViewModel viewModel = getViewModel();
                        if (viewModel != null) {
                            viewModel.addScrollPosition(view.getScrollY());
                        }
                    }
                    loadUrl(url);
                }
                // Always returns true, so the WebView never navigates by itself; pages arrive only
                // through loadUrl and onLoadFinish.
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // WebView calls this on a background thread for every subrequest, which is why the
                // block list is synchronized.
                String requestUrl = request.getUrl().toString();
                final BrowserViewModel viewModel = getViewModel();
                // Without a view model every request gets the empty response.
                if (viewModel == null) {
                    return mWebResourceResponse;
                } else {
                    // Rebuilds the rules if goBack or goForward cleared them, then drops any
                    // request whose URL contains a block entry.
                    viewModel.updateBrowserBehaviorIndividualDataIfBlockUrlListIsEmpty(requestUrl);
                    if (viewModel.isBlockUrl(requestUrl)) {
                        //広告と判定されたら通信は発生させない
                        return mWebResourceResponse;
                    } else {
                        return super.shouldInterceptRequest(view, request);
                    }
                }
            }

            // Shared with the scroll-fitting thread. mIsFitting is true while a correction waits
            // on the handler, mFittingCnt counts checks within 30 px, and mRetryCnt counts loop
            // passes that ended in a sleep.
            private int mFittingCnt;
            private int mRetryCnt;
            private boolean mIsFitting;

            @Override
            public void onPageStarted(final WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress bar is shown unless the load was cancelled; onPageFinished hides it
                // under the same condition.
                if (!isLoadCancel()) {
                    showProgressBar();
                }

                final BrowserViewModel viewModel = getViewModel();
                // Restores scrolling only when the scroll history has a slot for the current page.
                if (viewModel != null && viewModel.isExistScrollPositionHistory()) {
                    mIsFitting = false;
                    mFittingCnt = 0;
                    mRetryCnt = 0;
                    // Paired with touchEventConsumeFinish at the end of the thread, which is
                    // reached on every exit from the loop.
                    touchEventConsumeStart();
                    final int historyScrollY = viewModel.getCurrentScrollPosition();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            int scrollY;
                            // Example: target 800 and the page at 0 posts one correction; the next
                            // checks find 800 three times, and the loop exits before the fourth
                            // sleep. If the page keeps drifting, it stops after five sleeps.
                            while (true) {
                                if (mIsFitting) {
                                    // Spins without sleeping or counting while a posted correction
                                    // is still pending.
                                    continue;
                                }
                                scrollY = view.getScrollY();
                                // Offsets closer than 30 px count as fitted, so small rounding
                                // differences do not cause repeated scrolling.
                                if (Math.abs(historyScrollY - scrollY) >= 30) {
                                    mIsFitting = true;
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            view.setScrollY(historyScrollY);
                                            mIsFitting = false;
                                        }
                                    });
                                } else {
                                    mFittingCnt++;
                                }
                                // Checked before sleeping, so the third fitted check ends the loop
                                // at once.
                                if (mFittingCnt >= 3) {
                                    break;
                                }
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                }
                                mRetryCnt++;
                                if (mRetryCnt >= 5) {
                                    break;
                                }
                            }
                            touchEventConsumeFinish();
                        }
                    }).start();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!isLoadCancel()) {
                    dismissProgressBar();
                }
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                // The field starts at 0, so the first callback sets the baseline from oldScale;
                // later callbacks only update mNowScale.
                if (mBaseScale <= 0) {
                    mBaseScale = oldScale;
                }
                mNowScale = newScale;
            }
        };
    }

    @Override
    protected boolean isFlingAble() {
        // Fling works only up to 10% zoom above the baseline, e.g. base 1.0 and now 1.05 allows
        // it, 1.2 does not; before any scale change both are 0 and it is allowed.
        return mNowScale <= mBaseScale * 1.1;
    }

    @Override
    protected void onCreateMenu() {
        // Tied to the view lifecycle, so the menu is present only while the view is RESUMED and is
        // removed without manual cleanup.
        getMainActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
                menuInflater.inflate(R.menu.internal_browser_menu, menu);
            }

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                final int itemId = menuItem.getItemId();
                if (itemId == R.id.menu_open_browser) {
                    startWebActivity(getWebView().getUrl());
                } else if (itemId == R.id.menu_copy_url) {
                    ClipboardManager clipboardManager = (ClipboardManager) getMainActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText(getString(R.string.label_copy_url), getWebView().getUrl());
                    clipboardManager.setPrimaryClip(clipData);
                } else if (itemId == R.id.menu_share) {
                    startShareActivity(getWebView().getUrl(), getWebView().getTitle());
                } else if (itemId == R.id.menu_refresh) {
                    refreshPage();
                } else if (itemId == R.id.menu_return) {
                    backToMain();
                } else {
                    // Unknown ids return false so other menu providers can handle them.
                    return false;
                }
                return true;
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    @Override
    protected void loadUrl(String urlString) {
        // Expects getViewModel to be non-null here, unlike the WebViewClient callbacks, which
        // check it.
        showProgressBar();

        BrowserViewModel viewModel = getViewModel();
        // The URL is pushed before the fetch starts, so request filtering can pick site rules from
        // it while the page loads.
        viewModel.addLoadUrl(urlString);
        viewModel.loadUrl(urlString, getUserAgent(), getMainActivity().getAppManagementData(), getContext());
    }

    @Override
    protected void goBack() {
        // Starts the back window only if none is running, so repeated goBack calls do not extend
        // it. Clearing the block list makes the next request rebuild rules for the page returned
        // to.
        if (mBackMonitoringThread == null) {
            mBackMonitoringThread = new BackMonitoringThread();
            mBackMonitoringThread.start();
        }
        getViewModel().clearBlockUrlList();
        super.goBack();
    }

    @Override
    protected void goForward() {
        // Going forward ends any back window, so a navigation that follows is not taken as a
        // bounce.
        if (mBackMonitoringThread != null) {
            mBackMonitoringThread.cancel();
            mBackMonitoringThread = null;
        }
        getViewModel().clearBlockUrlList();
        super.goForward();
    }

    @Override
    protected void onLoadFinish(String formattedHtml, String extractUrl) {
        // Ignored after cancellation or without a WebView. A null html or url, which LoadThread
        // produces for images or failures, shows an error and leaves the browser.
        if (!isLoadCancel() && getWebView() != null) {
            if (formattedHtml == null || extractUrl == null) {
                Toast.makeText(getContext(), R.string.error_unknown, Toast.LENGTH_SHORT).show();
                backToMain();
            } else {
                // Passes the HTML to SearchUrlViewModel, whose getUrl is consulted later in
                // interruptUrl.
                searchUrls(formattedHtml);
                try {
                    // The page URL is the base, so relative links and resources resolve against
                    // the page. It is also the history URL. Rendering errors are ignored.
                    getWebView().loadDataWithBaseURL(extractUrl, formattedHtml, "text/html", "UTF-8", extractUrl);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    protected void onLoadError(String urlString) {
        // Falls back to a direct WebView load of the URL without the view model's HTML processing;
        // subrequests are still filtered.
        if (!isLoadCancel() && getWebView() != null) {
            showProgressBar();
            getWebView().loadUrl(urlString);
        }
    }

    protected void searchUrls(String html) {
        // Runs only when the activity's browser-behaviour setting for URL search is on.
        if (!getMainActivity().isBrowserBehaviorSearchUrls()) {
            return;
        }
        getSearchUrlViewModel().searchUrls(html);
    }

    //未使用の場合はオーバーライドして常に引数のURLを返す
    protected String interruptUrl(String urlString) {
        // With the setting off, or on any exception, the URL currently held is returned as it
        // stands.
        if (!getMainActivity().isBrowserBehaviorCheckUrl()) {
            return urlString;
        }
        try {
            // Maps the link through SearchUrlViewModel before any host-specific rewriting.
            urlString = getSearchUrlViewModel().getUrl(urlString);
            // For the first host, the query is dropped and path segments are scanned from the end.
            if (urlString.contains("amazon.co.jp")) {
                final String[] amazonUrlParam = urlString.split("\\?");
                final String[] amazonPathElements = amazonUrlParam[0].split("/");
                int length = amazonPathElements.length;
                String asin = null;
                for (int i = length - 1; i >= 0; i--) {
                    asin = amazonPathElements[i];
                    // A segment is taken if it has 10 characters and does not end with "-22", e.g.
                    // "/x/ABCDEFGHIJ/ref" picks "ABCDEFGHIJ".
                    if (asin.length() == 10 && !asin.endsWith("-22")) {
                        break;
                    } else {
                        asin = null;
                    }
                }

                // With no such segment, the mapped URL is returned unchanged.
                if (asin != null) {
                    return "https://www.amazon.co.jp/dp/" + asin + "/?tag=YOUR_AMAZON_TAG-22";
                }
            } else if (urlString.contains("al.dmm.co.jp") || urlString.contains("al.dmm.com")) {
                // For the second host pair, everything from the first "&" on is replaced by fixed
                // parameters, e.g. "h?a=1&b=2" becomes "h?a=1" plus the fixed suffix.
                urlString = urlString.split("&")[0] + "&af_id=YOUR_DMM_AF_ID&ch=link_tool&ch_id=link";
            }
        } catch (Exception e) {
        }
        return urlString;
    }

    private boolean isExternalUrl(String urlString) {
        // A URL is external if any entry of the activity's external list occurs in it; a null URL
        // never is.
        return isTargetUrl(urlString, getMainActivity().getBrowserBehaviorDataExternalUrlList());
    }

    private boolean isTargetUrl(String urlString, List<String> targetList) {
        if (urlString != null) {
            for (String target : targetList) {
                if (urlString.contains(target)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected boolean isJavaScriptEnabled() {
        // JavaScript stays on, because rendered pages keep every script that no block rule
        // removed.
        return true;
    }

    /**
     * Marks a 500 ms window after goBack; shouldOverrideUrlLoading inspects the field during that
     * window.
     */
    private class BackMonitoringThread extends CancelableThread<Void> {

        @Override
        protected Void processAsync() {
            try {
                // An interrupted sleep ends the window early without error.
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void resultAsync(Void result) {
            // Ending the window clears the field, so later navigations are handled normally.
            mBackMonitoringThread = null;
        }
    }
}
