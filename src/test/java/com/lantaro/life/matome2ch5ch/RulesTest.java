/*
 * Tests the layers under the screens, mostly without the UI. It covers history pruning at start,
 * AddedSiteDao ordering and filtering, MyCache expiry and clearing by name prefix, paging and
 * error mapping in the latest-articles view model, checking the stored theme index, and
 * QueueThread leaving a running task alone. Database work goes through TestApp.inDatabase.
 * launchInstalled comes first in the tests that rely on start-up behaviour, and TestApp.close runs
 * after each test.
 */
package com.lantaro.life.matome2ch5ch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.TestStore;
import com.lantaro.life.matome2ch5ch.data.AddedSite;
import com.lantaro.life.matome2ch5ch.data.AddedSiteDao;
import com.lantaro.life.matome2ch5ch.data.AppDatabaseHolder;
import com.lantaro.life.matome2ch5ch.data.HistoryArticle;
import com.lantaro.life.matome2ch5ch.data.MyPreferences;
import com.lantaro.life.matome2ch5ch.http.ArticleData;
import com.lantaro.life.matome2ch5ch.http.ArticlePage;
import com.lantaro.life.matome2ch5ch.page.list.article.sub.ArticleLatestViewModel;
import com.lantaro.life.matome2ch5ch.page.purchase.SubsProductInfo;
import com.lantaro.life.matome2ch5ch.util.MyCache;
import com.lantaro.life.matome2ch5ch.util.MyDateUtils;
import com.lantaro.life.matome2ch5ch.util.QueueThread;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The rules under the screens: the data layer, the cache, paging and errors, stored settings. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @After
    public void close() {
        TestApp.close();
    }

    /**
     * Formats the time now minus the given months with the app's common date format, the same form
     * these tests write into lastUpdateDate.
     */
    private static String monthsAgo(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -months);
        return MyDateUtils.getCommonSimpleDateFormat().format(calendar.getTime());
    }

    /**
     * Builds a site whose title equals its url. getAll returns rows with the latest registDate
     * first, so registDate sets the order the asserts expect.
     */
    private static AddedSite site(String url, String rssUrl, boolean enabled, String registDate) {
        AddedSite site = new AddedSite();
        site.url = url;
        site.title = url;
        site.rssUrl = rssUrl;
        site.isRssEnable = enabled;
        site.registDate = registDate;
        return site;
    }

    private static List<String> urls(List<AddedSite> sites) {
        List<String> urls = new ArrayList<>();
        for (AddedSite site : sites) {
            urls.add(site.url);
        }
        return urls;
    }

    @Test
    public void historyOlderThanSixMonthsIsDroppedAtStart() {
        TestApp.launchInstalled();
        TestApp.inDatabase(() -> {
            // One row is 7 months old and one is 5. After a relaunch only the 5-month row is left,
            // so the cut-off lies between them.
            for (int months : new int[]{7, 5}) {
                HistoryArticle article = new HistoryArticle();
                article.url = "http://127.0.0.1/" + months;
                article.lastUpdateDate = monthsAgo(months);
                AppDatabaseHolder.getAppDatabase().historyArticleDao().insert(article);
            }
        });
        // The app is closed and relaunched so that the pruning done at start sees the rows just
        // inserted.
        TestApp.close();
        TestApp.launchInstalled();
        List<HistoryArticle> left = new ArrayList<>();
        TestApp.inDatabase(() -> left.addAll(AppDatabaseHolder.getAppDatabase().historyArticleDao().getAll()));
        assertEquals(1, left.size());
        assertEquals("http://127.0.0.1/5", left.get(0).url);
    }

    @Test
    public void addedSitesAreReplacedByUrlAndOnlyEnabledFeedsAreRead() {
        TestApp.launchInstalled();
        List<List<AddedSite>> result = new ArrayList<>();
        TestApp.inDatabase(() -> {
            AddedSiteDao dao = AppDatabaseHolder.getAppDatabase().addedSiteDao();
            dao.insert(site("a", "http://127.0.0.1/a.xml", true, "2026-12-01 00:00:01"));
            dao.insert(site("b", "http://127.0.0.1/b.xml", false, "2026-12-01 00:00:02"));
            dao.insert(site("c", "", true, "2026-12-01 00:00:03"));
            // A second insert with url a replaces the first row instead of adding another, and its
            // registDate is the latest of all. getAll is therefore a, c, b.
            dao.insert(site("a", "http://127.0.0.1/a.xml", true, "2026-12-01 00:00:04"));
            result.add(dao.getAll());
            // getRssEnableAll keeps rows with a feed url and the flag on, which is only a.
            // getNoRssAll keeps the row with an empty feed url, c. getRssAll keeps every row with
            // a feed url, enabled or not, which is a and b.
            result.add(dao.getRssEnableAll());
            result.add(dao.getNoRssAll());
            result.add(dao.getRssAll());
        });
        assertEquals(Arrays.asList("a", "c", "b"), urls(result.get(0)));
        assertEquals(Arrays.asList("a"), urls(result.get(1)));
        assertEquals(Arrays.asList("c"), urls(result.get(2)));
        assertEquals(Arrays.asList("a", "b"), urls(result.get(3)));
    }

    @Test
    public void cacheEntriesExpireAndAreClearedByNamePrefix() {
        MyCache.init(RuntimeEnvironment.getApplication());
        MyCache.saveCache("page1", "one".getBytes());
        MyCache.saveCache("page2", "two".getBytes());
        MyCache.saveCache("ranking1", "three".getBytes());
        assertEquals("one", MyCache.getCache("page1", 10));
        // Entries are files under cacheDir/my_cache named after the entry. Backdating page2 by 11
        // seconds puts it past the 10 second limit given to getCache, so it reads as null, while
        // page1, just written, is within the limit.
        File page2 = new File(new File(RuntimeEnvironment.getApplication().getCacheDir(), "my_cache"), "page2");
        page2.setLastModified(System.currentTimeMillis() - 11000);
        assertNull(MyCache.getCache("page2", 10));

        // Clearing matches the start of the name, so page1 and page2 go and ranking1 stays.
        MyCache.clearCache("page");
        assertNull(MyCache.getCache("page1", 10));
        assertEquals("three", MyCache.getCache("ranking1", 10));
    }

    @Test
    public void aNextPageStartsAfterTheArticlesAlreadyShownAndFailuresNameTheirCause() {
        TestApp.launchInstalled();
        ArticleLatestViewModel viewModel = new ArticleLatestViewModel();
        // The view model loads its first page without being asked; the test waits for that list
        // before feeding page 2.
        TestApp.waitUntil(() -> viewModel.getDataList().getValue() != null);
        List<ArticleData> first = viewModel.getDataList().getValue();
        ArticleData last = first.get(first.size() - 1);

        ArticleData next = new ArticleData();
        next.title = "次の記事";
        next.url = "http://127.0.0.1/next";
        next.siteId = 1;
        ArticlePage page = new ArticlePage();
        page.page = 2;
        page.pageCount = 3;
        // Page 2 repeats the last two articles of page 1 and adds one new article. Only the new
        // one is appended, so the list grows by exactly one and the new article sits at the old
        // size as its index.
        page.articles = Arrays.asList(first.get(first.size() - 2), last, next);
        viewModel.onLoadSuccess(2, page);
        TestApp.waitUntil(() -> viewModel.getDataList().getValue().size() == first.size() + 1);
        assertEquals("次の記事", viewModel.getDataList().getValue().get(first.size()).title);

        // Each failure replaces the error id read back after it: a connect failure maps to
        // error_host, a missing file to error_server, and any other exception to error_unknown.
        viewModel.onLoadFailed(2, new ConnectException());
        assertEquals(R.string.error_host, viewModel.getErrorStringResourceId());
        viewModel.onLoadFailed(2, new FileNotFoundException());
        assertEquals(R.string.error_server, viewModel.getErrorStringResourceId());
        viewModel.onLoadFailed(2, new IllegalStateException());
        assertEquals(R.string.error_unknown, viewModel.getErrorStringResourceId());
    }

    @Test
    public void aStoredThemeIndexOutOfRangeFallsBackToTheFirstAndIsWrittenBack() {
        // The subscription and the paid flag are set so that theme 9 is judged only as out of
        // range, not refused as premium. Launch resets it to 0 and writes "0" as a string under
        // theme_color in the default shared preferences file.
        TestStore.subscribe(SubsProductInfo.IDS[0]);
        MyPreferences prefs = MyPreferences.getInstance();
        prefs.edit();
        prefs.setAppSubFlg(true);
        prefs.setThemeColor(9);
        prefs.commit();
        TestApp.launchInstalled();
        assertEquals(0, prefs.getThemeColor());
        assertEquals("0", RuntimeEnvironment.getApplication()
                .getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + "_preferences", 0)
                .getString("theme_color", null));
    }

    @Test
    public void aQueuedTaskRunsUninterruptedWhileTheNextIsPosted() throws InterruptedException {
        QueueThread queue = new QueueThread();
        boolean[] interrupted = new boolean[1];
        // The latch counts two events: the first task after its 300 ms sleep, and the second task
        // when it runs.
        CountDownLatch done = new CountDownLatch(2);
        queue.post(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                interrupted[0] = true;
            }
            done.countDown();
        });
        // The second task is posted about 100 ms into the first task's sleep. The flag shows
        // whether that post interrupted the running task.
        TestApp.sleep(100);
        queue.post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertFalse(interrupted[0]);
        // Called only after both tasks have counted down.
        queue.finish();
    }
}
