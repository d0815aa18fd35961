/*
 * Shows the user's added sites as a list fed by AddedSiteViewModel, which is registered with
 * UserActionEventObserver so that add, delete and RSS changes made here reload the list. A tap
 * opens the site in the in-app browser, and a long press offers edit title, stop or restart RSS,
 * and delete. Once any checkbox is checked, taps toggle checkboxes instead, and an action mode
 * offers select-all and bulk delete. Each database write runs on a new thread while the UI thread
 * waits on a CountDownLatch; then a toast is shown and the observer is notified. The toolbar menu
 * adds a site, with a 100-site cap when the subscription flag is off, or switches the sort order
 * kept in MyPreferences.
 */
package com.lantaro.life.matome2ch5ch.page.list.site;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.lantaro.life.matome2ch5ch.MainActivity;
import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.UserActionEventObserver;
import com.lantaro.life.matome2ch5ch.data.AddedSite;
import com.lantaro.life.matome2ch5ch.data.AddedSiteDao;
import com.lantaro.life.matome2ch5ch.data.AppDatabaseHolder;
import com.lantaro.life.matome2ch5ch.data.MyPreferences;
import com.lantaro.life.matome2ch5ch.dialog.DisposableAlertDialogFragment;
import com.lantaro.life.matome2ch5ch.page.list.AbstractRefreshableListviewFragment;
import com.lantaro.life.matome2ch5ch.page.list.AbstractRefreshableListviewViewModel;
import com.lantaro.life.matome2ch5ch.widget.AddedSiteListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class AddedSiteFragment extends AbstractRefreshableListviewFragment<AddedSite> implements ActionMode.Callback {
    /**
     * Item ids for the two action-mode entries; they are created in onCreateActionMode and matched
     * in onActionItemClicked.
     */
    private static final int MENU_ID_ALL_CHECK = 2424;
    private static final int MENU_ID_DELETE = 4649;

    public static AddedSiteFragment newInstance() {
        return new AddedSiteFragment();
    }

    @Override
    protected AbstractRefreshableListviewViewModel<AddedSite> getViewModel() {
        // Scoped to this fragment, so repeated calls return the same instance while the fragment's
        // ViewModelStore lives; mViewModel is cast to this type in onCreateView.
        return new ViewModelProvider(this).get(AddedSiteViewModel.class);
    }

    @Override
    protected ArrayAdapter<AddedSite> newListAdapter() {
        // The fragment itself is passed to the adapter as its callback target.
        return new AddedSiteListAdapter(getContext(), R.layout.layout_listitem_added_site, this);
    }

    @Override
    public void onChanged(List<AddedSite> dataList) {
        super.onChanged(dataList);
        //NOTE : サイトが無い場合のメッセージ
        if(dataList == null || dataList.size() < 1) {
            setListEmptyText(getResources().getString(R.string.desc_add_site_empty));
        } else {
            setListEmptyText(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Registers the view model so that deleteAddSites and addSites, fired after the writes
        // below, make it reload the list.
        UserActionEventObserver.getInstance().addListener((AddedSiteViewModel) mViewModel);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // NOTE: 各種メニュー追加
        getMainActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                // NOTE: 各種メニューをインフレート
                menuInflater.inflate(R.menu.added_site_menu, menu);
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                final int itemId = menuItem.getItemId();
                if (itemId == R.id.menu_add_site) {
                    onSelectMenuAddSite();
                } else if (itemId == R.id.menu_switch_sort) {
                    onSwitchSort();
                } else {
                    // Unknown ids return false so other menu providers can handle them.
                    return false;
                }
                return true;
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    private void onSelectMenuAddSite() {
        // URI keyboard, and a single site per entry (isMulti false).
        showAddSiteDialog(R.string.label_add_site, R.string.message_add_site, InputType.TYPE_TEXT_VARIATION_URI | InputType.TYPE_CLASS_TEXT, false);
    }

    private void showAddSiteDialog(final int titleId, final int messageId, final int inputType, final boolean isMulti) {
        final List<AddedSite> siteList = new ArrayList<AddedSite>();
        // A count of one lets the UI thread block until the worker has copied every row, because
        // the count decides which dialog comes next.
        final CountDownLatch latch = new CountDownLatch(1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppDatabaseHolder.getAppDatabase().addedSiteDao().getAll().forEach(siteList::add);
                } catch (Exception e) {
                }
                // Outside the try, so the waiting thread is released even when the query throws;
                // the count then reflects only the rows added before the failure, possibly none.
                latch.countDown();
            }
        }).start();
        try {
            // An interrupt just ends the wait, and the code carries on with whatever the list
            // holds at that moment.
            latch.await();
        } catch (InterruptedException e) {
        }

        final int addedSiteNum = siteList.size();
        // Only the count is needed, so the rows are dropped right away.
        siteList.clear();

        String warnMessage;
        if(MyPreferences.getInstance().getAppSubFlg()) {
            warnMessage = getString(R.string.message_add_site_note_premium_plan, addedSiteNum);
        } else {
            // Without the subscription flag, 100 or more sites shows the purchase prompt and stops
            // here. With 99 sites the input dialog opens, and its note is formatted with the limit
            // 100 and the count 99.
            if(100 <= addedSiteNum) {
                new DisposableAlertDialogFragment(getContext())
                        .setTitle(R.string.label_confirm)
                        .setMessage(R.string.desc_please_join_premium_plan_in_add_site)
                        .setPositiveButton(R.string.label_ok, null)
                        .setNeutralButton(R.string.label_what_is_premium_plan, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The neutral button leads to the purchase screen instead of
                                // adding a site.
                                getMainActivity().movePurchaseFragment();
                            }
                        })
                        .show(getChildFragmentManager(), DisposableAlertDialogFragment.class.getSimpleName());
                return;
            }

            warnMessage = getString(R.string.message_add_site_note_no_plan, 100, addedSiteNum);
        }

        // Inflated with no parent because the dialog supplies the container through setView.
        View inputDialogView = getMainActivity().getLayoutInflater().inflate(R.layout.layout_dialog_edittext_with_note, null);
        final TextView warnMessageView = inputDialogView.findViewById(R.id.editNote);
        warnMessageView.setText(warnMessage);
        final EditText editText = inputDialogView.findViewById(R.id.edittext);
        editText.setInputType(inputType);

        new DisposableAlertDialogFragment(requireContext(), true)
                .setTitle(titleId)
                .setMessage(messageId)
                .setView(inputDialogView)
                .setPositiveButton(R.string.label_add_do, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is passed as typed, with no trimming or checks here, together
                        // with isMulti.
                        getMainActivity().checkAddSite(editText.getText().toString(), isMulti);
                    }
                })
                .setNegativeButton(R.string.label_cancel, null)
                .setNeutralButton(R.string.label_show_help, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // ACTION_VIEW needs an app that can open the link; if none exists,
                            // startActivity throws and the catch shows the no-browser message
                            // instead.
                            Uri uri = Uri.parse(getString(R.string.url_help_how_to_add_site));
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            new DisposableAlertDialogFragment(getContext(), true)
                                    .setTitle(R.string.label_confirm)
                                    .setMessage(R.string.error_not_found_browser_app)
                                    .setPositiveButton(R.string.label_ok, null)
                                    .show(getChildFragmentManager(), DisposableAlertDialogFragment.class.getSimpleName());
                        }
                    }
                })
                .show(getChildFragmentManager(), DisposableAlertDialogFragment.class.getSimpleName());
    }

    /**
     * Stores the chosen row index as the sort flag. AddedSiteViewModel treats 0 as plain getAll
     * order and any other value as sites without RSS first, then RSS sites. refreshPage reloads
     * the list with the new order.
     */
    private void onSwitchSort() {
        new DisposableAlertDialogFragment(requireContext(), true)
                .setTitle(R.string.label_switch_sort)
                .setItems(R.array.select_switch_sort, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MyPreferences pref = MyPreferences.getInstance();
                        // The setter sits between edit and commit; the value is only saved once
                        // commit runs.
                        pref.edit();
                        pref.setAddSiteListSortFlg(which);
                        pref.commit();
                        refreshPage();
                    }
                })
                .show(getChildFragmentManager(), DisposableAlertDialogFragment.class.getSimpleName());
    }

    @Override
    protected boolean isSwipeRefreshable() {
        // Swipe refresh is off; the list reloads through observer events and refreshPage.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selection mode is active whenever at least one item is checked: a tap then toggles that
        // row's checkbox instead of opening the site.
        if(((AddedSiteListAdapter)getAdapter()).getCheckedNum() == 0) {
            _onItemClick(getAdapter().getItem(position));
        } else {
            final CheckBox checkBox = view.findViewById(R.id.checkbox);
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    private void _onItemClick(final AddedSite data) {
        getMainActivity().openUrlInAppBrowser(data.url, R.id.fragment_webview2);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The same selection rule as onItemClick applies: with nothing checked a long press opens
        // the action list, otherwise it toggles the checkbox.
        if(((AddedSiteListAdapter)getAdapter()).getCheckedNum() == 0) {
            _onItemLongClick(position);
        } else {
            final CheckBox checkBox = view.findViewById(R.id.checkbox);
            checkBox.setChecked(!checkBox.isChecked());
        }

        // Returning true consumes the long press, so the list does not also deliver a normal click
        // for it.
        return true;
    }

    private void _onItemLongClick(final int position) {
        final MainActivity mainActivity = getMainActivity();

        final AddedSite data = getAdapter().getItem(position);
        final CharSequence[] items;
        // Sites with no rssUrl get two actions (edit, delete); sites with one get three, where the
        // middle action is stop or restart depending on isRssEnable.
        if(TextUtils.isEmpty(data.rssUrl)) {
            items = new CharSequence[] {
                    mainActivity.getText(R.string.label_edit_title),
                    mainActivity.getText(R.string.label_delete_site_this),
            };
        } else {
            items = new CharSequence[] {
                    mainActivity.getText(R.string.label_edit_title),
                    mainActivity.getText(data.isRssEnable ? R.string.label_stop_rss_site_this : R.string.label_restart_rss_site_this),
                    mainActivity.getText(R.string.label_delete_site_this),
            };
        }
        new DisposableAlertDialogFragment(requireContext(), true)
                .setTitle(R.string.label_action_added_site_this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is always edit and the last index is always delete, so the
                        // middle branch is reached only in the three-item case. With two items,
                        // which=1 means delete; with three, which=1 toggles RSS.
                        if(which == 0){
                            onEditRssTitle(data);
                        }else if(which == items.length - 1) {
                            // A single URL is wrapped in a list so the same bulk methods serve
                            // single and multiple selections.
                            List<String> urls = new ArrayList<String>();
                            urls.add(data.url);
                            onSiteDelete(urls);
                        } else {
                            List<String> urls = new ArrayList<String>();
                            urls.add(data.url);
                            if (data.isRssEnable) {
                                onSiteRssStop(urls);
                            } else {
                                onSiteRssRestart(urls);
                            }
                        }
                    }
                }).show(getChildFragmentManager(), DisposableAlertDialogFragment.class.getSimpleName());
    }

    @Override
    public void onChangedBookmarkState(AddedSite data) {
        MainActivity mainActivity = getMainActivity();
        final int checkedNum = ((AddedSiteListAdapter)getAdapter()).getCheckedNum();
        if(checkedNum == 0) {
            mainActivity.finishActionMode();
        } else {
            final String title = getString(R.string.desc_checked_format, checkedNum);
            mainActivity.setActionMode(title, this);
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Both actions are always shown as icons; order 0 versus 100 puts select-all before
        // delete.
        menu.add(0, MENU_ID_ALL_CHECK, 0, R.string.label_all_select)
                .setIcon(R.drawable.menu_check)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, MENU_ID_DELETE, 100, R.string.label_delete)
                .setIcon(R.drawable.menu_delete)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returns false because the menu built in onCreateActionMode never needs updating.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        AddedSiteListAdapter siteListAdapter = (AddedSiteListAdapter)getAdapter();

        switch (item.getItemId()) {
            case MENU_ID_ALL_CHECK:
                siteListAdapter.allChecked();
                // allChecked changes every row at once, so the title is recomputed here from the
                // new count.
                getMainActivity().setActionMode(getString(R.string.desc_checked_format, siteListAdapter.getCheckedNum()), this);
                break;
            case MENU_ID_DELETE:
                // Deletes every checked URL in one call, then closes the action mode.
                onSiteDelete(siteListAdapter.getCheckedDataUrlList());
                getMainActivity().finishActionMode();
                break;
        }

        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clears all checks when the action mode closes by any route, so taps open sites again.
        finishActionMode();
    }

    private void finishActionMode() {
        AddedSiteListAdapter siteListAdapter = (AddedSiteListAdapter)getAdapter();
        siteListAdapter.clearChecked();

        getMainActivity().finishActionMode();
    }

    /**
     * Loads each URL's row, sets isRssEnable to false and writes the row back with insert, all on
     * a worker thread while the UI thread waits. It then shows a toast and notifies the observer.
     */
    private void onSiteRssStop(final List<String> urlList) {
        final CountDownLatch latch = new CountDownLatch(1);
        new Thread(new Runnable() {
            public void run() {
                AddedSiteDao dao = AppDatabaseHolder.getAppDatabase().addedSiteDao();
                for(int i=0; i<urlList.size(); i++) {
                    AddedSite data = dao.selectByPrimaryKey(urlList.get(i));
                    data.isRssEnable = false;
                    dao.insert(data);
                }
                latch.countDown();
            }
        }).start();
        try { latch.await(); } catch (InterruptedException e) {}

        Toast.makeText(getActivity(), R.string.message_add_site_rss_stop, Toast.LENGTH_SHORT).show();

        // Reported through deleteAddSites; AddedSiteViewModel answers that with a full reload,
        // which shows the new RSS state.
        UserActionEventObserver.getInstance().deleteAddSites(urlList);
    }

    /**
     * Opens a multi-line editor prefilled with the current title. Empty input leaves the title
     * unchanged; otherwise the new title is set on the list item itself and then saved.
     */
    private void onEditRssTitle(final AddedSite data){
        View dialog = getMainActivity().getLayoutInflater().inflate(R.layout.layout_dialog_edittext, null);
        EditText editText = dialog.findViewById(R.id.edittext);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setText(data.title);
        new DisposableAlertDialogFragment(requireContext(), true)
                .setTitle(R.string.label_edit_title).setView(dialog)
                .setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String newTitle =  editText.getText().toString();
                        if(newTitle.isEmpty()) {
                            return;
                        }
                        // The adapter's own object changes before the write, so it already holds
                        // the new title.
                        data.title = newTitle;
                        _onEditRssTitle(data);
                    }
                }).setNegativeButton(R.string.label_cancel,null)
                .show(getChildFragmentManager(), DisposableAlertDialogFragment.class.getSimpleName());

    }

    private void _onEditRssTitle(final AddedSite data)  {
        final CountDownLatch latch = new CountDownLatch(1);
        new Thread(new Runnable() {
            public void run() {
                AddedSiteDao dao = AppDatabaseHolder.getAppDatabase().addedSiteDao();
                dao.insert(data);
                latch.countDown();
            }
        }).start();
        try { latch.await(); } catch (InterruptedException e) {}
        // No observer event is sent for a title edit, so the list is reloaded directly.
        refreshPage();
    }

    /**
     * Mirrors onSiteRssStop with isRssEnable set to true, and sends addSites instead of
     * deleteAddSites.
     */
    private void onSiteRssRestart(final List<String> urlList) {
        final CountDownLatch latch = new CountDownLatch(1);
        new Thread(new Runnable() {
            public void run() {
                AddedSiteDao dao = AppDatabaseHolder.getAppDatabase().addedSiteDao();
                for(int i=0; i<urlList.size(); i++) {
                    AddedSite data = dao.selectByPrimaryKey(urlList.get(i));
                    data.isRssEnable = true;
                    dao.insert(data);
                }
                latch.countDown();
            }
        }).start();
        try { latch.await(); } catch (InterruptedException e) {}

        Toast.makeText(getActivity(), R.string.message_add_site_rss_restart, Toast.LENGTH_SHORT).show();

        UserActionEventObserver.getInstance().addSites(urlList);
    }

    private void onSiteDelete(final List<String> urlList) {
        final CountDownLatch latch = new CountDownLatch(1);
        new Thread(new Runnable() {
            public void run() {
                // One deleteList call removes every given URL, for both single and bulk deletes.
                AppDatabaseHolder.getAppDatabase().addedSiteDao().deleteList(urlList);
                latch.countDown();
            }
        }).start();
        try { latch.await(); } catch (InterruptedException e) {}

        Toast.makeText(getActivity(), R.string.message_add_site_delete, Toast.LENGTH_SHORT).show();

        UserActionEventObserver.getInstance().deleteAddSites(urlList);
    }

    @Override
    public void onHeaderItemClick() {
        // This list has no header or footer actions.
        return;
    }

    @Override
    public void onFooterItemClick() {
        return;
    }
}
