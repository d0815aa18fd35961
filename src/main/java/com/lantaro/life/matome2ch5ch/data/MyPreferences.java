/*
 * Wraps the app's default SharedPreferences in one shared instance with typed getters and setters
 * for each setting key, and applies defaults and range clamps when reading. Writes are batched:
 * edit() opens an editor, each setter puts into it, and commit() writes synchronously, reloads the
 * preferences and, if the sub flag changed in that batch, notifies every registered listener.
 * Several settings are gated by the stored sub flag, so while it is off their setters drop values
 * and their getters return fixed defaults. getAll() and setAll() export and import settings;
 * setAll() accepts only a fixed set of keys and merges the word list rather than replacing it.
 */
package com.lantaro.life.matome2ch5ch.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * プリファレンスの管理
 */
public class MyPreferences {
    /** アプリ管理情報 */
    public static final String APP_MANAGEMENT_DATA_STRING = "app_management_data_string";
    /** ダークモード */
    public static final String DARK_MODE = "dark_mode";
    /** テーマカラー */
    public static final String THEME_COLOR = "theme_color";
    /** 追加したサイトのフラグメントを有効にする */
    public static final String ENABLE_ADDED_SITE_FRAGMENT = "enable_added_site_fragment";
    /** 履歴フラグメントを有効にする */
    public static final String ENABLE_HISTORY_FRAGMENT = "enable_history_fragment";
    /** 終了時にダイアログを表示 */
    public static final String ENABLE_FINISH_DIALOG = "enable_finish_dialog";
    /** アプリ起動してすぐ表示するビュー */
    public static final String APP_START_VIEW = "app_start_view";
    /** アプリ起動してすぐ表示するビューの選択肢 */
    public static final String APP_START_VIEW_SELECT = "app_start_view_select";
    /** 履歴を保存する */
    public static final String SAVE_VIEW_HISTORY = "save_view_history";
    /** アプリの縦画面表示を有効にする */
    public static final String ORIENTATION_PORTRAIT_ENABLED = "orientation_portrait_enabled";
    /** ブラウザ画面の音量キースクロールを有効にする */
    public static final String VOL_WHEN_WEB = "vol_when_web";
    /** ブラウザ画面のフリックスクロールを有効にする */
    public static final String FLING_HORIZON_WHEN_WEB = "fling_horizon_when_web";
    /** ブラウザ画面のフリックスクロールで画面遷移する */
    public static final String FLING_HORIZON_SWITCH_WHEN_WEB = "fling_horizon_switch_when_web";
    /** 一覧画面の音量キースクロールを有効にする */
    public static final String VOL_WHEN_LIST = "vol_when_list";
    /** 一覧画面でサムネイルを表示する */
    public static final String SHOW_THUMBNAIL_LIST_VIEW = "show_thumbnail_list_view";
    /** ブラウザ画面でブックマークボタンを表示 */
    public static final String SHOW_BOOKMARK_BUTTON = "show_bookmark_button";
    /** ブラウザ画面で拡大縮小ボタンを表示 */
    public static final String SHOW_ZOOM_BUTTON = "show_zoom_button";
    /** ブラウザ画面でダウンロードダイアログを表示 */
    public static final String SHOW_DOWNLOAD_DIALOG = "show_download_dialog";
    /** NG ワードリスト */
    public static final String NG_WORD_LIST_STRING = "ng_word_list_string";
    /** 一覧画面の表示レイアウト */
    public static final String VIEW_FORMAT_LIST_VIEW = "view_format_list_view";
    /** 一覧画面の文字サイズ */
    public static final String FONT_SIZE_LIST_VIEW = "font_size_list_view";
    /** ブラウザ画面の文字サイズ */
    public static final String FONT_SIZE_BROWSER_VIEW = "font_size_browser_view";

    /**
     * Keys below have no public constant, so callers reach them only through this class's own
     * getters and setters, and through setAll().
     */
    private static final String APP_NOTICE_VERSION = "app_notice_version";
    private static final String APP_INSTALL_DATE = "app_install_date";
    private static final String APP_REVIEW_REQUEST = "app_review_request";
    /**
     * Sub flag key: getAll() leaves it out of exports and setAll() does not accept it, so it can
     * only change through setAppSubFlg().
     */
    private static final String APP_SUB_FLG = "app_sub_flg";
    private static final String ADD_SITE_LIST_SORT_FLG = "add_site_list_sort_flg";
    private static final String WELCOME_POSITION_NUM = "welcome_position_num";

    /**
     * Set by setUp(); getInstance() returns null until then.
     */
    private static MyPreferences sInstance;

    /**
     * Kept so commit() can fetch the default preferences again after writing.
     */
    private final Context mContext;
    /**
     * Callbacks run by commit() after a batch that changed the sub flag;
     * addOnChangedAppSubFlgEventListener() keeps duplicates out.
     */
    private final List<OnChangedAppSubFlgEventListener> mOnChangedAppSubFlgEventListenerList = new ArrayList<>();
    /**
     * Not final because commit() replaces it with a fresh lookup after each write.
     */
    private SharedPreferences mPreferences;
    /**
     * Non-null only between edit() and commit(); every setter writes through it, so edit() must
     * come first.
     */
    private SharedPreferences.Editor editor;

    /**
     * Set by setAppSubFlg() when the value really changes, and cleared by commit() before the
     * listeners run, so they fire once per batch.
     */
    private boolean mIsChangedAppSubFlg;

    private MyPreferences(Context context) {
        mContext = context;
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns null if setUp() has not been called yet.
     */
    public static MyPreferences getInstance() {
        return sInstance;
    }

    /**
     * Each call builds a new instance, so listeners registered on an earlier instance are no
     * longer reachable through getInstance().
     */
    public static void setUp(Context context) {
        sInstance = new MyPreferences(context);
    }

    /**
     * Starts a batch; a second call before commit() replaces the editor, and any puts made to the
     * old one are lost.
     */
    public void edit() {
        editor = mPreferences.edit();
    }

    /**
     * Does nothing when no batch is open, so a second commit() is harmless.
     */
    public void commit() {
        if (editor != null) {
            // commit() writes synchronously and returns only after the values are stored, so the
            // reload and the callbacks below see the new values.
            editor.commit();
            // Clearing the editor ends the batch; later setters need a new edit().
            editor = null;

            mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

            // Listeners run only after the write, so a listener that calls getAppSubFlg() reads
            // the new value.
            if (mIsChangedAppSubFlg) {
                mIsChangedAppSubFlg = false;

                // The size is read once before the loop, and listeners are called in the order
                // they were added.
                int size = mOnChangedAppSubFlgEventListenerList.size();
                for (int i = 0; i < size; i++) {
                    mOnChangedAppSubFlgEventListenerList.get(i).onChangedAppSubFlg();
                }
            }
        }
    }

    /**
     * Builds an export of all stored settings except the sub flag and the management data, for
     * example to back them up.
     */
    public Map<String, ?> getAll() {
        Map<String, ?> getAll = mPreferences.getAll();

        getAll.remove(APP_SUB_FLG);
        getAll.remove(APP_MANAGEMENT_DATA_STRING);

        return getAll;
    }

    /**
     * Imports a map such as one produced by getAll(). Keys not listed in enableKeys are skipped,
     * and each value is stored by its runtime type; values of any other type are ignored. Opens
     * and commits its own batch, so it must not be called while another batch is open.
     */
    public void setAll(Map<String, ?> setAll) {
        edit();

        // The import allow-list. The sub flag and the management data are absent, so an import can
        // change neither.
        final String[] enableKeys = {
            APP_NOTICE_VERSION,
            APP_INSTALL_DATE,
            APP_REVIEW_REQUEST,
            ADD_SITE_LIST_SORT_FLG,
            WELCOME_POSITION_NUM,
            ORIENTATION_PORTRAIT_ENABLED,
            DARK_MODE,
            THEME_COLOR,
            SHOW_THUMBNAIL_LIST_VIEW,
            SHOW_BOOKMARK_BUTTON,
            VOL_WHEN_LIST,
            VOL_WHEN_WEB,
            FLING_HORIZON_WHEN_WEB,
            FLING_HORIZON_SWITCH_WHEN_WEB,
            SHOW_ZOOM_BUTTON,
            SHOW_DOWNLOAD_DIALOG,
            SAVE_VIEW_HISTORY,
            FONT_SIZE_LIST_VIEW,
            FONT_SIZE_BROWSER_VIEW,
            NG_WORD_LIST_STRING,
            VIEW_FORMAT_LIST_VIEW,
            APP_START_VIEW,
            APP_START_VIEW_SELECT,
            ENABLE_ADDED_SITE_FRAGMENT,
            ENABLE_HISTORY_FRAGMENT,
            ENABLE_FINISH_DIALOG
        };

        for (Map.Entry<String, ?> entry : setAll.entrySet()) {
            String key = entry.getKey();

            if (!isEnableKey(enableKeys, key)) {
                continue;
            }

            Object value = entry.getValue();

            // Theme, dark mode and start view selection are stored as strings, so they go through
            // putString like other string values.
            if (value instanceof String) {

                // The word list is merged with the stored one instead of overwriting it.
                if (NG_WORD_LIST_STRING.equals(key)) {
                    // 既存の NG ワードと取り込む NG ワードを重複なしでまとめる
                    Map<String, String> ngWordMap = new HashMap<>();

                    ArrayList<String> ngWordList = new ArrayList<>();
                    // Reads the committed list, not the pending batch, so words put with
                    // setNGWordList() earlier in the same batch are not included in the merge.
                    ngWordList.addAll(getNGWordList());
                    ngWordList.addAll(getNGWordList((String) value));

                    // The map drops duplicates. Example: stored [a, b] and imported [b, c] give
                    // {a, b, c}. Order follows the HashMap keys, not the input order.
                    for (int i = 0; i < ngWordList.size(); i++) {
                        String ngWord = ngWordList.get(i);
                        if (!ngWordMap.containsKey(ngWord)) {
                            ngWordMap.put(ngWord, ngWord);
                        }
                    }
                    // If both lists are empty, nothing is written and the stored value stays as it
                    // was.
                    if (ngWordMap.size() > 0) {
                        setNGWordList(new ArrayList<>(ngWordMap.keySet()));
                    }
                } else {
                    // Sub-gated keys such as VIEW_FORMAT_LIST_VIEW are written here directly,
                    // without the sub flag check in their setters; their getters still return
                    // defaults while the flag is off.
                    editor.putString(key, (String) value);
                }
            } else if (value instanceof Number) {
                // Any Number is narrowed to int, so a Long or Double from the import is stored as
                // an int, e.g. 3.7 becomes 3.
                editor.putInt(key, ((Number) value).intValue());
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            }
        }
        commit();
    }

    /**
     * Linear search with equals(); a null key matches nothing and returns false.
     */
    private boolean isEnableKey(String[] enableKeys, String key) {
        for (String enableKey : enableKeys) {
            if (enableKey.equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the stored management data string, or the built-in default below when nothing has
     * been stored yet.
     */
    public String getAppManagementData() {
        return mPreferences.getString(APP_MANAGEMENT_DATA_STRING,
                "{\"a\":{\"a\":0,\"b\":\"\",\"c\":\"\",\"d\":\"\"},\"b\":{\"a\":0,\"b\":\"\",\"c\":\"\"},\"c\":{\"b\":\"(/|_|-|\\\\.)ads?(/|_|-|\\\\.|\\\\()|(document\\\\.write\\\\(.*\\\\);)|(scrollTo\\\\(.*\\\\);)\",\"c\":[\"3lift.com\",\"adapf.com\",\"adingo.jp\",\"ad-nex.com\",\"ad-optima.com\",\"adservice.google.com\",\"ad-spire.net\",\"adsrvr.org\",\"ad-stir.com\",\"akamaized.net\",\"amazon-adsystem.com\",\"a-mo.net\",\"amoad.com\",\"antennasync.me\",\"blogroll.livedoor.net\",\"blozoo.com\",\"blozoo.info\",\"boost-next.co.jp\",\"caprofitx.com\",\"connectad.io\",\"criteo.com\",\"criteo.net\",\"dable.io\",\"dameparts.com\",\"dlsite.jp\",\"dmm.co.jp\",\"doubleclick.net\",\"focas.jp\",\"fuseplatform.net\",\"geniee.jp\",\"genieesspv.jp\",\"glssp.net\",\"gmossp-sp.jp\",\"google.co.jp/ads\",\"googleadservices.com\",\"google-analytics.com\",\"googlesyndication.com\",\"googletagmanager.com\",\"googletagservices.com\",\"gsspcln.jp\",\"gssprt.jp\",\"im-apps.net\",\"img-c.net\",\"i-mobile.co.jp\",\"impact-ad.jp\",\"logly.co.jp\",\"matomeantena.com/scripts/parts\",\"microad.jp\",\"microad.net\",\"mincure-ad.com\",\"nend.net\",\"nullpoantenna.com/scripts/parts\",\"octopuspop.com\",\"openx.net\",\"passaro-de-fogo.biz\",\"permalink-system.com\",\"popin.cc\",\"pubmatic.com\",\"quantcast.com\",\"rakuten.co.jp\",\"rossoad.com\",\"rubiconproject.com\",\"scorecardresearch.com\",\"shinobi.jp\",\"solty.biz\",\"taboola.com\",\"tapad.com\",\"taxel.jp\",\"valuecommerce.com\",\"vrizead.com\",\"yahoo.co.jp\",\"yahoo.com\",\"yameyou.com\",\"yimg.jp\",\"zucks.net\",\"livedoor.jp/js/lite2/floating\"],\"d\":[\"youtube.com\",\"amazon.co.jp\",\"amzn.to\",\"dmm.co.jp\",\"dlsite.com\",\"imgur.com\",\"rakuten.co.jp\",\"shopping.yahoo.co.jp\",\"twitter.com\",\"twing.com\",\"youtu.be\",\"youtube.com\"],\"e\":[],\"z\":2},\"d\":[{\"a\":\"2ch-c.net\",\"b\":\"\",\"c\":[],\"e\":[{\"a\":\"div.ad\",\"b\":[-1]}]},{\"a\":\"akb48matomemory.com\",\"b\":\"\",\"c\":[],\"e\":[{\"a\":\"aside#lite_link\",\"b\":[-1]}]},{\"a\":\"bipblog.com\",\"b\":\"\",\"c\":[],\"e\":[{\"a\":\"iframe[src*=bipblog.com]\",\"b\":[-1]}]},{\"a\":\"diet2channel\",\"b\":\"\",\"c\":[\"diet2channel/js\"],\"e\":[]},{\"a\":\"fx2ch.net\",\"b\":\"\",\"c\":[],\"e\":[{\"a\":\"ins[class*=adsbygoogle]\",\"b\":[-1]}]},{\"a\":\"fxya.blog129.fc2.com\",\"b\":\"\",\"c\":[],\"e\":[{\"a\":\"div.ad_footer\",\"b\":[-1]}]},{\"a\":\"gadget2ch.com\",\"b\":\"\",\"c\":[],\"e\":[{\"a\":\"p.hgooglead\",\"b\":[-1]},{\"a\":\"div.article-text-rss-box\",\"b\":[-1]}]},{\"a\":\"gehasoku.com\",\"b\":\"\",\"c\":[],\"e\":[{\"a\":\"div.plugin-free_area\",\"b\":[-1]},{\"a\":\"div.t_b\",\"b\":[-1]}]},{\"a\":\"gfoodd.com\",\"b\":\"\",\"c\":[],\"e\":[{\"a\":\"div.blogroll_wrappermobiletop\",\"b\":[-1]},{\"a\":\"ul.mobile-footer-menu-buttons\",\"b\":[-1]}]},{\"a\":\"gossip1.net\",\"b\":\"\",\"c\":[],\"e\":[{\"a\":\"div.free-area\",\"b\":[-1]}]},{\"a\":\"inazumanews2.com\",\"b\":\"inazumanews2\\\\.com/.*?\\\\.js\",\"c\":[],\"e\":[{\"a\":\"aside#lite_link\",\"b\":[-1]}]},{\"a\":\"karapaia.com\",\"b\":\"margin-top: (27|30)0px;\",\"c\":[\"karapaia/js\"],\"e\":[]},{\"a\":\"kasegeru.blog.jp\",\"b\":\"\",\"c\":[\"adframe\"],\"e\":[]},{\"a\":\"kazokuchannel.doorblog.jp\",\"b\":\"\",\"c\":[\"/ads/\"],\"e\":[]},{\"a\":\"kijomatomelog.com\",\"b\":\"\",\"c\":[],\"e\":[{\"a\":\"aside#lite_link\",\"b\":[-1]}]},{\"a\":\"labaq.com\",\"b\":\"\",\"c\":[\"labaq.com/user/js\"],\"e\":[]},{\"a\":\"mudainodocument.com\",\"b\":\"\",\"c\":[],\"e\":[{\"a\":\"span[style*=font-size: medium; font-weight: bold;]\",\"b\":[-1]}]},{\"a\":\"pokemon-goh.doorblog.jp\",\"b\":\"\",\"c\":[],\"e\":[{\"a\":\"aside#lite_link\",\"b\":[0]}]},{\"a\":\"rbkyn844\",\"b\":\"\",\"c\":[],\"e\":[{\"a\":\"div.LargeImage\",\"b\":[-1]}]},{\"a\":\"umamusume.net\",\"b\":\"\",\"c\":[],\"e\":[{\"a\":\"div.ad4\",\"b\":[-1]}]},{\"a\":\"vippers.jp\",\"b\":\"\",\"c\":[\"vippers.jp/js\"],\"e\":[]}]}");
    }

    /**
     * Like every setter, this only puts into the open batch; nothing is stored until commit().
     */
    public void setAppManagementData(String appManagementData) {
        editor.putString(APP_MANAGEMENT_DATA_STRING, appManagementData);
    }

    public int getAppNoticeVersion() {
        // -1 means no value has been stored yet.
        return mPreferences.getInt(APP_NOTICE_VERSION, -1);
    }

    public void setAppNoticeVersion(int appNoticeVersion) {
        editor.putInt(APP_NOTICE_VERSION, appNoticeVersion);
    }

    public String getAppInstallDate() {
        // Empty string when nothing has been stored.
        return mPreferences.getString(APP_INSTALL_DATE, "");
    }

    public void setAppInstallDate(String appInstallDate) {
        editor.putString(APP_INSTALL_DATE, appInstallDate);
    }

    public boolean getAppReviewRequest() {
        return mPreferences.getBoolean(APP_REVIEW_REQUEST, false);
    }

    public void setAppReviewRequest(boolean appReviewRequest) {
        editor.putBoolean(APP_REVIEW_REQUEST, appReviewRequest);
    }

    /**
     * Uses equals() through contains(), so adding the same listener twice registers it once.
     */
    public void addOnChangedAppSubFlgEventListener(OnChangedAppSubFlgEventListener listener) {
        if (mOnChangedAppSubFlgEventListenerList.contains(listener)) {
            return;
        }
        mOnChangedAppSubFlgEventListenerList.add(listener);
    }

    public void removeOnChangedAppSubFlgEventListener(OnChangedAppSubFlgEventListener listener) {
        mOnChangedAppSubFlgEventListenerList.remove(listener);
    }

    public boolean getAppSubFlg() {
        return mPreferences.getBoolean(APP_SUB_FLG, false);
    }

    /**
     * The comparison reads the committed value. Setting true and then false in one batch leaves
     * the change flag set, so listeners still fire at commit().
     */
    public void setAppSubFlg(boolean appSubFlg) {
        // サブ機能有効フラグが変更されていなかったら抜ける
        if (getAppSubFlg() == appSubFlg) {
            return;
        }

        mIsChangedAppSubFlg = true;
        editor.putBoolean(APP_SUB_FLG, appSubFlg);
    }

    /**
     * Values above 1 read as 0, so a stored 2 gives 0. Values of 1 or less, including negatives,
     * are returned unchanged.
     */
    public int getAddSiteListSortFlg() {
        int addSiteListSortFlg = mPreferences.getInt(ADD_SITE_LIST_SORT_FLG, 0);
        return (addSiteListSortFlg <= 1) ? addSiteListSortFlg : 0;
    }

    public void setAddSiteListSortFlg(int addSiteListSortFlg) {
        editor.putInt(ADD_SITE_LIST_SORT_FLG, addSiteListSortFlg);
    }

    /**
     * Negative stored values are clamped to 0, e.g. -3 reads as 0.
     */
    public int getWelcomePositionNum() {
        int welcomePositionNum = mPreferences.getInt(WELCOME_POSITION_NUM, 0);
        return (welcomePositionNum >= 0) ? welcomePositionNum : 0;
    }

    public void setWelcomePositionNum(int welcomePositionNum) {
        editor.putInt(WELCOME_POSITION_NUM, welcomePositionNum);
    }

    public boolean getOrientationPortraitEnabled() {
        return mPreferences.getBoolean(ORIENTATION_PORTRAIT_ENABLED, true);
    }

    public void setOrientationPortraitEnabled(boolean enableAppPortrait) {
        editor.putBoolean(ORIENTATION_PORTRAIT_ENABLED, enableAppPortrait);
    }

    /**
     * Stored as a string, so a non-numeric stored value makes parseInt throw
     * NumberFormatException.
     */
    public int getDarkTheme() {
        return Integer.parseInt(mPreferences.getString(DARK_MODE, "0"));
    }

    public void setDarkTheme(int dark_mode) {
        editor.putString(DARK_MODE, String.valueOf(dark_mode));
    }

    /**
     * Colors 4 and above are available only while the sub flag is on. Example: a stored "5" reads
     * as 0 with the flag off and as 5 with it on. The stored value is left unchanged.
     */
    public int getThemeColor() {
        int themeColor = Integer.parseInt(mPreferences.getString(THEME_COLOR, "0"));
        return (themeColor >= 4 && !getAppSubFlg()) ? 0 : themeColor;
    }

    public void setThemeColor(int themeColor) {
        editor.putString(THEME_COLOR, String.valueOf(themeColor));
    }

    public boolean getShowThumbnailListView() {
        return mPreferences.getBoolean(SHOW_THUMBNAIL_LIST_VIEW, true);
    }

    public void setShowThumbnailListView(boolean showThumbnail) {
        editor.putBoolean(SHOW_THUMBNAIL_LIST_VIEW, showThumbnail);
    }

    public boolean getShowBookmarkButton() {
        return mPreferences.getBoolean(SHOW_BOOKMARK_BUTTON, true);
    }

    public void setShowBookmarkButton(boolean showBookMarkButton) {
        editor.putBoolean(SHOW_BOOKMARK_BUTTON, showBookMarkButton);
    }

    public boolean getEnableVolKeyWhenList() {
        return mPreferences.getBoolean(VOL_WHEN_LIST, false);
    }

    public void setEnableVolKeyWhenList(boolean volWhenList) {
        editor.putBoolean(VOL_WHEN_LIST, volWhenList);
    }

    public boolean getEnableVolKeyWhenWeb() {
        return mPreferences.getBoolean(VOL_WHEN_WEB, false);
    }

    public void setEnableVolKeyWhenWeb(boolean volWhenWeb) {
        editor.putBoolean(VOL_WHEN_WEB, volWhenWeb);
    }

    public boolean getEnableFlingHorizonWhenWeb() {
        return mPreferences.getBoolean(FLING_HORIZON_WHEN_WEB, false);
    }

    public void setEnableFlingHorizonWhenWeb(boolean flingHorizonWhenWeb) {
        editor.putBoolean(FLING_HORIZON_WHEN_WEB, flingHorizonWhenWeb);
    }

    public boolean getEnableFlingHorizonSwitchWhenWeb() {
        return mPreferences.getBoolean(FLING_HORIZON_SWITCH_WHEN_WEB, false);
    }

    public void setEnableFlingHorizonSwitchWhenWeb(boolean flingHorizonSwitchWhenWeb) {
        editor.putBoolean(FLING_HORIZON_SWITCH_WHEN_WEB, flingHorizonSwitchWhenWeb);
    }

    public boolean getEnableShowZoomButton() {
        return mPreferences.getBoolean(SHOW_ZOOM_BUTTON, false);
    }

    public void setEnableShowZoomButton(boolean showZoomButton) {
        editor.putBoolean(SHOW_ZOOM_BUTTON, showZoomButton);
    }

    public boolean getEnableShowDownloadDialog() {
        return mPreferences.getBoolean(SHOW_DOWNLOAD_DIALOG, false);
    }

    public void setEnableShowDownloadDialog(boolean showDownloadDialog) {
        editor.putBoolean(SHOW_DOWNLOAD_DIALOG, showDownloadDialog);
    }

    public boolean getEnableSaveViewHistory() {
        return mPreferences.getBoolean(SAVE_VIEW_HISTORY, true);
    }

    public void setEnableSaveViewHistory(boolean saveViewHistory) {
        editor.putBoolean(SAVE_VIEW_HISTORY, saveViewHistory);
    }

    /**
     * The int is widened to float, so the setter takes an int and the getter returns a float.
     */
    public float getFontSizeListView() {
        return mPreferences.getInt(FONT_SIZE_LIST_VIEW, 0);
    }

    public void setFontSizeListView(int fontSizeListView) {
        editor.putInt(FONT_SIZE_LIST_VIEW, fontSizeListView);
    }

    public int getFontSizeBrowserView() {
        return mPreferences.getInt(FONT_SIZE_BROWSER_VIEW, 0);
    }

    public void setFontSizeBrowserView(int fontSizeBrowserView) {
        editor.putInt(FONT_SIZE_BROWSER_VIEW, fontSizeBrowserView);
    }

    /**
     * Returns an empty list when no word list has been stored.
     */
    public ArrayList<String> getNGWordList() {
        return getNGWordList(mPreferences.getString(NG_WORD_LIST_STRING, null));
    }

    /**
     * Parses a JSON array of strings. Null or empty input gives an empty list. A parse error is
     * swallowed and entries read before it are kept, so malformed input never throws.
     */
    private ArrayList<String> getNGWordList(final String ngWordListString) {
        final ArrayList<String> ngWordList = new ArrayList<>();

        if (ngWordListString != null && ngWordListString.length() > 0) {
            try {
                JSONArray jsonArray = new JSONArray(ngWordListString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    ngWordList.add(jsonArray.getString(i));
                }
            } catch (Exception ignored) {
            }
        }

        return ngWordList;
    }

    /**
     * Serializes the words into a JSON array string in list order; getNGWordList() reads that
     * format back.
     */
    public void setNGWordList(final List<String> ngWordList) {
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < ngWordList.size(); i++) {
            jsonArray.put(ngWordList.get(i));
        }

        editor.putString(NG_WORD_LIST_STRING, jsonArray.toString());
    }

    /**
     * The gated getters and setters below check the committed sub flag. A setAppSubFlg(true) in
     * the same open batch does not unlock them until commit().
     */
    public boolean getViewFormatListView() {
        if (getAppSubFlg()) {
            return mPreferences.getBoolean(VIEW_FORMAT_LIST_VIEW, false);
        }
        return false;
    }

    /**
     * While the sub flag is off, the value is silently dropped rather than stored.
     */
    public void setViewFormatListView(boolean viewFormatListView) {
        if (getAppSubFlg()) {
            editor.putBoolean(VIEW_FORMAT_LIST_VIEW, viewFormatListView);
        }
    }

    public boolean getAppStartView() {
        if (getAppSubFlg()) {
            return mPreferences.getBoolean(APP_START_VIEW, false);
        }
        return false;
    }

    public void setAppStartView(boolean appStartView) {
        if (getAppSubFlg()) {
            editor.putBoolean(APP_START_VIEW, appStartView);
        }
    }

    /**
     * Not gated by the sub flag, unlike getAppStartView(); parsed from a string, so non-numeric
     * stored values throw NumberFormatException.
     */
    public int getAppStartViewSelect() {
        return Integer.parseInt(mPreferences.getString(APP_START_VIEW_SELECT, "0"));
    }

    public void setAppStartViewSelect(int appStartViewSelect) {
        editor.putString(APP_START_VIEW_SELECT, String.valueOf(appStartViewSelect));
    }

    /**
     * Defaults to true, and always reads true while the sub flag is off, whatever value is stored.
     */
    public boolean getEnableAddedSiteFragment() {
        if (getAppSubFlg()) {
            return mPreferences.getBoolean(ENABLE_ADDED_SITE_FRAGMENT, true);
        }
        return true;
    }

    public void setEnableAddedSiteFragment(boolean enableAddedSiteFragment) {
        if (getAppSubFlg()) {
            editor.putBoolean(ENABLE_ADDED_SITE_FRAGMENT, enableAddedSiteFragment);
        }
    }

    /**
     * Same gating as getEnableAddedSiteFragment(): true whenever the sub flag is off.
     */
    public boolean getEnableHistoryFragment() {
        if (getAppSubFlg()) {
            return mPreferences.getBoolean(ENABLE_HISTORY_FRAGMENT, true);
        }
        return true;
    }

    public void setEnableHistoryFragment(boolean enableHistoryFragment) {
        if (getAppSubFlg()) {
            editor.putBoolean(ENABLE_HISTORY_FRAGMENT, enableHistoryFragment);
        }
    }

    /**
     * Same gating: the finish dialog reads as enabled whenever the sub flag is off.
     */
    public boolean getEnableFinishDialog() {
        if (getAppSubFlg()) {
            return mPreferences.getBoolean(ENABLE_FINISH_DIALOG, true);
        }
        return true;
    }

    public void setEnableFinishDialog(boolean enableFinishDialog) {
        if (getAppSubFlg()) {
            editor.putBoolean(ENABLE_FINISH_DIALOG, enableFinishDialog);
        }
    }

    /**
     * Called by commit() after a batch in which setAppSubFlg() changed the stored value.
     */
    public interface OnChangedAppSubFlgEventListener {
        void onChangedAppSubFlg();
    }
}
