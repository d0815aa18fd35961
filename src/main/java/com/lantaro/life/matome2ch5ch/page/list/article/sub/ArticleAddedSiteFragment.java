/*
 * Shows the article list gathered from the added sites. It uses the view model held by
 * MainActivity and an adapter bound to the article item layout. When the list arrives empty, it
 * asks the view model whether any RSS-enabled site exists, and shows either a load-error prompt or
 * the add-site empty text. A long press opens a four-item dialog: bookmark, share, stop the site's
 * RSS, or delete the site. The last two write to the database on a worker thread, block until it
 * finishes, toast, and then pass the site URL to UserActionEventObserver.deleteAddSites.
 */
package com.lantaro.life.matome2ch5ch.page.list.article.sub;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.lantaro.life.matome2ch5ch.MainActivity;
import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.UserActionEventObserver;
import com.lantaro.life.matome2ch5ch.data.AddedSite;
import com.lantaro.life.matome2ch5ch.data.AddedSiteDao;
import com.lantaro.life.matome2ch5ch.data.AppDatabase;
import com.lantaro.life.matome2ch5ch.data.AppDatabaseHolder;
import com.lantaro.life.matome2ch5ch.dialog.DisposableAlertDialogFragment;
import com.lantaro.life.matome2ch5ch.http.ArticleData;
import com.lantaro.life.matome2ch5ch.page.list.AbstractRefreshableListviewViewModel;
import com.lantaro.life.matome2ch5ch.page.list.article.AbstractArticleFragment;
import com.lantaro.life.matome2ch5ch.widget.ArticleDataListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 追加サイト 記事リスト
 */
public class ArticleAddedSiteFragment extends AbstractArticleFragment {

    public static ArticleAddedSiteFragment newInstance() {
        return new ArticleAddedSiteFragment();
    }

    @Override
    protected AbstractRefreshableListviewViewModel<ArticleData> getViewModel() {
        // Taken from MainActivity, unlike the bookmark page, which builds its own through
        // ViewModelProvider scoped to the fragment.
        return getMainActivity().getArticleAddedSiteViewModel();
    }

    @Override
    protected ArrayAdapter<ArticleData> newListAdapter() {
        return new ArticleDataListAdapter(getContext(), R.layout.layout_listitem_article, this);
    }

    @Override
    public void onChanged(List<ArticleData> articleDataList) {
        // The base class handles the new list first; the empty-state text below is then set on top
        // of it.
        super.onChanged(articleDataList);

        // Null and size 0 both count as empty. isAddedSiteExist is set only by a load that missed
        // the cache. An empty list while sites exist is therefore treated as a failed load with a
        // retry prompt; with no sites, the add-site empty description is shown instead.
        if (articleDataList == null || articleDataList.size() < 1) {
            // 記事が無い場合
            if (((ArticleAddedSiteViewModel) mViewModel).isAddedSiteExist()) {
                showLoadErrorTextAndButton();
            } else {
                setListEmptyText(getResources().getString(R.string.desc_article_add_site_empty));
            }
        } else {
            // 記事あり場合
            setListEmptyText(null);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final MainActivity mainActivity = getMainActivity();
        // position indexes the adapter directly, so data is the article in the pressed row.
        final ArticleData data = getAdapter().getItem(position);

        // The first label flips with the article's current bookmark state. The order of these four
        // entries is the index `which` tested in onClick, so adding or reordering items means
        // updating both.
        CharSequence[] actionItems = {
                mainActivity.getText(data.isBookmark ? R.string.label_delete_bookmark_this : R.string.label_bookmark_this),
                mainActivity.getText(R.string.label_share_do),
                mainActivity.getText(R.string.label_stop_rss_site_this),
                mainActivity.getText(R.string.label_delete_site_this)
        };

        new DisposableAlertDialogFragment(requireContext(), true)
                .setTitle(R.string.label_action_article_added_site_this)
                .setItems(actionItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            onArticleBookmark(data);
                        } else if (which == 1) {
                            onArticleShare(data);

                        } else if (which == 2) {
                            // Site actions key on the article's siteUrl, wrapped in a one-element
                            // list because both helpers and deleteAddSites take lists.
                            List<String> urlList = new ArrayList<>();
                            urlList.add(data.siteUrl);
                            onSiteRssStop(urlList);

                        } else if (which == 3) {
                            List<String> urlList = new ArrayList<>();
                            urlList.add(data.siteUrl);
                            onSiteDelete(urlList);
                        }
                    }
                })
                .show(getChildFragmentManager(), "DisposableAlertDialogFragment");

        // Returning true consumes the long press, so the normal item click does not also fire.
        return true;
    }

    /**
     * Each site row is read by primary key and written back through insert with isRssEnable
     * cleared, on a new thread. The calling thread blocks on the latch until the worker counts
     * down, so the toast and deleteAddSites only run after the write.
     */
    private void onSiteRssStop(final List<String> urlList) {
        final CountDownLatch latch = new CountDownLatch(1);

        new Thread(new Runnable() {
            @Override
            public void run() {
                AppDatabase appDatabase = AppDatabaseHolder.getAppDatabase();
                AddedSiteDao dao = appDatabase.addedSiteDao();

                for (int i = 0; i < urlList.size(); i++) {
                    AddedSite addedSite = dao.selectByPrimaryKey(urlList.get(i));
                    addedSite.isRssEnable = false;
                    dao.insert(addedSite);
                }

                latch.countDown();
            }
        }).start();

        try {
            // An interrupt ends the wait early and is swallowed, so the toast and notification
            // still run.
            latch.await();
        } catch (InterruptedException ignore) {
        }

        Toast.makeText(getActivity(), R.string.message_add_site_rss_stop, Toast.LENGTH_SHORT).show();

        // A stopped site is reported through the same deleteAddSites call as a deleted one, so its
        // articles leave the list the same way.
        UserActionEventObserver.getInstance().deleteAddSites(urlList);
    }

    /**
     * Removes every listed site row in one deleteList call on a worker thread. It uses the same
     * latch wait as onSiteRssStop before the toast and notification.
     */
    private void onSiteDelete(final List<String> urlList) {
        final CountDownLatch latch = new CountDownLatch(1);

        new Thread(new Runnable() {
            @Override
            public void run() {
                AppDatabase appDatabase = AppDatabaseHolder.getAppDatabase();
                AddedSiteDao dao = appDatabase.addedSiteDao();
                dao.deleteList(urlList);

                latch.countDown();
            }
        }).start();

        try {
            latch.await();
        } catch (InterruptedException ignore) {
        }

        Toast.makeText(getActivity(), R.string.message_add_site_delete, Toast.LENGTH_SHORT).show();

        UserActionEventObserver.getInstance().deleteAddSites(urlList);
    }

    @Override
    protected boolean isSwipeRefreshable() {
        // Swipe-to-refresh is on for this page, unlike the bookmark page.
        return true;
    }

    @Override
    protected int getWebViewId() {
        return R.id.fragment_webview2;
    }

}
