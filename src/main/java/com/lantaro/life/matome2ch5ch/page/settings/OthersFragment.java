/*
 * Builds the "others" settings screen from other_preferences and routes clicks on five known
 * preference keys to the activity. Four of the keys open a URL taken from string resources, and
 * one starts an import from old matome. The list gets bottom padding for the footer ad when no
 * subscription flag is set, and the activity is told that the list has been shown.
 */
package com.lantaro.life.matome2ch5ch.page.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantaro.life.matome2ch5ch.MainActivity;
import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.data.MyPreferences;

public class OthersFragment extends PreferenceFragmentCompat
        implements Preference.OnPreferenceClickListener {

    /* ヘルプ表示 */
    private static final String SHOW_HELP_KEY = "show_help";
    /* 利用規約表示 */
    private static final String SHOW_USERTERMS_KEY = "show_userterms";
    /* プライバシーポリシー表示 */
    private static final String SHOW_PRIVACY_POLICY_KEY = "show_privacy_policy";
    /**
     * Key of the preference whose click opens url_law1.
     */
    private static final String SHOW_LAW1_KEY = "show_law1";
    /* 旧まとめからのインポート */
    private static final String IMPORT_FROM_OLD_MATOME_KEY = "import_from_old_matome";

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.other_preferences, rootKey);

        final String[] keys = new String[] {
                SHOW_HELP_KEY,
                SHOW_USERTERMS_KEY,
                SHOW_PRIVACY_POLICY_KEY,
                SHOW_LAW1_KEY,
                IMPORT_FROM_OLD_MATOME_KEY
        };
        int size = keys.length;
        for (int i = 0; i < size; ++i) {
            // Keys missing from the XML are skipped, so the resource can drop an entry without
            // causing a crash here.
            final Preference pref = getPreferenceManager().findPreference(keys[i]);
            if (pref != null)
                pref.setOnPreferenceClickListener(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView list = getListView();

        MyPreferences pref = MyPreferences.getInstance();
        // When the subscription flag is false an ad is drawn, so the list reserves bottom padding
        // equal to the footer ad height; otherwise the padding is 0.
        boolean isDrawAd = !pref.getAppSubFlg();
        list.setPadding(
                0,
                0,
                0,
                isDrawAd ? getMainActivity().getFooterAdHeightInPixels() : 0);

        MainActivity activity = getMainActivity();
        // Called once the list has been set up in onViewCreated.
        activity.noticeCompleteShowListView();
    }

    private MainActivity getMainActivity() {
        return (MainActivity)getActivity();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        MainActivity activity = getMainActivity();

        String key = preference.getKey();

        // Each known key runs its action and falls through to return true, which marks the click
        // as handled.
        if (key.equals(SHOW_HELP_KEY)) {
            activity.openUrl(getString(R.string.url_help));

        } else if (key.equals(SHOW_USERTERMS_KEY)) {
            activity.openUrl(getString(R.string.url_userterms));

        } else if (key.equals(SHOW_PRIVACY_POLICY_KEY)) {
            activity.openUrl(getString(R.string.url_privacy_policy));

        } else if (key.equals(SHOW_LAW1_KEY)) {
            activity.openUrl(getString(R.string.url_law1));

        } else if (key.equals(IMPORT_FROM_OLD_MATOME_KEY)) {
            activity.startImportFromOldMatome();

        } else {
            // Any other key is reported as not handled, so the preference keeps its default click
            // behaviour.
            return false;
        }

        return true;
    }
}
