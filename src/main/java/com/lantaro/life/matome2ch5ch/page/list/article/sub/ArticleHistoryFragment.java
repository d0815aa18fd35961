/*
 * Shows the locally saved reading history as an article list, without swipe refresh. A toolbar
 * menu item clears all history after a confirmation. A long press opens a menu to toggle the
 * bookmark, share the article, or remove it from history, and removal also asks for confirmation.
 * Deletions run on the activity's queue thread through HistoryArticleDao and then report the
 * change to UserActionEventObserver; the fragment does not remove rows from the adapter itself.
 * When the list is empty, the empty-list message depends on whether history saving is enabled in
 * MyPreferences.
 */
package com.lantaro.life.matome2ch5ch.page.list.article.sub;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.lantaro.life.matome2ch5ch.MainActivity;
import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.UserActionEventObserver;
import com.lantaro.life.matome2ch5ch.data.AppDatabase;
import com.lantaro.life.matome2ch5ch.data.AppDatabaseHolder;
import com.lantaro.life.matome2ch5ch.data.HistoryArticleDao;
import com.lantaro.life.matome2ch5ch.data.MyPreferences;
import com.lantaro.life.matome2ch5ch.dialog.DisposableAlertDialogFragment;
import com.lantaro.life.matome2ch5ch.http.ArticleData;
import com.lantaro.life.matome2ch5ch.page.list.AbstractRefreshableListviewViewModel;
import com.lantaro.life.matome2ch5ch.page.list.article.AbstractArticleFragment;
import com.lantaro.life.matome2ch5ch.widget.ArticleDataListAdapter;

import java.util.List;

public class ArticleHistoryFragment extends AbstractArticleFragment {

    /**
     * 引数なしでインスタンス生成する.
     */
    public static ArticleHistoryFragment newInstance() {
        return new ArticleHistoryFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MainActivity activity = getMainActivity();
        // The provider is tied to the view's lifecycle with RESUMED, so the clear-history item is
        // only present while this fragment's view is resumed, and it is dropped when the view is
        // destroyed.
        activity.addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                menuInflater.inflate(R.menu.article_history_menu, menu);
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                // Returning false for any other item lets the activity or other menu providers
                // handle it; true marks the clear item as consumed.
                if (menuItem.getItemId() == R.id.menu_history_clear) {
                    // 履歴をクリアするかの確認ダイアログを表示
                    showHistoryClearConfirmDialog();
                } else {
                    return false;
                }
                return true;
            }
        }, this.getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    /**
     * Nothing is deleted until the positive button is pressed; the negative button has no
     * listener, so cancelling leaves the history as it is.
     */
    private void showHistoryClearConfirmDialog() {
        DisposableAlertDialogFragment confirmDialog = new DisposableAlertDialogFragment(requireContext(), true);
        confirmDialog.setTitle(R.string.label_confirm)
                .setMessage(R.string.desc_history_clear)
                .setPositiveButton(R.string.label_delete_do, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        _onArticleHistoryRemoveAll();
                    }
                })
                .setNegativeButton(R.string.label_cancel, null)
                .show(getChildFragmentManager(), "DisposableAlertDialogFragment");
    }

    @Override
    protected AbstractRefreshableListviewViewModel<ArticleData> getViewModel() {
        // The provider is scoped to this fragment, so the same ArticleHistoryViewModel is returned
        // while the fragment lives, even if its view is rebuilt.
        return (new ViewModelProvider(this)).get(ArticleHistoryViewModel.class);
    }

    @Override
    protected ArrayAdapter<ArticleData> newListAdapter() {
        return new ArticleDataListAdapter(getContext(), R.layout.layout_listitem_article, this);
    }

    @Override
    protected boolean isSwipeRefreshable() {
        // History comes from the local database, not the network, so pull-to-refresh is disabled.
        return false;
    }

    @Override
    public void onChanged(List<ArticleData> list) {
        super.onChanged(list);
        // A null list is treated like an empty one. For example, with no rows and history saving
        // turned off, the user sees the "empty and disabled" message, which says why nothing is
        // being recorded.
        if (list == null || list.size() < 1) {
            // 0件だったときは閲覧履歴設定の状況に応じて空表示メッセージを変化
            Resources res = getResources();
            String message = MyPreferences.getInstance().getEnableSaveViewHistory() ?
                    res.getString(R.string.view_history_empty) :
                    res.getString(R.string.view_history_empty_and_disable);
            setListEmptyText(message);
        } else {
            // リストぢーたが存在している場合は、必ず未指定にしておく
            setListEmptyText(null);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        final MainActivity activity = getMainActivity();
        // The label of the first choice follows data.isBookmark, which ArticleHistoryViewModel
        // sets by looking each URL up in the bookmark table.
        final ArticleData data = this.getAdapter().getItem(position);

        // 選択肢を組み立てる
        final CharSequence[] items = {
                activity.getText(data.isBookmark ?
                        R.string.label_delete_bookmark_this :
                        R.string.label_bookmark_this
                ),
                activity.getText(R.string.label_share_do),
                activity.getText(R.string.label_delete_history_do)
        };
        // ダイアログを出す
        new DisposableAlertDialogFragment(requireContext(), true)
                .setTitle(R.string.label_action_article_this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The values of which are indexes into items, so 0 means bookmark, 1 means
                        // share and 2 means remove; if the array is reordered, these branches must
                        // be reordered too.
                        if (which == 0) {
                            // 記事のブックマークの有効-無効をトグルする
                            onArticleBookmark(data);
                        } else if (which == 1) {
                            // 記事の共有
                            onArticleShare(data);
                        } else if (which == 2) {
                            // 記事の閲覧履歴から削除
                            onArticleHistoryRemove(data);
                        }
                    }
                })
                .show(getChildFragmentManager(), "DisposableAlertDialogFragment");
        // Returning true consumes the long press, so the list does not also treat it as a normal
        // item click.
        return true;
    }

    /**
     * 記事を閲覧履歴から削除する.
     * 実行前に確認ダイアログを表示してから実行.
     */
    private void onArticleHistoryRemove(final ArticleData data) {

        // 確認ダイアログを作成表示
        new DisposableAlertDialogFragment(requireContext(), true)
                .setTitle(R.string.label_confirm)
                .setMessage(R.string.message_delete_history_do)
                .setPositiveButton(R.string.label_delete_do, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 実際の削除処理は別スレッドで実行する
                        _onArticleHistoryRemove(data);
                    }
                })
                .setNegativeButton(R.string.label_cancel, null)
                .show(getChildFragmentManager(), "DisposableAlertDialogFragment");
    }

    /**
     * Deletes one history row keyed by the article URL, then notifies observers. The notification
     * must come after the delete, or a listener that reloads would still find the row.
     */
    private void _onArticleHistoryRemove(final ArticleData data) {
        MainActivity activity = getMainActivity();
        Runnable execRunnable = new Runnable() {
            @Override
            public void run() {
                AppDatabase db = AppDatabaseHolder.getAppDatabase();

                HistoryArticleDao dao = db.historyArticleDao();
                dao.delete(data.url);

                // 履歴を削除した場合も、イベント通知する
                UserActionEventObserver.getInstance().deleteHistory(data);
            }
        };
        // The database work is posted to the activity's queue thread so that DAO calls stay off
        // the UI thread.
        activity.postToQueueThread(execRunnable);
    }

    /**
     * Same flow as single removal, but deletes every history row and sends the all-history event
     * instead.
     */
    private void _onArticleHistoryRemoveAll() {
        MainActivity activity = getMainActivity();

        Runnable execRunnable = new Runnable() {
            @Override
            public void run() {
                AppDatabase db = AppDatabaseHolder.getAppDatabase();
                HistoryArticleDao dao = db.historyArticleDao();
                dao.deleteAll();

                // 履歴を全削除した場合も、イベント通知する
                UserActionEventObserver.getInstance().deleteAllHistory();
            }
        };
        activity.postToQueueThread(execRunnable);
    }
}
