/*
 * Base fragment for article lists. It registers its view model, cast to AbstractArticleViewModel,
 * with UserActionEventObserver and adds a refresh menu when swipe refresh is enabled. A tap opens
 * the article: siteId -1 goes to an external browser, anything else goes to the in-app browser
 * after recording history and pinging the access API. A long press offers bookmark, share or
 * hide-site. Bookmark and hide changes are written to the Room database on MainActivity's queue
 * thread, then passed to UserActionEventObserver so that registered view models can update their
 * rows.
 */
package com.lantaro.life.matome2ch5ch.page.list.article;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;

import com.lantaro.life.matome2ch5ch.MainActivity;
import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.UserActionEventObserver;
import com.lantaro.life.matome2ch5ch.data.AppDatabase;
import com.lantaro.life.matome2ch5ch.data.AppDatabaseEntityParser;
import com.lantaro.life.matome2ch5ch.data.AppDatabaseHolder;
import com.lantaro.life.matome2ch5ch.data.BookmarkArticleDao;
import com.lantaro.life.matome2ch5ch.data.HiddenPresetSiteDao;
import com.lantaro.life.matome2ch5ch.data.MyPreferences;
import com.lantaro.life.matome2ch5ch.dialog.DisposableAlertDialogFragment;
import com.lantaro.life.matome2ch5ch.http.ArticleData;
import com.lantaro.life.matome2ch5ch.http.RequestApiHolder;
import com.lantaro.life.matome2ch5ch.http.SiteData;
import com.lantaro.life.matome2ch5ch.page.list.AbstractRefreshableListviewFragment;
import com.lantaro.life.matome2ch5ch.util.MyDateUtils;

import java.text.SimpleDateFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class AbstractArticleFragment extends AbstractRefreshableListviewFragment<ArticleData> {

    //no-opコールバック
    private Callback<Void> mEmptyCallback = new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The cast requires every subclass's view model to extend AbstractArticleViewModel, or a
        // ClassCastException is thrown here; registration runs each time the view is created.
        UserActionEventObserver.getInstance().addListener((AbstractArticleViewModel)mViewModel);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (isSwipeRefreshable()) {
            //OptionMenuを追加
            getMainActivity().addMenuProvider(new MenuProvider() {
                @Override
                public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                    menuInflater.inflate(R.menu.fragment_refreshable_menu, menu);
                }

                @Override
                public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                    if (menuItem.getItemId() == R.id.menu_refresh) {
                        refreshPage();
                        return true;
                    }

                    // Returning false leaves other menu items to other providers, while true at
                    // the refresh branch consumes the event.
                    return false;
                }
            }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        }
    }

    @Override
    public void onHeaderItemClick() {

    }

    @Override
    public void onFooterItemClick() {

    }

    //記事をクリックした時はのWebViewで開く
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MainActivity mainActivity = getMainActivity();
        // Taps that arrive while the activity is paused are dropped, so nothing is recorded or
        // opened.
        if (mainActivity.isPause()) {
            return;
        }

        final ArticleData data = getAdapter().getItem(position);
        final int siteOrderId = data.siteId;
        final String articleUrl = data.url;

        //siteIdが-1の記事はブラウザで開く
        if (siteOrderId == -1) {
            // Any exception from parsing or launching, for example when no app can handle the URL,
            // shows a generic error toast; these articles return early, so no history is saved and
            // no access notification is sent.
            try {
                // ユーザーの選択内容(url‚)を使ってブラウザ画面をキック
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(articleUrl));
                startActivity(i);
            }
            catch (Exception e) {
                Toast.makeText(getActivity(), R.string.error_unknown, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        //視聴履歴を更新
        MyPreferences sharedPref = MyPreferences.getInstance();
        if (sharedPref.getEnableSaveViewHistory()) {
            // The flag is set on the shared in-memory object at once, so the row can show as read
            // before the background insert finishes.
            data.isAlreadyRead = true;
            // Room queries are kept off the main thread, so the insert runs on a fresh thread, and
            // listeners are notified only after the row is written.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    AppDatabase db = AppDatabaseHolder.getAppDatabase();
                    SimpleDateFormat format = MyDateUtils.getCommonSimpleDateFormat();
                    db.historyArticleDao().insert(AppDatabaseEntityParser.dataToHistoryArticle(data, format));
                    UserActionEventObserver.getInstance().updateAlreadyRead(data);
                }
            });
            t.start();
        }

        //閲覧を管理者に通知
        if (!data.isAddedSite()) {
            // Sent only for articles that are not from user-added sites, with siteId as the
            // parameter; the reply is discarded by mEmptyCallback.
            Call<Void> call = RequestApiHolder.getInstance().getApiMaster().notifyAccess(siteOrderId);
            call.enqueue(this.mEmptyCallback);
        }

        //WebViewを開く
        mainActivity.openUrlInAppBrowser(data.url, getWebViewId());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        MainActivity mainActivity = getMainActivity();

        //長押し選択されたデータを取得
        final ArticleData data = getAdapter().getItem(position);

        //長押しダイアログを表示
        CharSequence[] actionItems = {mainActivity.getText(data.isBookmark ? R.string.label_delete_bookmark_this : R.string.label_bookmark_this), mainActivity.getText(R.string.label_share_do), mainActivity.getText(R.string.label_hide_site_this)};
        // The clicked index matches the order of actionItems: 0 is bookmark, whose label flips to
        // delete when isBookmark is already true, 1 is share and 2 is hide site.
        new DisposableAlertDialogFragment(requireContext(), true)
                .setTitle(R.string.label_action_article_this)
                .setItems(actionItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int indexItem) {
                        if (indexItem == 0) {
                            onArticleBookmark(data);
                        } else if (indexItem == 1) {
                            onArticleShare(data);
                        } else if (indexItem == 2) {
                            // Only the fields that onSiteHide and the DAO conversion read are
                            // filled; isHidden true makes onSiteHide take the insert branch.
                            SiteData site = new SiteData();
                            site.sortOrder = data.siteOrder;
                            site.siteName = data.siteTitle;
                            site.isHidden = true;
                            onSiteHide(site);
                        }
                    }
                })
                .show(getChildFragmentManager(), "DisposableAlertDialogFragment");
        return true;
    }

    /**
     * 記事をブックマークにする
     * @param data
     */
    protected void onArticleBookmark(final ArticleData data) {
        // The flag is toggled before persisting, so an unbookmarked article (false) becomes true
        // and is inserted, while a bookmarked one becomes false and is deleted by url.
        data.isBookmark = !data.isBookmark;
        this.onChangedBookmarkState(data);
    }

    /**
     * 記事を共有する
     * @param data
     */
    protected void onArticleShare(final ArticleData data) {
        MainActivity mainActivity = getMainActivity();
        mainActivity.startShareActivity(data.url, data.title);
    }

    /**
     * サイトを非表示にする
     * @param data
     */
    protected void onSiteHide(final SiteData data) {
        MainActivity mainActivity = getMainActivity();
        // The database write runs on MainActivity's queue thread rather than the UI thread.
        mainActivity.postToQueueThread(new Runnable() {
            @Override
            public void run() {
                AppDatabase db = AppDatabaseHolder.getAppDatabase();
                HiddenPresetSiteDao dao = db.hiddenPresetSiteDao();
                // isHidden picks the operation: true inserts a hidden-site row, false deletes the
                // row keyed by sortOrder.
                if (data.isHidden) {
                    dao.insert(AppDatabaseEntityParser.dataToHiddenPresetSite(data));
                } else {
                    dao.delete(data.sortOrder);
                }
                // Listeners hear of the change only after the database write, so a reloading view
                // model such as the network one sees the new hidden-site row when it filters.
                UserActionEventObserver.getInstance().updateHiddenSite(data);
            }
        });
    }

    @Override
    public void onChangedBookmarkState(final ArticleData data) {
        MainActivity mainActivity = getMainActivity();
        // Shares the queue thread with onSiteHide, so bookmark and hide writes posted from this
        // fragment run on that thread instead of the UI thread.
        mainActivity.postToQueueThread(new Runnable() {
            @Override
            public void run() {
                AppDatabase db = AppDatabaseHolder.getAppDatabase();
                SimpleDateFormat format = MyDateUtils.getCommonSimpleDateFormat();
                BookmarkArticleDao dao = db.bookmarkArticleDao();
                // The current isBookmark value decides the write: true inserts a bookmark row
                // built with the shared date format, false deletes by url.
                if (data.isBookmark) {
                    dao.insert(AppDatabaseEntityParser.dataToBookmarkArticle(data, format));
                } else {
                    dao.delete(data.url);
                }
                // Sent after the write so each registered view model copies the new isBookmark
                // onto its matching row.
                UserActionEventObserver.getInstance().updateChangedBookmarkState(data);
            }
        });
    }

    /**
     * Default in-app browser target; subclasses override this to open articles in a different web
     * view.
     */
    protected int getWebViewId() {
        return R.id.fragment_webview1;
    }
}
