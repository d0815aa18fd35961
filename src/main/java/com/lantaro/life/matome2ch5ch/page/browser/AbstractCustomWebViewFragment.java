/*
 * Hosts a WebView page inside the main activity and leaves loading, menus and result handling to
 * subclasses through abstract hooks. onCreateView applies preference-driven text zoom, zoom
 * controls, JavaScript and a mobile user agent, wires long-press, pull-to-refresh and gesture
 * listeners, and restores WebView state kept in BrowserViewModel. Load results arrive through the
 * view model's observed data and go to onLoadFinish or onLoadError. Back, forward and fling
 * navigation keep the view model's scroll and URL records in step with WebView history, and going
 * back from the first page pops the fragment. Long-pressing an image picks a save location, then
 * downloads the image on a worker thread; mIsLoadCancel, set on leaving, stops that pending work
 * and its toasts.
 */
package com.lantaro.life.matome2ch5ch.page.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.lantaro.life.matome2ch5ch.MainActivity;
import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.data.MyPreferences;
import com.lantaro.life.matome2ch5ch.databinding.FragmentWebview1Binding;
import com.lantaro.life.matome2ch5ch.dialog.DisposableAlertDialogFragment;
import com.lantaro.life.matome2ch5ch.listener.MyGestureListener;
import com.lantaro.life.matome2ch5ch.page.AbstractMainFragment;
import com.lantaro.life.matome2ch5ch.widget.MyWebView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class AbstractCustomWebViewFragment extends AbstractMainFragment
        implements MainActivity.OnUserActionEventListener, MyGestureListener.OnGestureDetailListener, ActivityResultCallback<ActivityResult> {
    /**
     * Argument key for the URL loaded when no saved WebView state exists; onCreate reads it, so
     * the arguments must carry it.
     */
    public static final String BUNDLE_KEY_FIRST_URL = "bundle_key_first_url";
    /**
     * Holds the image URL across the document-picker round trip, because the picker result only
     * returns the destination URI.
     */
    private static final String BUNDLE_KEY_SAVE_DOCUMENT_URL = "bundle_key_save_document_url";

    /**
     * The no-argument constructor binds to the looper of the constructing thread; the download
     * thread posts its toast through it.
     */
    protected final Handler mHandler = new Handler();

    private FragmentWebview1Binding mBinding;
    private BrowserViewModel mViewModel;

    /**
     * Set only by backToMain; once true, the picker callback, the download thread and its posted
     * toast all return early.
     */
    private boolean mIsLoadCancel;

    private String mFirstUrl;
    private String mUserAgent;
    private String mTmpSelectedText;
    private ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener;

    /**
     * Number of upcoming load events to ignore after WebView state is restored; see onCreateView.
     */
    private int mLoadSkipCnt;

    protected boolean isLoadCancel() {
        return mIsLoadCancel;
    }

    protected BrowserViewModel getViewModel() {
        return mViewModel;
    }

    protected WebView getWebView() {
        return mBinding.webView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Marks the activity as consuming touches until the first load result arrives, the page is
        // left or the fragment is destroyed.
        touchEventConsumeStart();

        // getArguments() must be non-null here; a fragment built without arguments fails at this
        // call.
        mFirstUrl = getArguments().getString(BUNDLE_KEY_FIRST_URL);

        // The view model is scoped to this fragment, so its saved WebView state and history
        // survive recreation of the view.
        mViewModel = new ViewModelProvider(this).get(BrowserViewModel.class);
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mBinding = FragmentWebview1Binding.inflate(inflater, container, false);

        SwipeRefreshLayout swipeRefreshLayout = mBinding.swipeRefreshLayout;

        MyWebView webView = mBinding.webView;

        WebSettings webSettings = webView.getSettings();

        //文字サイズの初期化
        float magnification = (float) (100 + (MyPreferences.getInstance().getFontSizeBrowserView() * 10)) / 100;
        if (magnification != 1) {
            webSettings.setTextZoom(Math.round(webSettings.getTextZoom() * magnification));
        }

        //ズーム表示ボタンの表示
        if (MyPreferences.getInstance().getEnableShowZoomButton()) {
            //設定オン
            webSettings.setDisplayZoomControls(true);
        } else {
            //設定オフ
            webSettings.setDisplayZoomControls(false);
        }
        // Built-in zoom stays on either way; the preference only chooses whether the on-screen
        // buttons appear.
        webSettings.setBuiltInZoomControls(true);

        //JavaScriptを有効にするかどうか
        webSettings.setJavaScriptEnabled(isJavaScriptEnabled());

        // The WebView default is passed through the cached helper so that every later
        // getUserAgent() call returns the same mobile string.
        String userAgent = webSettings.getUserAgentString();
        userAgent = getUserAgent(userAgent);
        webSettings.setUserAgentString(userAgent);

        webView.setWebViewClient(getWebViewClient());

        //ジェスチャリスナーのセット
        webView.setOnGestureDetailListener(this);

        //イメージ・リンクの長押しフック
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The listener is attached only to the WebView, so this check only guards against
                // reuse on another view.
                if (v instanceof WebView == false) {
                    return false;
                }
                final WebView.HitTestResult result = ((WebView) v).getHitTestResult();

                // Returning true consumes the press so the WebView's default long-press handling
                // does not also run; every other hit type falls through to false.
                switch (result.getType()) {
                    case WebView.HitTestResult.IMAGE_TYPE:
                    case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                        downloadImg(result.getExtra());
                        return true;

                    case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                        // Image links are caught by the case above, so only plain links without an
                        // image open in an external app.
                        startWebActivity(result.getExtra());
                        return true;

                    case WebView.HitTestResult.PHONE_TYPE:
                    case WebView.HitTestResult.GEO_TYPE:
                    case WebView.HitTestResult.EMAIL_TYPE:
                    case WebView.HitTestResult.ANCHOR_TYPE:
                    case WebView.HitTestResult.EDIT_TEXT_TYPE:
                    case WebView.HitTestResult.UNKNOWN_TYPE:
                    default:
                        break;
                }

                return false;
            }
        });

        //リフレッシュイベント時の処理
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPage();
            }
        });

        // Once the view is attached, the listener sits on the window's observer, so onDestroy
        // removes it from there.
        swipeRefreshLayout.getViewTreeObserver().addOnScrollChangedListener(mOnScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Pull-to-refresh is allowed only at scroll offset 0, so a downward drag further
                // down the page scrolls instead of reloading.
                if (webView.getScrollY() == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });

        // Subclass menu setup runs before any saved state is restored or a load starts.
        onCreateMenu();

        Bundle state = mViewModel.getWebViewState();
        if (state != null) {
            // Two events are skipped after a restore: the loadUrl call in onViewCreated and the
            // first result this observer receives, so the restored page is not reloaded or
            // processed again.
            mLoadSkipCnt = 2;
            webView.restoreState(state);
        }

        getViewModel().getLoadedHtmlData().observe(getViewLifecycleOwner(), result -> {

            // The progress view and touch blocking are cleared for every result, including skipped
            // ones.
            touchEventConsumeFinish();

            mBinding.webViewProgress.setVisibility(View.GONE);

            if (mLoadSkipCnt > 0) {
                mLoadSkipCnt--;
                return;
            }

            // A null html marks a failed load, which goes to the error hook with the URL that was
            // attempted.
            if (result.html != null) {
                onLoadFinish(result.html, result.url);
            } else {
                onLoadError(result.url);
            }
        });

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getMainActivity().noticeCompleteShowListView();

        // Consumes one of the two skips set when state was restored in onCreateView.
        if (mLoadSkipCnt > 0) {
            //既にロード済みの場合、読み込みを行わない
            mLoadSkipCnt--;
            return;
        }

        loadUrl(getFirstUrl());
    }

    @Override
    public void onResume() {
        super.onResume();

        mBinding.webView.onResume();

        // The activity's listener field points at this fragment only between onResume and onPause.
        getMainActivity().mOnUserActionEventListener = this;
    }

    @Override
    public void onPause() {
        super.onPause();

        mBinding.webView.onPause();
        getMainActivity().mOnUserActionEventListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A null binding means no view was ever created, so there is nothing below to release.
        if (mBinding == null) {
            return;
        }

        dismissProgressBar();

        touchEventConsumeFinish();

        // dismissProgressBar and the WebView calls need the binding, so it is nulled only after
        // them.
        requireActivity().getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(mOnScrollChangedListener);
        mBinding.webView.destroy();

        mBinding = null;
        mViewModel = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Either may already be null once onDestroy has run.
        if (mBinding == null || mViewModel == null) {
            return;
        }

        // The WebView state is stored in the view model, not in outState, so it lasts only as long
        // as the view model does; any failure while saving is ignored.
        try {
            Bundle bundle = new Bundle();
            mBinding.webView.saveState(bundle);
            mViewModel.setWebViewState(bundle);
        } catch (Exception ignored) {
        }
    }

    /**
     * Called once per view creation, before state is restored.
     */
    protected abstract void onCreateMenu();

    /**
     * Called once per view creation; its client is installed on the new WebView.
     */
    protected abstract WebViewClient getWebViewClient();

    /**
     * Called from onViewCreated with getFirstUrl() unless a restored state made the load
     * unnecessary.
     */
    protected abstract void loadUrl(String url);

    /**
     * Receives results whose html is non-null from the view model's observer, after skipped events
     * are discarded.
     */
    protected abstract void onLoadFinish(String html, String url);

    //通信エラー時の処理
    protected abstract void onLoadError(String failUrl);

    /**
     * Read once per view creation while the WebView settings are applied.
     */
    protected abstract boolean isJavaScriptEnabled();

    /**
     * The first call fixes the cached value and later arguments are ignored; a default agent
     * lacking "Mobile" gets " Mobile" appended, and one already containing it is kept unchanged.
     */
    private String getUserAgent(String nowUserAgent) {

        if (mUserAgent == null) {
            mUserAgent = nowUserAgent;
            if (nowUserAgent.contains("Mobile") == false) {
                mUserAgent += " Mobile";
            }
        }

        return mUserAgent;
    }

    /**
     * Before the view exists this returns a fixed mobile agent string without caching it, so a
     * later call with a view still computes the real one.
     */
    protected String getUserAgent() {

        if (mUserAgent == null) {
            if (mBinding == null) {
                return "Mozilla/5.0 (Linux; Android 13; Pixel 4a (5G) Build/TQ2A.230405.003; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/112.0.5615.135 Mobile Safari/537.36";
            }
            mUserAgent = getUserAgent(mBinding.webView.getSettings().getUserAgentString());
        }

        return mUserAgent;
    }

    @Override
    public boolean onFlingToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        MyPreferences pref = MyPreferences.getInstance();
        // With the switch preference on, a fling to the right goes forward; otherwise it goes
        // back. Returning false leaves the event unconsumed.
        if (pref.getEnableFlingHorizonWhenWeb() && isFlingAble()) {

            if (pref.getEnableFlingHorizonSwitchWhenWeb()) {
                goForward();
            } else {
                goBack();
            }
        }
        return false;
    }

    @Override
    public boolean onFlingToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        MyPreferences pref = MyPreferences.getInstance();
        // Mirror of onFlingToRight: with the switch preference on, a fling to the left goes back.
        if (pref.getEnableFlingHorizonWhenWeb() && isFlingAble()) {

            if (pref.getEnableFlingHorizonSwitchWhenWeb()) {
                goBack();
            } else {
                goForward();
            }
        }
        return false;
    }

    @Override
    public boolean onFlingToTop(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingToBottom(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * The current offset is recorded before reloading so the view model holds it for the reloaded
     * page.
     */
    protected void refreshPage() {
        mViewModel.updateScrollPosition(mBinding.webView.getScrollY());
        mBinding.webView.reload();
    }

    protected void showProgressBar() {
    }

    /**
     * Only the pull-to-refresh spinner is stopped, and only when it is running.
     */
    protected void dismissProgressBar() {
        SwipeRefreshLayout swipeRefreshLayout = mBinding.swipeRefreshLayout;
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    protected void goBack() {
        WebView webView = mBinding.webView;
        // The offset is saved first, then the view model's scroll and URL entries step back, all
        // before webView.goBack starts the navigation; with no history left the fragment is popped
        // instead.
        if (webView.canGoBack()) {
            mViewModel.updateScrollPosition(webView.getScrollY());
            mViewModel.backScrollPosition();
            mViewModel.backLoadUrl();
            webView.goBack();
        } else {
            backToMain();
        }
    }

    protected void goForward() {
        WebView webView = mBinding.webView;
        // Same order as goBack; with no forward history nothing happens.
        if (webView.canGoForward()) {
            mViewModel.updateScrollPosition(webView.getScrollY());
            mViewModel.forwardScrollPosition();
            mViewModel.forwardLoadUrl();
            webView.goForward();
        }
    }

    //MainFragmentに戻る処理
    protected void backToMain() {
        // Setting the flag before popping lets pending download callbacks see the fragment is
        // being left.
        mIsLoadCancel = true;
        touchEventConsumeFinish();

        MainActivity mainActivity = getMainActivity();
        mainActivity.fragmentPopBackStack();
    }

    protected abstract boolean isFlingAble();

    protected String getFirstUrl() {
        return mFirstUrl;
    }

    /**
     * Opens the URL in another app; when none can handle it a confirmation dialog reports the
     * error.
     */
    protected void startWebActivity(@NonNull String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            new DisposableAlertDialogFragment(getContext(), true).setTitle(R.string.label_confirm)
                    .setMessage(R.string.error_not_found_browser_app)
                    .setPositiveButton(R.string.label_ok, null)
                    .show(getChildFragmentManager(), "DisposableAlertDialogFragment");
        }
    }

    /**
     * The share text is built from a string resource with title and URL as its arguments, and the
     * chooser lists every app that accepts plain text.
     */
    protected void startShareActivity(String url, String title) {

        String text = getString(R.string.share_text_format, title, url);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);

        try {
            startActivity(Intent.createChooser(intent, getString(R.string.label_share_do)));
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(getActivity(), R.string.error_not_found_app, Toast.LENGTH_SHORT).show();
        }
    }

    protected void downloadImg(final @NonNull String urlStr) {

        // With the confirmation preference on, the save starts only from the dialog's OK button;
        // otherwise it starts at once.
        if (MyPreferences.getInstance().getEnableShowDownloadDialog()) {
            new DisposableAlertDialogFragment(getContext()).setTitle(R.string.label_img_download_title)
                    .setMessage(R.string.desc_img_download)
                    .setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            _downloadImg(urlStr);
                        }
                    })
                    .setNegativeButton(R.string.label_cancel, null)
                    .show(getChildFragmentManager(), "DisposableAlertDialogFragment");
        } else {
            _downloadImg(urlStr);
        }
    }

    /**
     * Parses the URL first so a malformed one shows error " 1" before any picker appears; the
     * numeric suffixes on error_unknown tell the failing step apart.
     */
    private void _downloadImg(final @NonNull String urlStr) {
        try {

            URL url = new URL(urlStr);

            Bundle bundle = getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            // Fragment arguments are kept by the framework across recreation, so the URL is still
            // there when the picker result returns.
            bundle.putSerializable(BUNDLE_KEY_SAVE_DOCUMENT_URL, url);
            setArguments(bundle);

            Date date = new Date();
            // The suggested name is the current date and time followed by a dot and the URL's
            // extension, so an image at "/img/a.png" gets a name ending in ".png".
            String createStr = new SimpleDateFormat("yyyyMMdd_kkmmss.").format(date);
            String saveFileName = createStr + getExtFromURL(url);

            Intent createIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            createIntent.setType("image/*");
            createIntent.putExtra(Intent.EXTRA_TITLE, saveFileName);

            mActivityResultLauncher.launch(createIntent);

        } catch (MalformedURLException e) {
            Toast.makeText(getContext(), getString(R.string.error_unknown) + " 1", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registered at field initialization, during construction, because registerForActivityResult
     * must be called before the fragment is created.
     */
    private final ActivityResultLauncher<Intent> mActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this);

    @Override
    public void onActivityResult(ActivityResult result) {

        if (isLoadCancel()) {
            return;
        }

        // A cancelled picker leaves the stored URL in the arguments; the next download overwrites
        // it.
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }

        Bundle bundle = getArguments();
        if (bundle == null) {
            Toast.makeText(getContext(), getString(R.string.error_unknown) + " 3", Toast.LENGTH_SHORT).show();
            return;
        }

        final URL url = (URL) bundle.getSerializable(BUNDLE_KEY_SAVE_DOCUMENT_URL);
        // The URL is removed once read so a later result cannot reuse it.
        bundle.remove(BUNDLE_KEY_SAVE_DOCUMENT_URL);

        if (url == null) {
            Toast.makeText(getContext(), getString(R.string.error_unknown) + " 4", Toast.LENGTH_SHORT).show();
            return;
        }

        //DocumentUri取得
        final Uri uri = result.getData().getData();

        // The network and storage work runs off the main thread; the outcome is sent back through
        // mHandler.
        Thread performTask = new Thread(new Runnable() {
            public void run() {

                if (isLoadCancel()) {
                    return;
                }

                // Stays error_unknown if an exception other than an IOException is thrown.
                int message = R.string.error_unknown;

                try {
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setAllowUserInteraction(false);
                    connection.setInstanceFollowRedirects(true);
                    connection.setRequestMethod("GET");
                    connection.connect();
                    // Any status other than 200 becomes an IOException and therefore the
                    // image-download error message.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                        throw new IOException("Http ResponseCode is not OK.");

                    // Both streams are closed by try-with-resources and the connection is
                    // disconnected in finally, whether or not copying succeeds.
                    try (DataInputStream input = new DataInputStream(connection.getInputStream());
                         DataOutputStream output = new DataOutputStream(getContext().getContentResolver().openOutputStream(uri))) {
                        byte[] buf = new byte[4096];
                        // Copies in 4096-byte chunks until read returns -1 at end of stream.
                        for (int len; -1 != (len = input.read(buf)); ) {
                            output.write(buf, 0, len);
                        }
                    } finally {
                        connection.disconnect();
                    }

                    message = R.string.message_img_download;
                } catch (FileNotFoundException e) {
                    message = R.string.error_storage_access;
                } catch (IOException e) {
                    message = R.string.error_img_download;
                } catch (Exception ignored) {
                }

                final int finalMessage = message;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // The fragment may have been left or detached while downloading, so both
                        // the cancel flag and the context are checked again on the main thread.
                        if (isLoadCancel()) {
                            return;
                        }

                        if (getContext() != null) {
                            Toast.makeText(getContext(), finalMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        performTask.start();
    }

    /**
     * Takes the text after the last dot of the path, for example "/a/b.png" splits into "/a/b" and
     * "png" and returns "png".
     */
    private String getExtFromURL(@NonNull URL url) {
        //最後の「.」以降をクエリ文字列を除いて拡張子とする
        String file = url.getPath();
        // url.getPath() leaves out the query, so "/img/a.jpg?v=1.2" gives "/img/a.jpg" and "jpg".
        String[] paths = file.split("\\.");
        String ext = paths[paths.length - 1];
        int sep = ext.indexOf("?");
        if (-1 < sep) {
            ext = ext.substring(0, sep);
        }

        return ext;
    }

    /**
     * Both consume helpers skip the update when no main activity is available.
     */
    protected void touchEventConsumeStart() {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.mIsConsumeTouchEvent = true;
        }
    }

    protected void touchEventConsumeFinish() {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.mIsConsumeTouchEvent = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed on key down so onKeyUp alone performs the navigation.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        //ボリュームキーでのスクロール設定がオンの場合
        if (MyPreferences.getInstance().getEnableVolKeyWhenWeb()) {

            MyWebView webView = mBinding.webView;
            final int pressedKey = event.getKeyCode();

            // Volume up and down page the WebView without jumping to the top or bottom; other keys
            // are not consumed.
            if (pressedKey == KeyEvent.KEYCODE_VOLUME_UP) {
                webView.pageUp(false);
                return true;
            } else if (pressedKey == KeyEvent.KEYCODE_VOLUME_DOWN) {
                webView.pageDown(false);
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // goBack either steps back in WebView history or, with none left, returns to the main
            // fragment.
            goBack();
            return true;
        }

        return false;
    }

    //テキスト選択時に表示されるメニュー編集
    @Override
    public void onActionModeStarted(ActionMode mode) {

        if (mBinding == null) {
            return;
        }

        // Runs only on API levels above Q; the loop returns early if the web-search item is
        // already in the menu, so it is not added twice.
        if (Build.VERSION_CODES.Q < Build.VERSION.SDK_INT) {
            Menu menu = mode.getMenu();

            final String LABEL_WEB_SEARCH = getResources().getString(R.string.label_web_search);
            for (int i = 0; i < menu.size(); i++) {
                String title = menu.getItem(i).getTitle().toString();
                if (LABEL_WEB_SEARCH.equals(title)) {
                    return;
                }
            }

            menu.add(LABEL_WEB_SEARCH)
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            // The selection arrives asynchronously; if the callback has not stored
                            // it yet, no search starts but the action mode still closes.
                            if (mTmpSelectedText != null) {
                                // evaluateJavascript returns the selection as a JSON string
                                // literal, so it is read as JSON: "a\nb" in quotes becomes a, a
                                // line break and b.
                                final String selectedText = new Gson().fromJson(mTmpSelectedText, String.class);

                                // Cleared after use so a later menu cannot search stale text.
                                mTmpSelectedText = null;

                                Intent searchIntent = new Intent(Intent.ACTION_WEB_SEARCH);
                                searchIntent.putExtra(SearchManager.QUERY, selectedText);
                                try {
                                    startActivity(searchIntent);
                                } catch (ActivityNotFoundException e) {
                                    new DisposableAlertDialogFragment(getContext(), true)
                                            .setTitle(R.string.label_confirm)
                                            .setMessage(R.string.error_not_found_browser_app)
                                            .setPositiveButton(R.string.label_ok, null)
                                            .show(getChildFragmentManager(), "DisposableAlertDialogFragment");
                                }
                            }

                            mode.finish();
                            return true;
                        }
                    });

            // The selection is read when the menu opens and stored for the click handler.
            mBinding.webView.evaluateJavascript("(function(){return window.getSelection().toString()})()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    mTmpSelectedText = s;
                }
            });

            // Asks the action mode to recompute its position after the menu change.
            mode.invalidateContentRect();
        }
    }
}
