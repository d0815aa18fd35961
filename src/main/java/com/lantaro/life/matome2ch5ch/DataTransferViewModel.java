/*
 * Copies the user's bookmarks, history, favorite and hidden preset sites, added sites and
 * preferences to and from a single JSON string. Each do* method starts a new thread that uses the
 * database and posts its outcome through its own LiveData, so observers receive results on the
 * main thread. Export fills a Transporter from the DAOs and serializes it with Gson; import parses
 * the same shape and inserts row by row. A third path turns comma-separated lines from an older
 * format into bookmarks.
 */
package com.lantaro.life.matome2ch5ch;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lantaro.life.matome2ch5ch.data.AddedSite;
import com.lantaro.life.matome2ch5ch.data.AddedSiteDao;
import com.lantaro.life.matome2ch5ch.data.AppDatabase;
import com.lantaro.life.matome2ch5ch.data.AppDatabaseHolder;
import com.lantaro.life.matome2ch5ch.data.BookmarkArticle;
import com.lantaro.life.matome2ch5ch.data.BookmarkArticleDao;
import com.lantaro.life.matome2ch5ch.data.FavoritePresetSite;
import com.lantaro.life.matome2ch5ch.data.FavoritePresetSiteDao;
import com.lantaro.life.matome2ch5ch.data.HiddenPresetSite;
import com.lantaro.life.matome2ch5ch.data.HiddenPresetSiteDao;
import com.lantaro.life.matome2ch5ch.data.HistoryArticle;
import com.lantaro.life.matome2ch5ch.data.HistoryArticleDao;
import com.lantaro.life.matome2ch5ch.data.MyPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataTransferViewModel extends ViewModel {

    private static final String COMMA = ",";
    private static final String EMPTY = "";

    /**
     * Gson writes these field names as JSON keys, so renaming a field stops earlier exports from
     * importing into it. A key missing from the file leaves its field empty.
     */
    private static class Transporter {
        public List<BookmarkArticle> bookmarkArticleList = new ArrayList<>();
        public List<HistoryArticle> historyArticleList = new ArrayList<>();
        public List<FavoritePresetSite> favoritePresetSiteList = new ArrayList<>();
        public List<HiddenPresetSite> hiddenPresetSiteList = new ArrayList<>();
        public List<AddedSite> addedSiteList = new ArrayList<>();
        public Map<String, ?> myPreferences = new HashMap<>();
    }

    public static class ExportData {
        public String jsonString;
        public boolean isTreated;
    }

    /**
     * isFailed is set only when the text can't be read as an export; a finished import posts both
     * flags false.
     */
    public static class ImportData {
        public boolean isTreated;
        public boolean isFailed;
    }

    public static class ImportDataFromOldMatome {
        public boolean isTreated;
    }

    private final MutableLiveData<ExportData> mExportData = new MutableLiveData<>();
    public LiveData<ExportData> getExportData() {
        return mExportData;
    }

    /**
     * Each call starts its own thread, so overlapping exports both run; if both post before the
     * main thread handles them, LiveData may deliver only the later value.
     */
    public void doExport() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                _doExport();
            }
        }).start();
    }

    /**
     * Reads all five tables and the whole preference map as they stand now; the Transporter's
     * default empty lists are replaced by the DAO results.
     */
    private void _doExport() {
        Transporter transporter = new Transporter();
        AppDatabase db = AppDatabaseHolder.getAppDatabase();

        transporter.bookmarkArticleList = db.bookmarkArticleDao().getAll();
        transporter.historyArticleList = db.historyArticleDao().getAll();
        transporter.favoritePresetSiteList = db.favoritePresetSiteDao().getAll();
        transporter.hiddenPresetSiteList = db.hiddenPresetSiteDao().getAll();
        transporter.addedSiteList = db.addedSiteDao().getAll();
        transporter.myPreferences = MyPreferences.getInstance().getAll();

        Gson gson = new Gson();
        String str = gson.toJson(transporter);

        ExportData data = new ExportData();
        data.isTreated = false;
        data.jsonString = str;
        mExportData.postValue(data);
    }

    private final MutableLiveData<ImportData> mImportData = new MutableLiveData<>();
    public LiveData<ImportData> getImportData() {
        return mImportData;
    }

    public void doImport(final String jsonString) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                _doImport(jsonString);
            }
        }).start();
    }

    /**
     * Gson reads numbers inside the untyped preference map as Double, so setAll receives a Double
     * where an int or long was exported. Text that is not an export posts a failed result.
     */
    private void _doImport(String jsonString) {
        Gson gson = new Gson();
        Transporter transporter = null;
        try {
            transporter = gson.fromJson(jsonString, Transporter.class);
        } catch (JsonParseException ignored) {
        }
        // Empty input also lands here, since Gson returns null for it rather than throwing.
        if (transporter == null) {
            ImportData data = new ImportData();
            data.isFailed = true;
            mImportData.postValue(data);
            return;
        }

        AppDatabase db = AppDatabaseHolder.getAppDatabase();

        BookmarkArticleDao bookmarkArticleDao = db.bookmarkArticleDao();
        // Each row is inserted on its own; one whose insert throws is skipped and the rest
        // continue, so an import can finish partly. Nothing is deleted first, so imported rows are
        // added to existing data.
        for (BookmarkArticle item : transporter.bookmarkArticleList) {
            try {
                bookmarkArticleDao.insert(item);
            } catch (Exception ignored) {
            }
        }

        HistoryArticleDao historyArticleDao = db.historyArticleDao();
        for (HistoryArticle item : transporter.historyArticleList) {
            try {
                historyArticleDao.insert(item);
            } catch (Exception ignored) {
            }
        }

        FavoritePresetSiteDao favoritePresetSiteDao = db.favoritePresetSiteDao();
        for (FavoritePresetSite item : transporter.favoritePresetSiteList) {
            try {
                favoritePresetSiteDao.insert(item);
            } catch (Exception ignored) {
            }
        }

        HiddenPresetSiteDao hiddenPresetSiteDao = db.hiddenPresetSiteDao();
        for (HiddenPresetSite item : transporter.hiddenPresetSiteList) {
            try {
                hiddenPresetSiteDao.insert(item);
            } catch (Exception ignored) {
            }
        }

        AddedSiteDao addedSiteDao = db.addedSiteDao();
        for (AddedSite item : transporter.addedSiteList) {
            try {
                addedSiteDao.insert(item);
            } catch (Exception ignored) {
            }
        }

        // Preferences are applied after all tables, whatever happened to the row inserts.
        MyPreferences.getInstance().setAll(transporter.myPreferences);

        ImportData data = new ImportData();
        data.isTreated = false;
        mImportData.postValue(data);
    }

    private final MutableLiveData<ImportDataFromOldMatome> mImportDataFromOldMatome = new MutableLiveData<>();
    public LiveData<ImportDataFromOldMatome> getImportDataFromOldMatome() {
        return mImportDataFromOldMatome;
    }

    /**
     * Each entry of bookmarkList is one comma-separated record as read by csvToFeed.
     */
    public void doImportFromOldMatome(final List<String> bookmarkList) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                _doImportFromOldMatome(bookmarkList);
            }
        }).start();
    }

    private void _doImportFromOldMatome(List<String> bookmarkList) {
        AppDatabase db = AppDatabaseHolder.getAppDatabase();
        BookmarkArticleDao bookmarkArticleDao = db.bookmarkArticleDao();
        // A line that csvToFeed can't parse, or whose insert throws, is skipped; the result posts
        // even if every line failed.
        for (String item : bookmarkList) {
            try {
                BookmarkArticle entity = csvToFeed(item);
                bookmarkArticleDao.insert(entity);
            } catch (Exception ignored) {
            }
        }

        ImportDataFromOldMatome data = new ImportDataFromOldMatome();
        data.isTreated = false;
        mImportDataFromOldMatome.postValue(data);
    }

    /**
     * Fields are taken by position after splitting on commas: 2 title, 3 url, 5 site title, 7
     * date. Example: "a,b,T,U,e,S,g,D" gives title T, url U, siteTitle S, and date and
     * lastUpdateDate D. A comma inside a field shifts every later one. Fewer than eight parts
     * throws ArrayIndexOutOfBoundsException, including a trailing empty date, which split drops.
     * The image url is always empty.
     */
    private static BookmarkArticle csvToFeed(String item) {
        BookmarkArticle entity = new BookmarkArticle();

        String[] strings = item.split(COMMA);
        entity.title = strings[2];
        entity.url = strings[3];
        entity.imgUrl = EMPTY;
        entity.siteTitle = strings[5];
        entity.date = strings[7];
        entity.lastUpdateDate = entity.date;

        return entity;
    }
}
