/*
 * Checks what MainActivity does at start, driven by management data, the stored notice version and
 * the install date. It covers the maintenance dialog that closes the app, the ranking header,
 * falling back to the saved copy after a failed request, the update notice, the review request,
 * and the drawer subtitle that clears the caches. Input goes in before launch, either as a cache
 * entry named appmanage or through MyPreferences in setPrefs. Each test then launches through
 * TestApp and reads the dialog, view or preference that results.
 */
package com.lantaro.life.matome2ch5ch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.lantaro.life.matome2ch5ch.data.MyPreferences;
import com.lantaro.life.matome2ch5ch.http.AppManagementData;
import com.lantaro.life.matome2ch5ch.util.MyCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Management data, the start dialogs (notice and review) and the drawer header. */
@RunWith(RobolectricTestRunner.class)
public class ManagementTest {

    @After
    public void close() {
        TestApp.close();
    }

    /** Management data as the app cached it from the server a moment ago. */
    private static void cacheManagementData(String json) {
        // init is called here because this helper runs before any activity is launched.
        MyCache.init(RuntimeEnvironment.getApplication());
        MyCache.saveCache("appmanage", json.getBytes());
    }

    private static void setPrefs(int noticeVersion, int installedDaysAgo) {
        Calendar installed = Calendar.getInstance();
        // The install date is today minus installedDaysAgo, stored as yyyyMMdd. For example, 8
        // gives a date eight days back, which is past the seven-day mark for the review request.
        installed.add(Calendar.DATE, -installedDaysAgo);
        MyPreferences prefs = MyPreferences.getInstance();
        prefs.edit();
        prefs.setAppNoticeVersion(noticeVersion);
        prefs.setAppInstallDate(new SimpleDateFormat("yyyyMMdd").format(installed.getTime()));
        prefs.commit();
    }

    @Test
    public void maintenanceShowsItsDialogAndFinishes() {
        // The dialog's message is the c text of the outer a object. Its negative button is
        // expected to finish the activity.
        cacheManagementData("{\"a\":{\"a\":14,\"b\":\"02:00から\",\"c\":\"05:00まで\",\"d\":\"http://127.0.0.1/m\"},"
                + "\"b\":{\"a\":0,\"b\":\"\",\"c\":\"\"},\"c\":{\"b\":\"x\",\"c\":[],\"d\":[],\"e\":[],\"z\":2},\"d\":[]}");
        MainActivity activity = TestApp.launchInstalled();
        TestApp.waitUntil(() -> "05:00まで".equals(TestApp.dialogMessage()));
        TestApp.pressButton(DialogInterface.BUTTON_NEGATIVE);
        TestApp.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNoticeIdOfZeroShowsNoHeader() {
        // Same shape as above, but b's first field, the notice id, is zero, so the ranking list
        // gets no header view.
        cacheManagementData("{\"a\":{\"a\":0,\"b\":\"\",\"c\":\"\",\"d\":\"\"},\"b\":{\"a\":0,\"b\":\"\",\"c\":\"\"},"
                + "\"c\":{\"b\":\"x\",\"c\":[],\"d\":[],\"e\":[],\"z\":2},\"d\":[]}");
        MainActivity activity = TestApp.launchInstalled();
        TestApp.shownList(activity);
        TestApp.selectTab(activity, "ランキング");
        ListView ranking = TestApp.shownList(activity);
        assertEquals(0, ranking.getHeaderViewsCount());
    }

    @Test
    public void aFailedRequestFallsBackToTheSavedCopy() {
        TestApp.launchInstalled();
        MyPreferences prefs = MyPreferences.getInstance();
        prefs.edit();
        prefs.setAppManagementData("{\"b\":{\"a\":7,\"b\":\"保存済み\",\"c\":\"\"}}");
        prefs.commit();
        // A new view model is told that request 1 failed. It must then answer from the JSON saved
        // in MyPreferences, which holds only b, so the notice id is 7 and the maintenance data is
        // null.
        MainActivityViewModel viewModel = new MainActivityViewModel();
        viewModel.onLoadFailed(1, new IOException());
        TestApp.idle();
        AppManagementData data = viewModel.getValue();
        assertEquals(7, data.notificationData.id);
        assertNull(data.maintenanceData);
    }

    @Test
    public void theUpdateNoticeShowsUntilAccepted() {
        // Notice version 0 with an install date of today makes the update notice show; accepting
        // it stores version 1.
        setPrefs(0, 0);
        MainActivity activity = TestApp.launchInstalled();
        assertEquals("アプリを更新しました。いつもご利用ありがとうございます。", TestApp.dialogMessage());
        TestApp.pressButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, MyPreferences.getInstance().getAppNoticeVersion());
    }

    @Test
    public void aFirstLaunchStoresTheNoticeVersionSilently() {
        // Here the launch is treated as a first run, so version 1 is stored without any dialog.
        TestApp.launch();
        assertEquals(1, MyPreferences.getInstance().getAppNoticeVersion());
        assertNull(TestApp.latestDialog());
    }

    @Test
    public void theReviewRequestComesOnceAfterSevenDays() {
        // At six days after install nothing shows. After a relaunch at eight days the request
        // appears, and even the negative button records that it was made.
        setPrefs(1, 6);
        TestApp.launch();
        assertNull(TestApp.latestDialog());
        TestApp.close();

        setPrefs(1, 8);
        TestApp.launch();
        assertEquals("アプリを気に入っていただけましたら、レビューで応援をお願いします。", TestApp.dialogMessage());
        TestApp.pressButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(MyPreferences.getInstance().getAppReviewRequest());
    }

    @Test
    public void theDrawerHeaderShowsTheVersionAndFiveTapsClearTheCaches() {
        MainActivity activity = TestApp.launchInstalled();
        TestApp.shownList(activity);
        TextView subtitle = activity.findViewById(R.id.navHeaderSubtitleView);
        // The subtitle text is set after start, so it is polled for.
        TestApp.waitUntil(() -> "ver.1.0.9".contentEquals(subtitle.getText()));
        // Saves a page entry so there is something for the five taps to clear. Afterwards getCache
        // with its 10 second limit finds nothing.
        MyCache.saveCache("page1", "{}".getBytes());
        for (int i = 0; i < 5; i++) {
            subtitle.performClick();
        }
        assertEquals("キャッシュを削除しました", ShadowToast.getTextOfLatestToast());
        assertNull(MyCache.getCache("page1", 10));
    }
}
