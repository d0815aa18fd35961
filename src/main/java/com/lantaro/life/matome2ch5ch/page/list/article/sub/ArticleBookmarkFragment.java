/*
 * Lists bookmarked articles with per-row checkboxes for bulk deletion, backed by its own
 * ArticleBookmarkViewModel. While no row is checked, a tap opens the article and a long press
 * opens a remove/share dialog. Once any row is checked, both gestures toggle that row's checkbox
 * instead. onChangedBookmarkState reads the checked count to open, retitle or close MainActivity's
 * action mode. That mode's select-all and delete items act on the adapter's checked rows; delete
 * removes them on a worker thread, waits, reports through UserActionEventObserver and closes the
 * mode.
 */
package com.lantaro.life.matome2ch5ch.page.list.article.sub;

import android.content.DialogInterface;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.lantaro.life.matome2ch5ch.MainActivity;
import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.UserActionEventObserver;
import com.lantaro.life.matome2ch5ch.data.AppDatabase;
import com.lantaro.life.matome2ch5ch.data.AppDatabaseHolder;
import com.lantaro.life.matome2ch5ch.data.BookmarkArticleDao;
import com.lantaro.life.matome2ch5ch.dialog.DisposableAlertDialogFragment;
import com.lantaro.life.matome2ch5ch.http.ArticleData;
import com.lantaro.life.matome2ch5ch.page.list.AbstractRefreshableListviewViewModel;
import com.lantaro.life.matome2ch5ch.page.list.article.AbstractArticleFragment;
import com.lantaro.life.matome2ch5ch.widget.ArticleDataBookmarkListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * ブックマークのリスト
 */
public class ArticleBookmarkFragment extends AbstractArticleFragment implements ActionMode.Callback {
    /**
     * Ids matched against item.getItemId() in onActionItemClicked.
     */
    private static final int MENU_ID_ALL_CHECK = 2424;
    private static final int MENU_ID_DELETE = 4649;

    public static ArticleBookmarkFragment newInstance() {
        return new ArticleBookmarkFragment();
    }

    @Override
    protected AbstractRefreshableListviewViewModel<ArticleData> getViewModel() {
        // Scoped to this fragment, unlike the added-site page, which takes its view model from
        // MainActivity.
        return new ViewModelProvider(this).get(ArticleBookmarkViewModel.class);
    }

    @Override
    protected ArrayAdapter<ArticleData> newListAdapter() {
        return new ArticleDataBookmarkListAdapter(getContext(), R.layout.layout_listitem_article_bookmark, this);
    }

    @Override
    public void onChanged(List<ArticleData> articleDataList) {
        super.onChanged(articleDataList);

        // Null and empty both show the bookmark empty text. There is no load-error case here,
        // because the list comes only from the database.
        if (articleDataList == null || articleDataList.size() < 1) {
            // ブックマークが無い場合
            setListEmptyText(getResources().getString(R.string.desc_bookmark_empty));

        } else {
            // ブックマークあり場合
            setListEmptyText(null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArticleDataBookmarkListAdapter adapter = (ArticleDataBookmarkListAdapter) getAdapter();
        // Check mode is on whenever at least one row is checked.
        if (adapter.getCheckedNum() == 0) {
            // チェックボックスへチェックしない
            super.onItemClick(parent, view, position, id);
        } else {
            // チェックボックスへチェック
            CheckBox box = view.findViewById(R.id.checkbox);
            box.setChecked(!box.isChecked());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ArticleDataBookmarkListAdapter adapter = (ArticleDataBookmarkListAdapter) getAdapter();

        if (adapter.getCheckedNum() == 0) {
            _onItemLongClick(position);

        } else {
            // チェックボックスへチェック
            CheckBox box = view.findViewById(R.id.checkbox);
            box.setChecked(!box.isChecked());
        }

        return true;
    }

    /**
     * Entries 0 and 1 map to remove and share in onClick below.
     */
    private void _onItemLongClick(int position) {
        final MainActivity mainActivity = getMainActivity();
        final ArticleData data = getAdapter().getItem(position);
        CharSequence[] actionItems = {
                mainActivity.getText(R.string.label_delete_bookmark_this),
                mainActivity.getText(R.string.label_share_do),
        };

        new DisposableAlertDialogFragment(requireContext(), true)
                .setTitle(R.string.label_action_article_this)
                .setItems(actionItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            onRemoveBookmark(data);
                        } else if (which == 1) {
                            onArticleShare(data);
                        }
                    }
                })
                .show(getChildFragmentManager(), "DisposableAlertDialogFragment");
    }

    /**
     * Calls the base class directly because this class overrides onChangedBookmarkState for the
     * checked count; the base handling for a real bookmark change must still run.
     */
    private void onRemoveBookmark(ArticleData data) {
        data.isBookmark = false;
        super.onChangedBookmarkState(data);
    }

    @Override
    public void onChangedBookmarkState(ArticleData data) {
        MainActivity mainActivity = getMainActivity();
        ArticleDataBookmarkListAdapter adapter = (ArticleDataBookmarkListAdapter) getAdapter();

        int checkedNum = adapter.getCheckedNum();

        if (checkedNum == 0) {
            mainActivity.finishActionMode();
        } else {
            mainActivity.setActionMode(getString(R.string.desc_checked_format, checkedNum), this);
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Both items are always shown. Order 100 puts delete after select-all, which uses order
        // Menu.NONE (0).
        menu.add(Menu.NONE, MENU_ID_ALL_CHECK, Menu.NONE, R.string.label_all_select)
                .setIcon(R.drawable.menu_check)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, MENU_ID_DELETE, 100, R.string.label_delete)
                .setIcon(R.drawable.menu_delete)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // false reports that the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        ArticleDataBookmarkListAdapter adapter = (ArticleDataBookmarkListAdapter) getAdapter();

        switch (item.getItemId()) {
            case MENU_ID_ALL_CHECK:
                adapter.allChecked();
                // The title is reset with the new count after select-all checks every row.
                getMainActivity().setActionMode(getString(R.string.desc_checked_format, adapter.getCheckedNum()), this);
                break;

            case MENU_ID_DELETE:
                // The URLs are collected from the checked rows on the calling thread, before the
                // worker starts.
                final List<String> urlList = new ArrayList<>();
                final List<ArticleData> dataList = adapter.getCheckedDataList();
                final int num = dataList.size();
                for (int i = 0; i < num; i++) {
                    final ArticleData data = dataList.get(i);
                    urlList.add(data.url);
                }

                final CountDownLatch latch = new CountDownLatch(1);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // With no checked rows the database call is skipped, but the latch is
                        // still counted down so the wait below ends.
                        if (urlList.size() > 0) {
                            AppDatabase appDatabase = AppDatabaseHolder.getAppDatabase();
                            BookmarkArticleDao bookmarkArticleDao = appDatabase.bookmarkArticleDao();
                            bookmarkArticleDao.deleteList(urlList);
                        }

                        latch.countDown();
                    }
                }).start();

                try {
                    latch.await();
                } catch (InterruptedException ignore) {
                }

                Toast.makeText(getActivity(), R.string.message_bookmark_delete, Toast.LENGTH_SHORT).show();

                // ArticleBookmarkViewModel.deleteBookmarks reloads from the database, so the
                // deletion has to finish before this call.
                UserActionEventObserver.getInstance().deleteBookmarks(dataList);
                getMainActivity().finishActionMode();
                break;
        }

        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Closing the mode by any route clears every checkbox.
        finishActionMode();
    }

    private void finishActionMode() {
        ArticleDataBookmarkListAdapter adapter = (ArticleDataBookmarkListAdapter) getAdapter();
        adapter.clearChecked();
        getMainActivity().finishActionMode();
    }

    @Override
    protected boolean isSwipeRefreshable() {
        // リフレッシュは無効
        return false;
    }

}
