/*
 * Robolectric tests of the article screens against the test feed server. They cover the paged
 * latest list, retry after a load failure, the one-page ranking driven by opened articles, hiding
 * a preset site, a site's own article list and title search. Each test launches the installed app
 * and reads list contents through TestApp helpers.
 */
package com.lantaro.life.matome2ch5ch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lantaro.life.matome2ch5ch.http.ArticleData;
import com.lantaro.life.matome2ch5ch.http.SiteData;
import com.lantaro.life.matome2ch5ch.page.list.article.sub.ArticleLatestFragment;
import com.lantaro.life.matome2ch5ch.page.list.article.sub.ArticleLatestViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.util.Arrays;
import java.util.List;

/** Latest articles, ranking, site list, title search, against the feed server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ArticleListTest {

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    public void close() {
        TestApp.close();
    }

    @Test
    public void latestArticlesLoadEveryPageNewestFirst() {
        MainActivity activity = TestApp.launchInstalled();
        ListView list = TestApp.shownList(activity);
        // Scrolling to the end loads every further page, so the count covers the whole feed.
        TestApp.scrollToEnd(list);
        // All pages together hold 24 articles, with the newest first and the oldest at index 23.
        assertEquals(24, TestApp.items(list).size());
        List<String> titles = TestApp.titles(list);
        assertEquals("洗濯物が早く乾く方法", titles.get(0));
        assertEquals("新しいスマホの発表会が開かれる", titles.get(23));
    }

    @Test
    public void aFailedLoadShowsItsErrorAndRetryLoadsAgain() {
        MainActivity activity = TestApp.launchInstalled();
        TestApp.shownList(activity);
        Fragment latest = null;
        // The latest list lives in a child fragment of the shown page, so it is found by type
        // among the children.
        for (Fragment fragment : TestApp.shownFragment(activity).getChildFragmentManager().getFragments()) {
            if (fragment instanceof ArticleLatestFragment) {
                latest = fragment;
            }
        }
        // Pushes a failure into the view model directly; the test passes 1 with a
        // ConnectException, and the page must then show its load-error text.
        new ViewModelProvider(latest).get(ArticleLatestViewModel.class).onLoadFailed(1, new ConnectException());
        TestApp.waitForText(activity, "データの読み込みに失敗しました");
        activity.findViewById(R.id.button).performClick();
        // The retry button disappears once loading succeeds, so an empty Button search signals the
        // reload finished.
        TestApp.waitUntil(() -> TestApp.shown(activity.getWindow().getDecorView(), Button.class).isEmpty());
        assertEquals("洗濯物が早く乾く方法", TestApp.titles(TestApp.shownList(activity)).get(0));
    }

    @Test
    public void rankingIsOnePageThatFollowsAccessesAndShowsTheNotice() {
        MainActivity activity = TestApp.launchInstalled();
        TestApp.scrollToEnd(TestApp.shownList(activity));
        // Opening the same article three times raises its access count, so it must lead the
        // ranking.
        for (int i = 0; i < 3; i++) {
            ListView list = TestApp.shownList(activity);
            int position = TestApp.titles(list).indexOf("洗濯物が早く乾く方法");
            // Its position is looked up on each pass, because returning rebuilds the list.
            list.performItemClick(list.getChildAt(0), position, 0);
            TestApp.idle();
            assertEquals(R.id.fragment_webview1, TestApp.destination(activity));
            TestApp.pressBack(activity);
            TestApp.idle();
        }
        TestApp.selectTab(activity, "ランキング");
        ListView ranking = TestApp.shownList(activity);
        assertEquals("洗濯物が早く乾く方法", TestApp.titles(ranking).get(0));
        // one request holds the whole ranking: all 24 articles, no load-next footer
        assertEquals(24, TestApp.items(ranking).size());
        // No footer means the ranking offers no loading of a further page.
        assertEquals(0, ranking.getFooterViewsCount());
        // The single header holds the server's notice, checked by text below.
        assertEquals(1, ranking.getHeaderViewsCount());
        assertTrue(TestApp.texts(activity.getWindow().getDecorView()).contains("サーバーのメンテナンスを予定しています"));
    }

    @Test
    public void hidingAPresetSiteLeavesItsArticlesOutAndTappingASiteListsItsArticles() {
        MainActivity activity = TestApp.launchInstalled();
        TestApp.scrollToEnd(TestApp.shownList(activity));
        BottomNavigationView bottom = activity.findViewById(R.id.navViewBottom);
        bottom.setSelectedItemId(R.id.fragment_page3);
        TestApp.idle();
        TestApp.selectTab(activity, "サイト一覧");
        ListView sites = TestApp.shownList(activity);
        List<SiteData> siteList = TestApp.items(sites);
        // The server lists four preset sites.
        assertEquals(4, siteList.size());
        View row = sites.getChildAt(0);
        ((CheckBox) row.findViewById(R.id.hiddenCheck)).performClick();
        TestApp.idle();
        TestApp.waitUntil(() -> ((SiteData) TestApp.items(sites).get(0)).isHidden);

        // Tapping a row opens that site's own article list.
        sites.performItemClick(sites.getChildAt(1), 1, 0);
        TestApp.idle();
        assertEquals(R.id.fragment_article_site, TestApp.destination(activity));
        ListView siteArticles = TestApp.shownList(activity);
        // The site behind row 1 has six articles, all carrying its title.
        TestApp.waitUntil(() -> TestApp.items(siteArticles).size() == 6);
        for (Object article : TestApp.items(siteArticles)) {
            assertEquals("ゲーム雑談まとめ", ((ArticleData) article).siteTitle);
        }

        bottom.setSelectedItemId(R.id.fragment_page1);
        TestApp.idle();
        ListView latest = TestApp.shownList(activity);
        TestApp.scrollToEnd(latest);
        // 24 articles minus the hidden site's 6 leaves 18, and none of them come from the hidden
        // site.
        assertEquals(18, TestApp.items(latest).size());
        for (Object article : TestApp.items(latest)) {
            assertTrue(!"ニュース速報まとめ".equals(((ArticleData) article).siteTitle));
        }
    }

    @Test
    public void titleSearchFromTheFloatingButtonAndSearchAgain() {
        MainActivity activity = TestApp.launchInstalled();
        TestApp.shownList(activity);
        activity.findViewById(R.id.floatingActionButton).performClick();
        // The floating button opens a prompt, and the answer runs a title search that navigates to
        // the search page.
        TestApp.answer("ゲーム");
        assertEquals(R.id.fragment_article_search, TestApp.destination(activity));
        ListView found = TestApp.shownList(activity);
        // Only titles containing the search word are listed, in this order.
        assertEquals(Arrays.asList("レトロゲームの思い出", "協力プレイの面白いゲーム", "対戦ゲームの新キャラ性能", "人気ゲームの大型アップデートが配信"),
                TestApp.titles(found));

        TestApp.clickMenu(activity, R.id.menu_re_search_title);
        TestApp.answer("該当なしの語");
        // A search with no match shows the empty text instead of an empty list.
        TestApp.waitUntil(() -> TestApp.texts(activity.getWindow().getDecorView()).contains("該当する記事はありません"));
    }
}
