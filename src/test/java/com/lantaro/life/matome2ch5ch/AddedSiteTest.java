/*
 * Robolectric tests for sites added by URL on the third bottom page. Each test launches the
 * installed app and adds HTML pages and Atom or RDF feeds through the add-site menu dialog. The
 * tests check the app's reply messages, the site list and the merged articles on the first page.
 * They also cover replacing a duplicate URL, the 100-site free limit, stopping a feed and bulk
 * deletion.
 */
package com.lantaro.life.matome2ch5ch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.lantaro.life.matome2ch5ch.data.AddedSite;
import com.lantaro.life.matome2ch5ch.data.AppDatabaseHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Sites added by URL (page or feed), their list, and their articles. */
@RunWith(RobolectricTestRunner.class)
public class AddedSiteTest {

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    public void close() {
        TestApp.close();
    }

    /**
     * Waits for the first page's list before switching tabs, so the app has finished starting when
     * page3 is shown.
     */
    private static MainActivity openAddedSites() {
        MainActivity activity = TestApp.launchInstalled();
        TestApp.shownList(activity);
        TestApp.showPage(activity, R.id.fragment_page3, "追加したサイト");
        return activity;
    }

    /** Adds a site through the menu and returns the message the app answers with. */
    private static String addSite(MainActivity activity, String url) {
        TestApp.clickMenu(activity, R.id.menu_add_site);
        TestApp.answer(url);
        // The add runs asynchronously, and both the plain success reply and the partial one
        // without a feed contain 追加, so this waits for either.
        TestApp.waitUntil(() -> TestApp.dialogMessage() != null && TestApp.dialogMessage().contains("追加"));
        String message = TestApp.dialogMessage();
        // Dismissing and idling here keeps a stale dialog from being read by the next menu click.
        TestApp.latestDialog().dismiss();
        TestApp.idle();
        return message;
    }

    /**
     * The list's adapter holds AddedSite rows, so each item is cast back to read its title in
     * display order.
     */
    private static List<String> siteTitles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (Object site : TestApp.items(list)) {
            titles.add(((AddedSite) site).title);
        }
        return titles;
    }

    @Test
    public void pagesAndFeedsOfEveryKindAreAddedAndTheirArticlesMerged() {
        MainActivity activity = openAddedSites();
        String base = TestApp.serverUrl() + "web/";
        // The blog page, the Atom file and the RDF file each yield one site whose title is taken
        // from that source.
        assertEquals("「ブログA」を追加しました", addSite(activity, base + "blog/index.html"));
        assertEquals("「ブログB」を追加しました", addSite(activity, base + "atom/atom.xml"));
        assertEquals("「ブログC」を追加しました", addSite(activity, base + "rdf/index.rdf"));
        ListView sites = TestApp.shownList(activity);
        // The list reloads asynchronously after the dialogs close, so its count is awaited rather
        // than read at once.
        TestApp.waitUntil(() -> TestApp.items(sites).size() == 3);

        TestApp.showPage(activity, R.id.fragment_page1, "追加サイトの記事");
        ListView articles = TestApp.shownList(activity);
        TestApp.waitUntil(() -> TestApp.items(articles).size() == 4);
        // The expected order interleaves sites, with ブログA's two articles around B's and C's. This
        // shows the merge orders articles across all sites rather than site by site.
        assertEquals(Arrays.asList("ブログAの新しい記事", "ブログBの記事", "ブログCの記事", "ブログAの古い記事"), TestApp.titles(articles));
    }

    @Test
    public void anArticlePageOffersPageTopOrBothAndDuplicatesAreReplaced() {
        MainActivity activity = openAddedSites();
        String base = TestApp.serverUrl() + "web/";
        TestApp.clickMenu(activity, R.id.menu_add_site);
        TestApp.answer(base + "blog/entry.html");
        // An article page's URL does not add straight away; it first opens a choice list, which
        // appears asynchronously.
        TestApp.waitUntil(() -> TestApp.latestDialog().findViewById(R.id.onlyListView) != null);
        ListView choices = TestApp.latestDialog().findViewById(R.id.onlyListView);
        // Position 2 is the third choice, the one that adds both the site top and the article
        // page, as the message confirms.
        choices.performItemClick(null, 2, 2);
        TestApp.waitUntil(() -> TestApp.dialogMessage() != null);
        assertEquals("「ブログA」と「ブログAの記事ページ」を追加しました", TestApp.dialogMessage());

        TestApp.sleep(2100); // registration times are kept to the second; the newest comes first
        assertTrue(addSite(activity, base + "nofeed.html").startsWith("「フィードのないサイト」を追加しましたが"));
        // Re-adding ブログA's URL reports success again, yet the list stays at 3 rows, because the
        // url primary key makes the insert replace the old row.
        assertEquals("「ブログA」を追加しました", addSite(activity, base + "blog/index.html"));
        ListView sites = TestApp.shownList(activity);
        TestApp.waitUntil(() -> TestApp.items(sites).size() == 3);
        assertEquals(Arrays.asList("フィードのないサイト", "ブログA", "ブログAの記事ページ"), siteTitles(sites));

        TestApp.clickMenu(activity, R.id.menu_add_site);
        // Text that is not a URL is rejected with a message instead of being added.
        TestApp.answer("not a url");
        TestApp.waitUntil(() -> "入力されたURLが正しくありません".equals(TestApp.dialogMessage()));
    }

    @Test
    public void theFreePlanStopsAtOneHundredSites() {
        MainActivity activity = openAddedSites();
        // Writes 100 rows straight to the database, so the limit is reached without going through
        // the dialog.
        TestApp.inDatabase(() -> {
            for (int i = 0; i < 100; i++) {
                AddedSite site = new AddedSite();
                site.url = "http://127.0.0.1/site" + i;
                site.title = "site" + i;
                site.rssUrl = "";
                site.registDate = "2026-12-01 00:00:00";
                AppDatabaseHolder.getAppDatabase().addedSiteDao().insert(site);
            }
        });
        TestApp.clickMenu(activity, R.id.menu_add_site);
        // With 100 sites the menu shows the plan-limit message instead of the URL prompt.
        assertEquals("無料プランで追加できるサイトは100件までです。プレミアムプランに加入すると、さらに追加できます。", TestApp.dialogMessage());
        // No edittext in the latest dialog means no URL can be entered at the limit.
        assertFalse(TestApp.latestDialog().findViewById(R.id.edittext) != null);
    }

    @Test
    public void stoppedFeedsAreNotReadAndSelectedSitesAreDeleted() {
        MainActivity activity = openAddedSites();
        String base = TestApp.serverUrl() + "web/";
        addSite(activity, base + "atom/atom.xml");
        addSite(activity, base + "rdf/index.rdf");
        TestApp.showPage(activity, R.id.fragment_page1, "追加サイトの記事");
        ListView articles = TestApp.shownList(activity);
        // Two feed sites give two articles before either feed is stopped.
        TestApp.waitUntil(() -> TestApp.items(articles).size() == 2);

        TestApp.showPage(activity, R.id.fragment_page3, "追加したサイト");
        ListView sites = TestApp.shownList(activity);
        TestApp.waitUntil(() -> TestApp.items(sites).size() == 2);
        // long-press ブログB: stop its feed
        int blogB = siteTitles(sites).indexOf("ブログB");
        // Calls the long-press listener directly, with ブログB's current position and row view.
        sites.getOnItemLongClickListener().onItemLongClick(sites, sites.getChildAt(blogB), blogB, 0);
        TestApp.idle();
        // Picks the second entry of the long-press menu, which must be the one that stops the
        // feed.
        TestApp.chooseItem(1);
        // The index is looked up again on each check, because the reloaded list may reorder rows.
        TestApp.waitUntil(() -> !((AddedSite) TestApp.items(sites).get(siteTitles(sites).indexOf("ブログB"))).isRssEnable);

        TestApp.showPage(activity, R.id.fragment_page1, "追加サイトの記事");
        ListView stopped = TestApp.shownList(activity);
        // Only ブログC's article remains, matching getRssEnableAll, which skips rows whose
        // isRssEnable is off.
        TestApp.waitUntil(() -> TestApp.titles(stopped).equals(Arrays.asList("ブログCの記事")));

        TestApp.showPage(activity, R.id.fragment_page3, "追加したサイト");
        ListView again = TestApp.shownList(activity);
        // Tapping a row's checkbox area starts selection mode, which puts the select-all and
        // delete actions in the action bar.
        again.getChildAt(0).findViewById(R.id.checkboxArea).performClick();
        TestApp.idle();
        TestApp.clickActionItem(activity, "すべて選択");
        TestApp.clickActionItem(activity, "削除");
        // Deleting every selected site leaves the empty-list text.
        TestApp.waitForText(activity, "追加したサイトはありません。メニューからサイトを追加できます。");
    }
}
