/*
 * Exercises export, import and the old-app import through a Robolectric-run MainActivity. Each
 * test opens a drawer or preference entry, answers the document request the activity started with
 * a temporary file through pick, then reads the toast or dialog that follows. Afterwards it checks
 * table sizes through rowCounts or looks up a single bookmark. The round trip stores one row in
 * each of three tables plus one NG word, exports them, removes them all, imports the file and
 * expects every one back. The other tests feed plain text, empty or cut-off gzip, gzip JSON that
 * lacks some lists, and a comma-separated text file.
 */
package com.lantaro.life.matome2ch5ch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.PreferenceFragmentCompat;

import com.lantaro.life.matome2ch5ch.data.AppDatabase;
import com.lantaro.life.matome2ch5ch.data.AppDatabaseHolder;
import com.lantaro.life.matome2ch5ch.data.BookmarkArticle;
import com.lantaro.life.matome2ch5ch.data.HiddenPresetSite;
import com.lantaro.life.matome2ch5ch.data.HistoryArticle;
import com.lantaro.life.matome2ch5ch.data.MyPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.GZIPOutputStream;

/** The user's data out to a chosen document and back, and the old-app import. */
@RunWith(RobolectricTestRunner.class)
public class DataTransferTest {

    @After
    public void close() {
        // Runs after every test, so each test starts by launching its own activity.
        TestApp.close();
    }

    /** Answers the document picker that the app started with the file. */
    private static void pick(MainActivity activity, String action, File file) {
        // getNextStartedActivityForResult takes the next recorded request, so pick must come right
        // after the click that started it. The action check catches a create request being
        // answered as if it were an open request.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(action, request.getAction());
        // The reply carries a file Uri pointing at the temp file. The TestApp.idle call after it
        // comes before any check by the caller.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        TestApp.idle();
    }

    /**
     * Counts the bookmark, history and hidden-preset tables, in that order, inside
     * TestApp.inDatabase. An array collects the counts because a lambda can only capture
     * effectively final locals.
     */
    private static int[] rowCounts() {
        int[] counts = new int[3];
        TestApp.inDatabase(() -> {
            AppDatabase db = AppDatabaseHolder.getAppDatabase();
            counts[0] = db.bookmarkArticleDao().getAll().size();
            counts[1] = db.historyArticleDao().getAll().size();
            counts[2] = db.hiddenPresetSiteDao().getAll().size();
        });
        return counts;
    }

    @Test
    public void exportThenImportRestoresTheRowsAndSettings() throws IOException {
        MainActivity activity = TestApp.launchInstalled();
        TestApp.shownList(activity);
        TestApp.inDatabase(() -> {
            AppDatabase db = AppDatabaseHolder.getAppDatabase();
            BookmarkArticle bookmark = new BookmarkArticle();
            bookmark.url = "http://127.0.0.1/b";
            bookmark.title = "栞";
            db.bookmarkArticleDao().insert(bookmark);
            HistoryArticle history = new HistoryArticle();
            history.url = "http://127.0.0.1/h";
            history.lastUpdateDate = "2026-12-16 10:00:00";
            db.historyArticleDao().insert(history);
            HiddenPresetSite hidden = new HiddenPresetSite();
            hidden.id = 3;
            db.hiddenPresetSiteDao().insert(hidden);
        });
        MyPreferences prefs = MyPreferences.getInstance();
        // Every change to MyPreferences in these tests sits between edit and commit.
        prefs.edit();
        prefs.setNGWordList(Collections.singletonList("禁止"));
        prefs.commit();

        // The file already exists, and ACTION_CREATE_DOCUMENT is answered with it, so the export
        // writes into it.
        File file = File.createTempFile("export", ".appdata");
        TestApp.drawerItem(activity, R.id.do_export);
        pick(activity, Intent.ACTION_CREATE_DOCUMENT, file);
        // The toast is polled for rather than read at once, so the check still holds if the export
        // finishes later.
        TestApp.waitUntil(() -> "エクスポートしました".equals(ShadowToast.getTextOfLatestToast()));

        // Removes exactly the three rows and the NG word added above. Counts of 1, 1, 1 and the
        // restored word after import can then only come from the file.
        TestApp.inDatabase(() -> {
            AppDatabase db = AppDatabaseHolder.getAppDatabase();
            db.bookmarkArticleDao().delete("http://127.0.0.1/b");
            db.historyArticleDao().deleteAll();
            db.hiddenPresetSiteDao().delete(3);
        });
        prefs.edit();
        prefs.setNGWordList(Collections.emptyList());
        prefs.commit();

        TestApp.drawerItem(activity, R.id.do_import);
        pick(activity, Intent.ACTION_OPEN_DOCUMENT, file);
        // A finished import ends in a restart dialog, not a toast, so the rows are counted once
        // that message shows.
        TestApp.waitUntil(() -> "データを取り込みました。アプリを再起動します".equals(TestApp.dialogMessage()));
        // The arrays are compared as strings so that a failure prints all three counts.
        assertEquals(Arrays.toString(new int[]{1, 1, 1}), Arrays.toString(rowCounts()));
        assertEquals(Collections.singletonList("禁止"), prefs.getNGWordList());
    }

    @Test
    public void aFileThatIsNotAnExportIsRefused() throws IOException {
        MainActivity activity = TestApp.launchInstalled();
        TestApp.shownList(activity);
        File file = File.createTempFile("broken", ".appdata");
        // These bytes are not gzip, and the failure toast is read straight after pick, with no
        // wait.
        Files.write(file.toPath(), "not compressed".getBytes(StandardCharsets.UTF_8));
        TestApp.drawerItem(activity, R.id.do_import);
        pick(activity, Intent.ACTION_OPEN_DOCUMENT, file);
        assertEquals("インポートに失敗しました", ShadowToast.getTextOfLatestToast());

        // An empty payload and JSON cut off inside its first array both decompress but are not a
        // whole export. Toasts are reset before each attempt so an earlier failure toast cannot
        // satisfy the wait.
        for (String content : new String[]{"", "{\"bookmarkArticleList\": ["}) {
            ShadowToast.reset();
            TestApp.drawerItem(activity, R.id.do_import);
            pick(activity, Intent.ACTION_OPEN_DOCUMENT, compressed(content));
            TestApp.waitUntil(() -> "インポートに失敗しました".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void anOlderExportWithoutSomeListsImportsWhatItHolds() throws IOException {
        MainActivity activity = TestApp.launchInstalled();
        TestApp.shownList(activity);
        TestApp.drawerItem(activity, R.id.do_import);
        // Only the bookmark list is present, and its single entry has just a url, so the import is
        // expected to yield counts of 1, 0, 0.
        pick(activity, Intent.ACTION_OPEN_DOCUMENT, compressed("{\"bookmarkArticleList\": [{\"url\": \"http://127.0.0.1/b\"}]}"));
        TestApp.waitUntil(() -> "データを取り込みました。アプリを再起動します".equals(TestApp.dialogMessage()));
        assertEquals(Arrays.toString(new int[]{1, 0, 0}), Arrays.toString(rowCounts()));
    }

    /**
     * Writes content as UTF-8 through gzip into a new temp file. try-with-resources closes the
     * stream, which finishes the gzip data before the file is handed out.
     */
    private static File compressed(String content) throws IOException {
        File file = File.createTempFile("import", ".appdata");
        try (GZIPOutputStream out = new GZIPOutputStream(new FileOutputStream(file))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    @Test
    public void bookmarksOfTheOldAppAreImportedLineByLine() throws IOException {
        MainActivity activity = TestApp.launchInstalled();
        TestApp.shownList(activity);
        TestApp.drawerItem(activity, R.id.fragment_others);
        PreferenceFragmentCompat others = TestApp.shownFragment(activity);
        File file = File.createTempFile("old", ".txt");
        // The first line has eight comma-separated fields; the lookups below show its fourth field
        // becomes the bookmark key and its sixth the site title. The second line has two fields
        // and must produce no bookmark, which is checked by looking up its last field as a key.
        Files.write(file.toPath(), ("a,b,古い記事,http://127.0.0.1/old,c,古いサイト,d,2020-01-01 00:00:00\n"
                + "too,short\n").getBytes(StandardCharsets.UTF_8));
        // The old-app import starts from a preference on the others page, not from the drawer.
        others.findPreference("import_from_old_matome").performClick();
        pick(activity, Intent.ACTION_OPEN_DOCUMENT, file);
        TestApp.waitUntil(() -> "データを取り込みました。アプリを再起動します".equals(TestApp.dialogMessage()));
        BookmarkArticle[] found = new BookmarkArticle[2];
        TestApp.inDatabase(() -> {
            found[0] = AppDatabaseHolder.getAppDatabase().bookmarkArticleDao().selectByPrimaryKey("http://127.0.0.1/old");
            found[1] = AppDatabaseHolder.getAppDatabase().bookmarkArticleDao().selectByPrimaryKey("short");
        });
        assertNotNull(found[0]);
        assertEquals("古いサイト", found[0].siteTitle);
        assertNull(found[1]);
    }
}
