/*
 * Shows the app's settings screen from R.xml.root_preferences and reacts to taps and value changes
 * by preference key. Ordinary settings go to CommonPreferenceChangeListener, which applies effects
 * such as orientation, night mode and list font scale at once. Settings that take effect only
 * after a restart go to HighPreferenceChangeListener, which rejects them for non-subscribers and
 * otherwise flips flags in the activity-scoped SettingsViewModel. While any flag is set, the Back
 * key and menu-item selection open RestartDialog instead of leaving. The fragment gets
 * MainActivity's key events only between onResume and onPause.
 */
package com.lantaro.life.matome2ch5ch.page.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.lantaro.life.matome2ch5ch.MainActivity;
import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.UserActionEventObserver;
import com.lantaro.life.matome2ch5ch.data.AppDatabaseHolder;
import com.lantaro.life.matome2ch5ch.data.MyPreferences;
import com.lantaro.life.matome2ch5ch.dialog.DisposableAlertDialogFragment;
import com.lantaro.life.matome2ch5ch.dialog.RestartDialog;
import com.lantaro.life.matome2ch5ch.widget.ScaledTextViewManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class SettingsFragment extends PreferenceFragmentCompat implements
        Preference.OnPreferenceClickListener,
        MainActivity.OnUserActionEventListener {

    /**
     * Used both to register the click listener and to dispatch in onPreferenceClick, so the value
     * has to match the key in the preference XML; otherwise findPreference returns null and the
     * preference gets no listener.
     */
    private static final String DELETE_VIEW_HISTORY_KEY = "delete_view_history";
    private static final String ADD_SITE_MULTI = "add_site_multi";

    /**
     * Shared with the activity so the restart flags outlive this fragment; assigned in
     * onCreatePreferences and set to null in onDestroy, which is why isNeedRestart checks for
     * null.
     */
    private SettingsViewModel mViewModel;


    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The hierarchy must be inflated first because every findPreference call below searches
        // it.
        setPreferencesFromResource(R.xml.root_preferences, rootKey);

        // ViewModelProviderの取得(Activityを指定して同じViewModelインスタンスを取得する)
        mViewModel = new ViewModelProvider(getMainActivity()).get(SettingsViewModel.class);

        //PreferenceChangeEventの設定
        String[] prefs = new String[]{
                "orientation_portrait_enabled",
                "dark_mode",
                "theme_color",
                "vol_when_list",
                "vol_when_web",
                "fling_horizon_when_web",
                "fling_horizon_switch_when_web",
                "show_zoom_button",
                "show_download_dialog",
                "save_view_history",
                "font_size_list_view",
                "font_size_browser_view"
        };
        // One instance serves all these keys; it tells them apart by preference.getKey(), so a key
        // added here also needs a branch there or its changes are rejected.
        CommonPreferenceChangeListener pref_listener = new CommonPreferenceChangeListener();
        for (String pref : prefs) {
            Preference editPref = getPreferenceManager().findPreference(pref);
            if (editPref != null) {
                editPref.setOnPreferenceChangeListener(pref_listener);
            }
        }

        //PreferenceClickEventの設定
        String[] click_prefs = new String[]{
                "ng_word_list_string",
                DELETE_VIEW_HISTORY_KEY,
                ADD_SITE_MULTI,
        };
        for (String pref : click_prefs) {
            Preference click_editPref = getPreferenceManager().findPreference(pref);
            if (click_editPref != null) {
                // The fragment itself handles the clicks in onPreferenceClick.
                click_editPref.setOnPreferenceClickListener(this);
            }
        }

        //PreferenceChangeEventの設定(再起動が必要なもの)
        String[] prefs_need_restart = new String[]{
                "view_format_list_view",
                "app_start_view",
                "app_start_view_select",
                "enable_added_site_fragment",
                "enable_history_fragment",
                "enable_finish_dialog"
        };
        // These preferences bypass the common listener; their changes need a subscription and may
        // require a restart before they take effect.
        HighPreferenceChangeListener high_pref_listener = new HighPreferenceChangeListener();
        for (String pref : prefs_need_restart) {
            Preference editPref = getPreferenceManager().findPreference(pref);
            if (editPref != null) {
                editPref.setOnPreferenceChangeListener(high_pref_listener);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leaves bottom space the height of the footer ad, so the last preferences are not
        // covered, except when getAppSubFlg() is true, where the padding is 0.
        getListView().setPadding(0, 0, 0, MyPreferences.getInstance().getAppSubFlg() ? 0 : getMainActivity().getFooterAdHeightInPixels());

        getMainActivity().noticeCompleteShowListView();

        //アクションバーの設定
        getMainActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
            }

            // Adds no menu items; it only intercepts selections such as Up while a restart is
            // pending, showing the dialog and consuming the event, and returns false otherwise so
            // normal handling runs.
            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                if (isNeedRestart()) {
                    showAppRestartDialog();
                    return true;
                }
                return false;
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    /**
     * Required by MainActivity.OnUserActionEventListener; this screen ignores action modes.
     */
    @Override
    public void onActionModeStarted(ActionMode mode) {
        // 何もしない
    }

    @Override
    public void onResume() {
        super.onResume();

        // Key events from the activity reach onKeyDown/onKeyUp only while this fragment is
        // resumed; onPause clears the field again.
        getMainActivity().mOnUserActionEventListener = this;
    }

    @Override
    public void onPause() {
        super.onPause();

        getMainActivity().mOnUserActionEventListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The ViewModel belongs to the activity and outlives this fragment, so the flags are reset
        // here; otherwise a new settings screen would start with a restart already pending. An
        // activity recreated for a new configuration (dark mode) keeps them for its new screen.
        if (!requireActivity().isChangingConfigurations()) {
            mViewModel.isChangeViewFormatListView = false;
            mViewModel.isChangeEnableAddedSiteFragment = false;
            mViewModel.isChangeEnableHistoryFragment = false;
        }
        mViewModel = null;
    }

    /**
     * Assumes the host activity is MainActivity; getActivity() returns null once the fragment is
     * detached.
     */
    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        // Returns true for the three handled keys so the click is consumed; other keys return
        // false and get the preference's default click handling.
        String key = preference.getKey();
        if (key.equals("ng_word_list_string")) {
            getMainActivity().openNGWordFragment();
        } else if (key.equals(DELETE_VIEW_HISTORY_KEY)) {
            showHistoryClearConfirmDialog();
        } else if (key.equals(ADD_SITE_MULTI)) {
            // The add-site dialog appears only after the user accepts the testing-feature
            // confirmation; it gets a multi-line URI input and is_multi true.
            showTestingConfirmDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showAddSiteDialog(R.string.label_add_site_multi, R.string.message_add_site_multi, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI | InputType.TYPE_TEXT_FLAG_MULTI_LINE, true);
                }
            });
        } else {
            return false;
        }
        return true;
    }

    //履歴削除のダイアログの表示
    private void showHistoryClearConfirmDialog() {
        // Deletion runs only from the positive button; cancel just dismisses.
        new DisposableAlertDialogFragment(requireContext(), true)
                .setTitle(R.string.label_confirm)
                .setMessage(R.string.desc_history_clear)
                .setPositiveButton(R.string.label_delete_do, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        _onArticleHistoryRemoveAll();
                    }
                })
                .setNegativeButton(R.string.label_cancel, null)
                .show(getChildFragmentManager(), DisposableAlertDialogFragment.class.getSimpleName());
    }

    //履歴削除処理
    private void _onArticleHistoryRemoveAll() {

        // Runs the database work on the activity's queue thread rather than the UI thread; the
        // observer is notified only after deleteAll has returned.
        getMainActivity().postToQueueThread(new Runnable() {
            @Override
            public void run() {
                //データベースより全ての履歴を削除
                AppDatabaseHolder.getAppDatabase().historyArticleDao().deleteAll();
                //すべての既読を消すイベントを起こす
                UserActionEventObserver.getInstance().deleteAllHistory();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the down event while a restart is pending keeps the default Back handling from
        // running, leaving onKeyUp to show the dialog; both methods must use the same check.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { // 戻るボタン押下しようとした時
            //アプリの再起動が必要な変更があれば、押下を消費する
            if (isNeedRestart()) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { // 戻るボタン押下
            //アプリの再起動が必要な変更があるかないかチェックして、あれば再起動ダイアログを表示する
            if (isNeedRestart()) {
                showAppRestartDialog();
                return true;
            }
        }
        return false;
    }

    /**
     * True when any of the three flags is set. Each accepted change flips its flag, so changing
     * the same setting twice returns it to false.
     */
    private boolean isNeedRestart() {
        return mViewModel != null &&
                (mViewModel.isChangeViewFormatListView ||
                        mViewModel.isChangeEnableAddedSiteFragment ||
                        mViewModel.isChangeEnableHistoryFragment);
    }

    //アプリを再起動するためのダイアログの表示
    private void showAppRestartDialog() {
        // The tag passed to show is a localized string resource, not a class name.
        new RestartDialog().show(getChildFragmentManager(), getString(R.string.desc_restart_app_from_changed_settings));
    }

    //テスト機能に関する同意を求めるダイアログの表示
    private void showTestingConfirmDialog(DialogInterface.OnClickListener onClickListener) {
        // The supplied listener runs only when OK is pressed.
        new DisposableAlertDialogFragment(requireContext(), true)
                .setTitle(R.string.label_confirm)
                .setMessage(R.string.desc_testing_confirm)
                .setPositiveButton(R.string.label_ok, onClickListener)
                .setNegativeButton(R.string.label_cancel, null)
                .show(getChildFragmentManager(), DisposableAlertDialogFragment.class.getSimpleName());
    }

    //サイト追加の為のダイアログの表示
    private void showAddSiteDialog(int title, int message, int inputType, boolean is_multi) {

        //データベースに登録されたサイト数を取得
        int site_num = 0;
        // The site count is read on a new thread and the calling thread waits on the latch;
        // countDown sits outside the try so await returns even when the query throws, in which
        // case the list stays empty and site_num is 0.
        List<Object> listAll = new ArrayList<>();
        CountDownLatch l = new CountDownLatch(1);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //データベースより全ての追加サイトを取得
                    listAll.addAll(AppDatabaseHolder.getAppDatabase().addedSiteDao().getAll());
                } catch (Exception ignored) {
                }
                l.countDown();
            }
        });
        thread.start();
        try {
            l.await();
        } catch (InterruptedException ignored) {
        }
        // Only the count is used, so the list is cleared at once.
        site_num = listAll.size();
        listAll.clear();

        String add_site_note;
        // Subscribers always get the input dialog with a note showing the count. Non-subscribers
        // with 100 or more sites get the plan dialog and the method returns, so no input dialog
        // opens. Example: 100 sites is blocked, while 99 shows the note formatted with 100 and 99.
        if (MyPreferences.getInstance().getAppSubFlg()) {
            add_site_note = getString(R.string.message_add_site_note_premium_plan, site_num);
        } else if (100 <= site_num) {
            new DisposableAlertDialogFragment(getContext())
                    .setTitle(R.string.label_confirm)
                    .setMessage(R.string.desc_please_join_premium_plan_in_add_site)
                    .setPositiveButton(R.string.label_ok, null)
                    .setNeutralButton(R.string.label_what_is_premium_plan, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getMainActivity().movePurchaseFragment();
                        }
                    })
                    .show(getChildFragmentManager(), DisposableAlertDialogFragment.class.getSimpleName());
            return;
        } else {
            add_site_note = getString(R.string.message_add_site_note_no_plan, 100, site_num);
        }

        // Inflated with a null parent because the dialog attaches the view through setView.
        final View view = getMainActivity().getLayoutInflater().inflate(R.layout.layout_dialog_edittext_with_note, null);
        ((TextView) view.findViewById(R.id.editNote)).setText(add_site_note);
        final EditText editText = view.findViewById(R.id.edittext);
        editText.setInputType(inputType);

        new DisposableAlertDialogFragment(requireContext(), true)
                .setTitle(title)
                .setMessage(message)
                .setView(view)
                .setPositiveButton(R.string.label_add_do, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is read when the button is pressed; checking and adding the
                        // sites is done by MainActivity.checkAddSite.
                        getMainActivity().checkAddSite(editText.getText().toString(), is_multi);
                    }
                })
                .setNegativeButton(R.string.label_cancel, null)
                .setNeutralButton(R.string.label_show_help, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //ブラウザでヘルプのURLを開く
                        try {
                            // Starting the activity throws when no app can handle the help URL,
                            // and the catch shows an error dialog instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_help_how_to_add_site))));
                        } catch (Exception ignored) {
                            //ブラウザアプリが無いようです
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
     * Handles settings that change app structure. For non-subscribers it shows the plan dialog and
     * returns false, so the stored value stays unchanged. For subscribers, three keys flip restart
     * flags, app_start_view, app_start_view_select and enable_finish_dialog are accepted with no
     * flag, and unknown keys are rejected.
     */
    private class HighPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {

            if (!MyPreferences.getInstance().getAppSubFlg()) {
                new DisposableAlertDialogFragment(getContext())
                        .setTitle(R.string.label_confirm)
                        .setMessage(R.string.desc_please_join_premium_plan)
                        .setPositiveButton(R.string.label_ok, null)
                        .setNeutralButton(R.string.label_what_is_premium_plan, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getMainActivity().movePurchaseFragment();
                            }
                        })
                        .show(getChildFragmentManager(), DisposableAlertDialogFragment.class.getSimpleName());
                return false;
            }
            String key = preference.getKey();
            if (key.equals("view_format_list_view")) {
                //再起動が必要な変更があるかどうかを切り替える
                mViewModel.isChangeViewFormatListView = !mViewModel.isChangeViewFormatListView;
            } else if (key.equals("app_start_view") || key.equals("app_start_view_select")) {
                //次回起動時に反映されるので、何もする必要が無い

            } else if (key.equals("enable_added_site_fragment")) {
                //再起動で有効化、削除ができるようにする
                mViewModel.isChangeEnableAddedSiteFragment = !mViewModel.isChangeEnableAddedSiteFragment;
            } else if (key.equals("enable_history_fragment")) {
                //再起動で有効化、削除ができるようにする
                mViewModel.isChangeEnableHistoryFragment = !mViewModel.isChangeEnableHistoryFragment;
            } else if (key.equals("enable_finish_dialog")) {
                //次回の終了判定時から変更ができるようにする

            } else {
                return false;
            }
            return true;
        }
    }

    /**
     * Applies immediate effects where needed; keys with empty branches are accepted and their
     * stored value is read elsewhere; any key without a branch returns false, which rejects the
     * change.
     */
    private class CommonPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            String key = preference.getKey();
            if (key.equals("orientation_portrait_enabled")) {
                //縦固定状態の切り替え
                getMainActivity().setRequestedOrientation((Boolean) newValue ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else if (key.equals("dark_mode")) {
                //ダークモードにする
                int checkedItem = Integer.parseInt((String)newValue);
                // The list values arrive as strings "0", "1" or "2" and are parsed; any other
                // number leaves the night mode unchanged.
                if (checkedItem == 0) {
                    //ライトモード
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                } else if (checkedItem == 1) {
                    //ダークモード
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else if (checkedItem == 2) {
                    //システムのデフォルトモード
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                }

            } else if (key.equals("theme_color")) {
                //テーマカラーにする
                if (4 <= Integer.parseInt((String)newValue) && !MyPreferences.getInstance().getAppSubFlg()) {
                    // Theme values 4 and above are only for subscribers; returning false keeps the
                    // previous theme selected.
                    new DisposableAlertDialogFragment(getContext())
                            .setTitle(R.string.label_confirm)
                            .setMessage(R.string.desc_please_join_premium_plan_in_theme_color)
                            .setPositiveButton(R.string.label_ok, null)
                            .setNeutralButton(R.string.label_what_is_premium_plan, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getMainActivity().movePurchaseFragment();
                                }
                            })
                            .show(getChildFragmentManager(), DisposableAlertDialogFragment.class.getSimpleName());
                    return false;
                }

                // The night mode is first set to the opposite of what the current primary text
                // colour implies, then to the user's dark-mode setting, so the default mode
                // changes at least once and AppCompat reapplies the theme with the new colour.
                if (getResources().getColor(R.color.textColorPrimary, null) == Color.WHITE) {
                    //文字色が白ならライトモードにする
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                } else {
                    //それ以外ならナイトモードにする
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                }

                //その後再度ダークモードの設定に応じてダークモードを変更する
                int checkedItem = MyPreferences.getInstance().getDarkTheme();
                // Same mapping as the dark_mode branch, but the value comes from MyPreferences as
                // an int instead of from newValue.
                if (checkedItem == 0) {
                    //ライトモード
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                } else if (checkedItem == 1) {
                    //ダークモード
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else if (checkedItem == 2) {
                    //システムのデフォルトモード
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                }
            }
            else if (key.equals("show_thumbnail_list_view")) {
                //やることなし
            }
            else if (key.equals("show_bookmark_button")) {
                //やることなし
            }
            else if (key.equals("vol_when_list")) {
                //常に読み込む
            }
            else if (key.equals("vol_when_web")) {
                //常に読み込む
            }
            else if (key.equals("fling_horizon_when_web")) {
                //常に読み込む
            }
            else if (key.equals("fling_horizon_switch_when_web")) {
                //常に読み込む
            }
            else if (key.equals("show_zoom_button")) {
                //常に読み込む
            }
            else if (key.equals("show_download_dialog")) {
                //常に読み込む
            }
            else if (key.equals("save_view_history")) {
                //常に読み込む
            }
            else if (key.equals("font_size_list_view")) {
                //ユーザーにリアルタイムで反映させる
                //10% ずつスケールさせる
                ScaledTextViewManager.changeScale(1.0f + (float)((int)newValue) * 0.1f);
            }
            else if (key.equals("font_size_browser_view")) {
                //常に読み込む
            }
            else {
                return false;
            }
            return true;
        }
    }
}
