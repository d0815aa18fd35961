/*
 * Walks the settings, NG-word, others and bulk-add screens reached from the drawer of a launched
 * MainActivity. openSettings navigates to the settings fragment and returns it. choose acts like a
 * list dialog: it offers a value to the preference's change listener and stores it only if the
 * listener accepts. This lets tests see premium values refused while unpaid and accepted after
 * TestStore.subscribe. Results are read back from MyPreferences, the database, the navigation
 * destination, dialog messages or the intents that were started.
 */
package com.lantaro.life.matome2ch5ch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeekBarPreference;

import com.android.billingclient.api.TestStore;
import com.lantaro.life.matome2ch5ch.data.AppDatabaseHolder;
import com.lantaro.life.matome2ch5ch.data.HistoryArticle;
import com.lantaro.life.matome2ch5ch.data.MyPreferences;
import com.lantaro.life.matome2ch5ch.page.purchase.SubsProductInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** Settings, NG words, the others page and the bulk add, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void close() {
        TestApp.close();
    }

    private static PreferenceFragmentCompat openSettings(MainActivity activity) {
        // Waits for the first list, opens the drawer entry, and checks that navigation reached
        // settings before returning the fragment.
        TestApp.shownList(activity);
        TestApp.drawerItem(activity, R.id.fragment_settings);
        assertEquals(R.id.fragment_settings, TestApp.destination(activity));
        return TestApp.shownFragment(activity);
    }

    /** A list choice as its dialog makes it: the value is kept only when the listener accepts it. */
    private static boolean choose(PreferenceFragmentCompat settings, String key, String value) {
        ListPreference preference = settings.findPreference(key);
        // callChangeListener only asks the listener; storing is the separate setValue call, so a
        // refused value never reaches the preference.
        boolean accepted = preference.callChangeListener(value);
        if (accepted) {
            preference.setValue(value);
        }
        TestApp.idle();
        return accepted;
    }

    @Test
    public void settingsApplyAndPremiumOnesAreRefusedWhileUnpaid() {
        MainActivity activity = TestApp.launchInstalled();
        PreferenceFragmentCompat settings = openSettings(activity);
        MyPreferences prefs = MyPreferences.getInstance();

        // One click turns history saving off. The click on the portrait-lock entry leaves the
        // orientation unspecified.
        settings.findPreference("save_view_history").performClick();
        assertFalse(prefs.getEnableSaveViewHistory());
        settings.findPreference("orientation_portrait_enabled").performClick();
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());

        SeekBarPreference fontSize = settings.findPreference("font_size_list_view");
        // For the seek bar, the listener accepts 3, setValue stores it, and the font size reads
        // back as 3.0.
        assertTrue(fontSize.callChangeListener(3));
        fontSize.setValue(3);
        assertEquals(3f, prefs.getFontSizeListView(), 0f);

        // While unpaid, theme 4 is refused with a dialog and the stored theme stays 0.
        assertFalse(choose(settings, "theme_color", "4"));
        assertEquals("このテーマカラーはプレミアムプラン限定です", TestApp.dialogMessage());
        assertEquals(0, prefs.getThemeColor());

        // The list view format switch is refused in the same way and stays off.
        settings.findPreference("view_format_list_view").performClick();
        assertEquals("この設定はプレミアムプラン限定です", TestApp.dialogMessage());
        assertFalse(prefs.getViewFormatListView());

        TestApp.inDatabase(() -> {
            HistoryArticle read = new HistoryArticle();
            read.url = "http://127.0.0.1/read";
            read.lastUpdateDate = "2026-12-01 00:00:00";
            AppDatabaseHolder.getAppDatabase().historyArticleDao().insert(read);
        });
        // Deleting history asks for confirmation first. After the positive button the table is
        // polled until it is empty.
        settings.findPreference("delete_view_history").performClick();
        TestApp.pressButton(DialogInterface.BUTTON_POSITIVE);
        TestApp.waitUntil(() -> {
            int[] rows = new int[1];
            TestApp.inDatabase(() -> rows[0] = AppDatabaseHolder.getAppDatabase().historyArticleDao().getAll().size());
            return rows[0] == 0;
        });

        // The NG word entry navigates to a fragment of its own.
        settings.findPreference("ng_word_list_string").performClick();
        TestApp.idle();
        assertEquals(R.id.fragment_ng_word, TestApp.destination(activity));
    }

    @Test
    public void withASubscriptionPremiumSettingsApplyAndTheAppAsksToRestart() {
        TestStore.subscribe(SubsProductInfo.IDS[0]);
        MainActivity activity = TestApp.launchInstalled();
        PreferenceFragmentCompat settings = openSettings(activity);
        MyPreferences prefs = MyPreferences.getInstance();
        // The subscription is read after launch, so the flag is awaited before premium settings
        // are tried.
        TestApp.waitUntil(prefs::getAppSubFlg);

        settings.findPreference("view_format_list_view").performClick();
        assertTrue(prefs.getViewFormatListView());

        // Leaving settings after a premium change stays on settings and asks to restart. Accepting
        // starts MainActivity from the application context.
        TestApp.pressBack(activity);
        assertEquals(R.id.fragment_settings, TestApp.destination(activity));
        assertEquals("設定を反映するため、アプリを再起動します", TestApp.dialogMessage());
        TestApp.pressButton(DialogInterface.BUTTON_POSITIVE);
        TestApp.idle();
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        // With the subscription, theme 5 is accepted and stored.
        assertTrue(choose(settings, "theme_color", "5"));
        assertEquals(5, prefs.getThemeColor());
    }

    @Test
    public void ngWordsAreAddedIgnoringCaseLeaveArticlesOutAndAreDeleted() {
        MainActivity activity = TestApp.launchInstalled();
        openSettings(activity).findPreference("ng_word_list_string").performClick();
        TestApp.idle();
        TestApp.waitForText(activity, "NGワードは登録されていません");

        TestApp.clickMenu(activity, R.id.menu_add_ng_word);
        // Types the first word, adds it with the button that opens a further input, then answers
        // that input with the second word.
        AlertDialogs.type("rpg");
        TestApp.pressButton(DialogInterface.BUTTON_NEGATIVE); // input next
        TestApp.idle();
        TestApp.answer("天気");
        assertEquals(Arrays.asList("rpg", "天気"), MyPreferences.getInstance().getNGWordList());

        // Two back presses return to the latest list. Scrolled to the end it shows 22 items, and
        // the title containing RPG in capitals is gone, which shows that matching ignores case.
        TestApp.pressBack(activity);
        TestApp.pressBack(activity);
        ListView latest = TestApp.shownList(activity);
        TestApp.scrollToEnd(latest);
        assertEquals(22, TestApp.items(latest).size());
        assertFalse(TestApp.titles(latest).contains("新作RPGの評価まとめ"));

        openSettings(activity).findPreference("ng_word_list_string").performClick();
        TestApp.idle();
        ListView words = TestApp.shownList(activity);
        // Ticks the first row, rpg, which was added first, and deletes it from the action bar,
        // leaving only the second word.
        words.getChildAt(0).findViewById(R.id.checkboxArea).performClick();
        TestApp.idle();
        TestApp.clickActionItem(activity, "削除");
        assertEquals(Collections.singletonList("天気"), MyPreferences.getInstance().getNGWordList());
    }

    @Test
    public void bulkAddReportsTheUrlsThatFailed() {
        MainActivity activity = TestApp.launchInstalled();
        PreferenceFragmentCompat settings = openSettings(activity);
        settings.findPreference("add_site_multi").performClick();
        TestApp.pressButton(DialogInterface.BUTTON_POSITIVE);
        TestApp.idle();
        // Three URLs against the test server, one per line: two pages that can be added and one
        // that is missing. Only the missing URL appears in the report, and two sites are stored.
        String base = TestApp.serverUrl() + "web/";
        TestApp.answer(base + "blog/index.html\n" + base + "rdf/index.rdf\n" + base + "missing.html");
        // Waits for the report's opening words before comparing the full text.
        TestApp.waitUntil(() -> TestApp.dialogMessage() != null && TestApp.dialogMessage().startsWith("次のURL"));
        assertEquals("次のURLは追加できませんでした:\n" + base + "missing.html", TestApp.dialogMessage());
        int[] rows = new int[1];
        TestApp.inDatabase(() -> rows[0] = AppDatabaseHolder.getAppDatabase().addedSiteDao().getAll().size());
        assertEquals(2, rows[0]);
    }

    @Test
    public void othersPageOpensItsLinksOutside() {
        MainActivity activity = TestApp.launchInstalled();
        TestApp.shownList(activity);
        TestApp.drawerItem(activity, R.id.fragment_others);
        PreferenceFragmentCompat others = TestApp.shownFragment(activity);
        // The privacy policy is opened through an ACTION_VIEW intent whose data is the URL from
        // the string resource.
        others.findPreference("show_privacy_policy").performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(activity.getString(R.string.url_privacy_policy), open.getDataString());
    }

    /** Typing into the dialog without pressing a button. */
    private static final class AlertDialogs {
        /**
         * Looks up R.id.edittext in whichever dialog TestApp.latestDialog returns, so it acts on
         * the dialog shown last.
         */
        static void type(String text) {
            ((android.widget.EditText) TestApp.latestDialog().findViewById(R.id.edittext)).setText(text);
        }
    }
}
