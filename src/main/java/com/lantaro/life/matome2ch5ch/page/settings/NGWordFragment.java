/*
 * Shows the saved NG word list on a settings page. New words are added through a text dialog
 * opened from the options menu. Words are deleted one at a time from a long-press dialog, or in
 * bulk through a checkbox action mode. Every change reads the list from MyPreferences, edits it,
 * writes it back between edit and commit, then calls refreshPage and updateNGWordList on
 * UserActionEventObserver. NGWordViewModel reloads that same stored list as the page data. Whether
 * any row is checked decides if taps and long presses toggle a checkbox or keep their usual
 * meaning.
 */
package com.lantaro.life.matome2ch5ch.page.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.lantaro.life.matome2ch5ch.MainActivity;
import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.UserActionEventObserver;
import com.lantaro.life.matome2ch5ch.data.MyPreferences;
import com.lantaro.life.matome2ch5ch.dialog.DisposableAlertDialogFragment;
import com.lantaro.life.matome2ch5ch.page.list.AbstractRefreshableListviewFragment;
import com.lantaro.life.matome2ch5ch.page.list.AbstractRefreshableListviewViewModel;
import com.lantaro.life.matome2ch5ch.widget.NGWordListAdapter;

import java.util.List;

public class NGWordFragment extends AbstractRefreshableListviewFragment<String>
        implements ActionMode.Callback {

    /**
     * Item ids for the action-mode menu built in onCreateActionMode; they only need to differ from
     * each other so onActionItemClicked can tell the two items apart.
     */
    private static final int MENU_ID_ALL_CHECK = 2424;
    private static final int MENU_ID_DELETE = 4649;

    @Override
    protected AbstractRefreshableListviewViewModel<String> getViewModel() {
        // The view model is scoped to this fragment, so it lasts across configuration changes but
        // not beyond the fragment.
        return new ViewModelProvider(this).get(NGWordViewModel.class);
    }

    @Override
    protected ArrayAdapter<String> newListAdapter() {
        // The adapter is given this fragment as its third argument and drives the checked-row
        // state that the click and action-mode handlers read through getCheckedNum.
        return new NGWordListAdapter(
                getContext(),
                R.layout.layout_listitem_ngword,
                this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound to the view lifecycle owner with RESUMED, so the add item shows only while the
        // view is resumed and is dropped when the view is destroyed.
        getMainActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
                menuInflater.inflate(R.menu.ng_word_menu, menu);
            }

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.menu_add_ng_word) {
                    NGWordFragment.this.onSelectMenuAddSite();
                    return true;
                } else {
                    // Returning false leaves any other menu item for other handlers.
                    return false;
                }
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    /**
     * The dialog layout is inflated with a null parent because the dialog supplies its own
     * container.
     */
    private void onSelectMenuAddSite() {
        final View layout = getMainActivity().getLayoutInflater().inflate(
                R.layout.layout_dialog_edittext,
                null);
        final EditText editText = layout.findViewById(R.id.edittext);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Add stores the text and closes the dialog. Input next stores non-empty text and then
        // reopens this same dialog, so several words can be entered in a row. Cancel just closes
        // it.
        new DisposableAlertDialogFragment(requireContext(), true)
                .setTitle(R.string.label_add_ng_word)
                .setView(layout)
                .setPositiveButton(R.string.label_add_do, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String ngWord = editText.getText().toString();
                        // Blank text closes the dialog without saving; whitespace-only text passes
                        // this check and is rejected after trimming in addAndRefresh.
                        if (ngWord.isEmpty())
                            return;

                        addAndRefresh(ngWord);
                    }
                })
                .setNegativeButton(R.string.label_input_next, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String ngWord = editText.getText().toString();
                        if (!ngWord.isEmpty())
                            addAndRefresh(ngWord);
                        onSelectMenuAddSite();
                    }
                })
                .setNeutralButton(R.string.label_cancel, null)
                .show(getChildFragmentManager(), "DisposableAlertDialogFragment");
    }

    /**
     * Trimming comes before both checks, so " spam " and "spam" count as the same word. For
     * example, with [spam] stored, adding "  spam " trims to "spam", contains finds it, and
     * nothing is written or refreshed.
     */
    private void addAndRefresh(String ngWord) {
        MyPreferences pref = MyPreferences.getInstance();
        List<String> ngWordList = pref.getNGWordList();

        ngWord = ngWord.trim();
        // The contains check is an exact, case-sensitive match and keeps the stored list free of
        // duplicates, which lets removal by indexOf drop the only copy.
        if (ngWord.length() > 0 && !ngWordList.contains(ngWord)) {
            ngWordList.add(ngWord);

            pref.edit();
            pref.setNGWordList(ngWordList);
            pref.commit();

            refreshPage();
            UserActionEventObserver.getInstance().updateNGWordList();
        }
    }

    @Override
    public void onChanged(@Nullable List<String> dataList) {
        super.onChanged(dataList);
        // A null list and an empty list both show the empty-state text; any non-empty list clears
        // it.
        if (dataList == null || dataList.size() < 1) {
            setListEmptyText(getResources().getString(R.string.desc_ng_word_empty));
        } else {
            setListEmptyText(null);
        }
    }

    @Override
    public void onItemClick(
            AdapterView<?> adapterView,
            View view,
            final int position,
            final long id) {

        /*
         * 未チェック時 − 無動作
         * チェック時   − チェック操作とみなす
         */
        ListAdapter adapter = getAdapter();
        // With no row checked a tap does nothing, so checking always starts from a long press.
        if (((NGWordListAdapter)adapter).getCheckedNum() != 0) {
            final CheckBox checkBox = view.findViewById(R.id.checkbox);
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    @Override
    public boolean onItemLongClick(
            AdapterView<?> adapterView,
            View view,
            final int position,
            long id) {

        ListAdapter adapter = getAdapter();
        if (((NGWordListAdapter)adapter).getCheckedNum() == 0) {
            /* 未チェック時 − ダイアログを表示 */
            _onItemLongClick(position);
        }
        else {
            /* チェック時   − チェック操作とみなす*/
            final CheckBox checkBox = view.findViewById(R.id.checkbox);
            checkBox.setChecked(!checkBox.isChecked());
        }
        // Returning true consumes the long press in both branches.
        return true;
    }

    private void _onItemLongClick(final int position) {
        // A one-entry list, so index 0 in the click handler below is the delete entry.
        final CharSequence[] items = {
                getMainActivity().getText(R.string.label_delete_ng_word_this)
        };

        new DisposableAlertDialogFragment(requireContext(), true)
                .setTitle(R.string.label_action_ng_word_this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        switch (which) {
                            case 0:
                                /* ＮＧワード削除 */
                                onRemoveNGWord(position);
                                break;
                        }
                    }
                })
                .show(getChildFragmentManager(), "DisposableAlertDialogFragment");
    }

    private void onRemoveNGWord(final int position) {
        // The word is read from the adapter and then looked up by value in a freshly loaded stored
        // list, because the adapter position need not match an index in that list.
        String ngWord = getAdapter().getItem(position);
        MyPreferences pref = MyPreferences.getInstance();
        List<String> ngWordList = pref.getNGWordList();

        int index = ngWordList.indexOf(ngWord);

        if (index >= 0) {
            ngWordList.remove(index);
        }

        // This writes back even when the word was not found, which leaves the stored list
        // unchanged.
        pref.edit();
        pref.setNGWordList(ngWordList);
        pref.commit();

        Toast.makeText(getActivity(), R.string.message_ng_word_delete, Toast.LENGTH_SHORT).show();
        refreshPage();
        UserActionEventObserver.getInstance().updateNGWordList();
    }

    @Override
    public void onChangedBookmarkState(String object) {
        // Keeps the action mode in step with the checked count: zero checked ends it, otherwise it
        // is shown or retitled with the count and this fragment as its callback.
        MainActivity activity = getMainActivity();
        NGWordListAdapter adapter = (NGWordListAdapter)getAdapter();
        int num = adapter.getCheckedNum();

        if (num == 0) {
            activity.finishActionMode();
        } else {
            activity.setActionMode(getString(R.string.desc_checked_format, num), this);
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The orders 0 and 100 put select-all before delete; both always show as action buttons.
        menu.add(Menu.NONE, MENU_ID_ALL_CHECK, 0, R.string.label_all_select)
                .setIcon(R.drawable.menu_check)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, MENU_ID_DELETE, 100, R.string.label_delete)
                .setIcon(R.drawable.menu_delete)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // Returning true lets the action mode start with these items.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports that the menu was not changed, since its items never vary.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        NGWordListAdapter adapter = (NGWordListAdapter)getAdapter();

        switch (item.getItemId()) {
            case MENU_ID_ALL_CHECK:
                // After selecting every row the title is refreshed by hand with the new count.
                adapter.allChecked();
                getMainActivity().setActionMode(
                        getString(R.string.desc_checked_format, adapter.getCheckedNum()),
                        this);
                break;

            case MENU_ID_DELETE:
                //選択ＮＧワードを削除
                MyPreferences pref = MyPreferences.getInstance();
                List<String> ngWordList = pref.getNGWordList();
                // Each checked word removes its first match from the stored list, and missing
                // words are skipped. For example, stored [a, b, c] with a and c checked leaves
                // [b].
                List<String> itemList = adapter.getCheckedDataList();

                int size = itemList.size();
                int index;
                for (int i = 0; i < size; ++i) {
                    index = ngWordList.indexOf(itemList.get(i));
                    if (index >= 0) {
                        ngWordList.remove(index);
                    }
                }

                pref.edit();
                pref.setNGWordList(ngWordList);
                pref.commit();

                Toast.makeText(getActivity(), R.string.message_ng_word_delete, Toast.LENGTH_SHORT)
                        .show();
                refreshPage();

                UserActionEventObserver.getInstance().updateNGWordList();

                // The action mode is ended after deleting because the checked rows no longer
                // exist.
                getMainActivity().finishActionMode();
                break;
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Every way the action mode closes passes through here, so checked rows are cleared
        // whether it ended by delete, by the back button or by the count reaching zero.
        finishActionMode();
    }

    private void finishActionMode() {
        NGWordListAdapter adapter = (NGWordListAdapter)getAdapter();
        adapter.clearChecked();
        getMainActivity().finishActionMode();
    }

    @Override
    public void onHeaderItemClick() {
        // 何もしない
    }

    @Override
    public void onFooterItemClick() {
        // 何もしない
    }

    @Override
    protected boolean isSwipeRefreshable() {
        // The list comes only from preferences and is reloaded through refreshPage after each
        // edit, so pull-to-refresh is turned off.
        return false;
    }
}
