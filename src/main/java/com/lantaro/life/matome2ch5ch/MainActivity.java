/*
 * Hosts the app's single activity. onCreate applies the saved theme, font scale and orientation,
 * builds the Room database and prunes old history. The navigation UI, drawer and footer banner are
 * built later, by a Runnable that onResume posts. A worker thread waits until a fragment calls
 * noticeCompleteShowListView, and until then dispatchTouchEvent consumes every touch; after that
 * call the thread loads added-site articles and asks for ad consent on the UI thread. Site adding,
 * export/import and billing each go through a ViewModel whose LiveData result is handled once
 * (isTreated), after which its observer unregisters. Fragments call the public methods to
 * navigate, read server app-management data, open URLs and trigger the subscription checks that
 * refresh ads or prompt a restart.
 */
package com.lantaro.life.matome2ch5ch;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.room.Room;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.lantaro.life.matome2ch5ch.data.AddedSite;
import com.lantaro.life.matome2ch5ch.data.AddedSiteDao;
import com.lantaro.life.matome2ch5ch.data.AppDatabase;
import com.lantaro.life.matome2ch5ch.data.AppDatabaseEntityParser;
import com.lantaro.life.matome2ch5ch.data.AppDatabaseHolder;
import com.lantaro.life.matome2ch5ch.data.MyPreferences;
import com.lantaro.life.matome2ch5ch.databinding.ActivityMainBinding;
import com.lantaro.life.matome2ch5ch.dialog.AppFinishDialogFragment;
import com.lantaro.life.matome2ch5ch.dialog.DisposableAlertDialogFragment;
import com.lantaro.life.matome2ch5ch.dialog.RestartDialog;
import com.lantaro.life.matome2ch5ch.http.AppManagementData;
import com.lantaro.life.matome2ch5ch.http.MaintenanceData;
import com.lantaro.life.matome2ch5ch.http.NotificationData;
import com.lantaro.life.matome2ch5ch.http.RequestApiHolder;
import com.lantaro.life.matome2ch5ch.http.RssReader;
import com.lantaro.life.matome2ch5ch.listener.OnFinishLaunchBillingFlowListener;
import com.lantaro.life.matome2ch5ch.listener.OnInputEditTextListener;
import com.lantaro.life.matome2ch5ch.listener.OnNotificationDataEventListener;
import com.lantaro.life.matome2ch5ch.page.list.article.sub.ArticleAddedSiteViewModel;
import com.lantaro.life.matome2ch5ch.page.purchase.LaunchBillingFlowViewModel;
import com.lantaro.life.matome2ch5ch.page.purchase.PurchaseState;
import com.lantaro.life.matome2ch5ch.page.purchase.QueryPurchasesViewModel;
import com.lantaro.life.matome2ch5ch.util.FileCompressionUtils;
import com.lantaro.life.matome2ch5ch.util.MyCache;
import com.lantaro.life.matome2ch5ch.util.MyDateUtils;
import com.lantaro.life.matome2ch5ch.util.QueueThread;
import com.lantaro.life.matome2ch5ch.widget.AdSizeUtil;
import com.lantaro.life.matome2ch5ch.widget.ScaledTextViewManager;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the floating action button's click listener, the drawer item listener, the navigation
 * destination listener, the listener for subscription-flag changes (registered only between
 * onResume and onPause), the exit-dialog callback and the observer of the server app-management
 * LiveData.
 */
public class MainActivity extends AppCompatActivity
    implements View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener,
        NavController.OnDestinationChangedListener,
        MyPreferences.OnChangedAppSubFlgEventListener,
        AppFinishDialogFragment.OnAppFinishEventListener,
        Observer<AppManagementData> {

    /**
     * File name of the Room database built in onCreate; a different name makes the app open a
     * separate, empty database.
     */
    private static final String DB_NAME = "matome2ch5ch_data";

    // 本番キー
    public static final String AD_MOB_UNIT_ID_BANNER_APP_FINISH_DIALOG = "YOUR_AD_UNIT_ID_APP_FINISH_DIALOG";
    /**
     * The three footer banner unit IDs are passed to AllRangeAdViewContainer.loadAd in high, mid,
     * low order.
     */
    private static final String AD_MOB_UNIT_ID_BANNER_BELOW_MAIN_LOW = "YOUR_AD_UNIT_ID_BELOW_MAIN_LOW";
    private static final String AD_MOB_UNIT_ID_BANNER_BELOW_MAIN_MID = "YOUR_AD_UNIT_ID_BELOW_MAIN_MID";
    private static final String AD_MOB_UNIT_ID_BANNER_BELOW_MAIN_HIGH = "YOUR_AD_UNIT_ID_BELOW_MAIN_HIGH";

    /**
     * Bound to the thread that constructs the activity, which is the main thread. It defers
     * inflation by 20 ms, returns worker-thread results to the UI, and schedules drawer-header
     * retries.
     */
    private final Handler mHandler = new Handler();
    /**
     * Holds app-management data, the chosen start view and the current destination id. onDestroy
     * nulls it, and the posted Runnables test for null so they skip work after destruction.
     */
    private MainActivityViewModel mViewModel;
    private ActivityMainBinding mBinding;
    private BottomNavigationView mBottomNavigationView;
    private FloatingActionButton mFloatingActionButton;

    private AppBarConfiguration mAppBarConfiguration;
    private NavController mNavController;
    private AdSize mFooterAdSize;
    private AllRangeAdViewContainer mAllRangeAdViewContainer;
    private AppFinishDialogFragment mAppFinishDialogFragment;
    /**
     * True when the resolved start view is 2. In that case the added-site first page is loaded
     * during inflation rather than after the first list display.
     */
    private boolean mAddedSiteArticleLoadTimingFlg;
    private final QueueThread mQueueThread = new QueueThread();
    /**
     * One-shot inflation task. It sets this field to null when it finishes, so later onResume
     * calls stop posting it, and onPause removes it if it is still pending.
     */
    private Runnable mViewInflateProcess;
    private Runnable mGetAppManagementDataProcess;
    /**
     * Stays false until noticeCompleteShowListView. While false, dispatchTouchEvent consumes all
     * input and startThreadForFirstDisplayed keeps polling.
     */
    private boolean mIsFirstShowListView;
    private ConsentInformation mConsentInformation;
    private boolean mIsPause;
    /**
     * getAndSet(true) lets only the first initAds call reach MobileAds.initialize, although both
     * the consent-form callback and the direct canRequestAds check call it.
     */
    private final AtomicBoolean mIsMobileAdsInitializeCalled = new AtomicBoolean(false);
    /**
     * Set in the MobileAds completion callback; loadFooterAdView returns early until then.
     */
    private boolean mIsInitAdsFinished;
    /**
     * Non-null while the "connecting" dialog is up. Its dismiss listener clears the field, so
     * showProgressDialog never shows a second dialog on top.
     */
    private DisposableAlertDialogFragment mAddSiteProgressDialog;
    private GetAddedSiteDataViewModel mGetAddedSiteDataViewModel;
    private GetAndInsertMultiAddedSiteDataViewModel mGetAndInsertMultiAddedSiteDataViewModel;
    private ArticleAddedSiteViewModel mArticleAddedSiteViewModel;
    /**
     * True only for destinations that reach the final else branch of onDestinationChanged. There,
     * back press calls finish(), which may show the exit dialog instead of navigating back.
     */
    private boolean mIsTopHierarchy;
    /**
     * Non-null while an action mode started through setActionMode is active; finishActionMode and
     * isActionMode read it.
     */
    private ActionMode mActionMode;
    private ViewGroup mAdContainerView;
    /**
     * Counts failed attempts to find the drawer header views; at most five retries, 200 ms apart,
     * are scheduled (the sixth failure stops).
     */
    private int mSetDrawerLayoutRetryCnt;
    /**
     * Public field assigned from outside. When set, it sees key events and action-mode starts
     * before the activity's default handling does.
     */
    public OnUserActionEventListener mOnUserActionEventListener;
    public OnFinishLaunchBillingFlowListener mOnFinishLaunchBillingFlowListener;
    private FirebaseAnalytics mFirebaseAnalytics;
    private QueryPurchasesViewModel mQueryPurchasesViewModel;
    private LaunchBillingFlowViewModel mLaunchBillingFlowViewModel;
    /**
     * Once true, and after the first list display, every touch is consumed; the maintenance
     * dialog's info button sets it just before the activity closes.
     */
    public boolean mIsConsumeTouchEvent;

    /**
     * Caches the footer slot after the first lookup that finds it. A null result is not cached, so
     * the next call searches again.
     */
    private ViewGroup getAdContainerView() {
        if (mAdContainerView == null) {
            mAdContainerView = findViewById(R.id.adViewContainer);
        }
        return mAdContainerView;
    }

    /**
     * Becomes true in onPause and false only when onChanged next receives app-management data, not
     * directly in onResume.
     */
    public boolean isPause() {
        return mIsPause;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // An out-of-range saved index, such as 7 with six styles, is reset to 0 and persisted.
        // setTheme has to precede super.onCreate for the style to apply to the views inflated
        // afterwards.
        MyPreferences myPreferences = MyPreferences.getInstance();
        int themeIndex = myPreferences.getThemeColor();
        if (themeIndex >= THEME_COLOR_RES_IDS.length) {
            myPreferences.edit();
            themeIndex = 0;
            myPreferences.setThemeColor(themeIndex);
            myPreferences.commit();
        }
        setTheme(THEME_COLOR_RES_IDS[themeIndex]);
        super.onCreate(savedInstanceState);
        // Each font-size preference step adds 10% to the text scale: a value of 2 gives 1.2, and 0
        // keeps 1.0.
        ScaledTextViewManager.changeScale(1f + (0.1f * myPreferences.getFontSizeListView()));

        // The portrait preference locks the orientation; otherwise the system chooses.
        this.setRequestedOrientation(myPreferences.getOrientationPortraitEnabled()
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // The database is published through AppDatabaseHolder before anything else, because the
        // cleanup thread below and every later DAO call fetch it from there.
        AppDatabase db = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, DB_NAME).build();

        AppDatabaseHolder.setAppDatabase(db);

        MyCache.init(this);

        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        // The toolbar starts without a title; the inflation Runnable later connects it to the
        // navigation controller.
        getSupportActionBar().setTitle(null);

        mBinding = binding;
        mViewModel = new ViewModelProvider(this).get(MainActivityViewModel.class);
        // Only builds the Runnable here; onResume posts it, so the navigation views are not set up
        // during onCreate.
        mViewInflateProcess = getViewInflateProcess();
        // Re-posted on every onResume to observe app-management data with this activity as owner
        // and observer. The null check covers a post that fires after onDestroy.
        mGetAppManagementDataProcess = new Runnable() {
            @Override
            public void run() {
                if (mViewModel == null) {
                    return;
                }
                LiveData<AppManagementData> data = mViewModel.getData();
                data.observe(MainActivity.this, MainActivity.this);
            }
        };

        // 古い履歴を削除
        CountDownLatch latch = new CountDownLatch(1);
        // The deletion runs on a worker thread because the builder above does not allow
        // main-thread queries, and Room rejects them in that case. The cutoff is the current time
        // minus six months, formatted with the common date format before deleteOld receives it.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, -6);
                Date date = new Date(calendar.getTimeInMillis());
                String latestDate = AppDatabaseEntityParser.getDateString(date, MyDateUtils.getCommonSimpleDateFormat());
                AppDatabaseHolder.getAppDatabase().historyArticleDao().deleteOld(latestDate);

                latch.countDown();
            }
        });
        thread.start();

        // 同期で待つ
        try {
            // Blocks onCreate until the worker counts the latch down, so old history is gone
            // before any screen reads it. An interrupt just ends the wait early.
            latch.await();
        } catch (InterruptedException e) {
            // 何もしない
        }

        // Must run after the database and binding exist, because the dialogs it may show use the
        // fragment manager.
        checkNoticeWhenAppUpdate();

        // Cached for the axis-locking logic in dispatchTouchEvent.
        mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
    }

    /**
     * Chooses one of three cases from the stored notice version. -1 (first launch) silently stores
     * the current version. A value equal to the current version goes to the review check. Any
     * other value shows the notice dialog, and 0 first stamps today's date as the install date.
     * For example, stored 0 with current 3 saves today's date, shows the notice, and OK stores 3,
     * so the next launch reaches the review check.
     */
    private void checkNoticeWhenAppUpdate() {
        // 通知するバージョンを取得
        int currentVersion = Integer.parseInt(getString(R.string.app_notice_version));
        MyPreferences myPreferences = MyPreferences.getInstance();

        // 既に通知ダイアログ表示したかの判定
        int noticeVersion = myPreferences.getAppNoticeVersion();
        if (noticeVersion == -1) {
            // 初回起動
            myPreferences.edit();
            myPreferences.setAppNoticeVersion(currentVersion);
            myPreferences.commit();
        } else if (noticeVersion == currentVersion) {
            // レビューの依頼
            checkAndShowAppReviewDialog();
        } else {
            if (noticeVersion == 0) {
                // 最初にアプリのインストールを通知した時の日時を保持
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                Date date = new Date();
                myPreferences.edit();
                myPreferences.setAppInstallDate(sdf.format(date));
                myPreferences.commit();
            }
            showAppNoticeDialog(currentVersion);
        }
    }

    /**
     * Offers a review at most once. It returns early if the flag is already set or no install date
     * is stored. Otherwise it shows the dialog once the current time is after the install date
     * plus seven days. Both buttons, and any parse failure, set the flag.
     */
    private void checkAndShowAppReviewDialog() {
        final MyPreferences myPreferences = MyPreferences.getInstance();

        if (myPreferences.getAppReviewRequest()) {
            // 既にレビュー依頼の完了のフラグがある
            return;
        }

        String appInstallDate = myPreferences.getAppInstallDate();
        if (TextUtils.isEmpty(appInstallDate)) {
            // 想定ではありえない状態
            return;
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date currentDate = new Date();

            // 初回お知らせ日時に7日（7日を経験しないとレビュー依頼しない想定）を追加したものを判定日時とする
            Date installDate = sdf.parse(appInstallDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(installDate);
            calendar.add(Calendar.DATE, 7);
            Date judgeDate = calendar.getTime();

            if (currentDate.after(judgeDate)) {
                // 判定日時を経過したのでレビューを促す感じ
                DisposableAlertDialogFragment disposableAlertDialogFragment = new DisposableAlertDialogFragment(this, false);
                disposableAlertDialogFragment.setTitle(R.string.app_review_request_title)
                        .setMessage(R.string.app_app_review_request_description)
                        .setPositiveButton(R.string.label_review, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                myPreferences.edit();
                                myPreferences.setAppReviewRequest(true);
                                myPreferences.commit();

                                // The analytics event separates an accepted request from a skipped
                                // one; both set the same flag.
                                sendLogEvent("completed_review_request_agree");
                                openUrl(getString(R.string.url_app_store));
                            }
                        })
                        .setNegativeButton(R.string.label_after, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                myPreferences.edit();
                                myPreferences.setAppReviewRequest(true);
                                myPreferences.commit();

                                sendLogEvent("completed_review_request_skip");
                            }
                        })
                        .show(getSupportFragmentManager(), DisposableAlertDialogFragment.class.getSimpleName());
            }
        } catch (Exception e) {
            // 想定ではありえない状態
            myPreferences.edit();
            // Setting the flag here keeps a malformed stored date from throwing again on every
            // launch.
            myPreferences.setAppReviewRequest(true);
            myPreferences.commit();
        }
    }

    /**
     * The new version is stored only in the OK handler; until OK is pressed, each launch takes the
     * notice branch of checkNoticeWhenAppUpdate again.
     */
    private void showAppNoticeDialog(int noticeVersion) {
        final MyPreferences myPreferences = MyPreferences.getInstance();

        DisposableAlertDialogFragment disposableAlertDialogFragment = new DisposableAlertDialogFragment(this, false);
        disposableAlertDialogFragment.setTitle(R.string.app_notice_title)
                .setMessage(R.string.app_notice_description)
                .setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        myPreferences.edit();
                        myPreferences.setAppNoticeVersion(noticeVersion);
                        myPreferences.commit();
                    }
                })
                .show(getSupportFragmentManager(), DisposableAlertDialogFragment.class.getSimpleName());
    }

    /**
     * Posts inflation and the data subscription 20 ms later instead of running them inline. It
     * also reconnects to add-site or billing work that survived recreation: it reshows the
     * progress dialog and re-registers an observer only when none is attached. With no billing
     * flow in progress it refreshes purchases.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so subscription changes reach onChangedAppSubFlg
        // only while the activity is resumed.
        MyPreferences.getInstance().addOnChangedAppSubFlgEventListener(this);
        if (mViewInflateProcess != null) {
            mHandler.postDelayed(mViewInflateProcess, 20);
        }
        mHandler.postDelayed(mGetAppManagementDataProcess, 20);

        if (mAllRangeAdViewContainer != null) {
            mAllRangeAdViewContainer.resume();
        }

        // Pending single-site work takes precedence; the multi-site ViewModel is checked only when
        // the single-site one has nothing untreated.
        GetAddedSiteDataViewModel getAddedSiteDataViewModel = getGetAddedSiteDataViewModel();
        if (getAddedSiteDataViewModel.hasUntreatedData()) {
            showProgressDialog();
            if (!getAddedSiteDataViewModel.getDataList().hasObservers()) {
                registGetAddedSiteDataViewModelObserver(getAddedSiteDataViewModel);
            }
        } else {
            GetAndInsertMultiAddedSiteDataViewModel getAndInsertMultiAddedSiteDataViewModel = getGetAndInsertMultiAddedSiteDataViewModel();
            if (getAndInsertMultiAddedSiteDataViewModel.hasUntreatedData()) {
                showProgressDialog();
                if (!getAndInsertMultiAddedSiteDataViewModel.getDataList().hasObservers()) {
                    registGetAndInsertMultiAddedSiteDataViewModelObserver(getAndInsertMultiAddedSiteDataViewModel);
                }
            }
        }

        LaunchBillingFlowViewModel launchBillingFlowViewModel = getLaunchBillingFlowViewModel();
        // A billing flow still in progress gets its observer back; otherwise queryPurchases
        // re-checks the subscription on every resume.
        if (launchBillingFlowViewModel.isProcessing()) {
            if (!launchBillingFlowViewModel.getResult().hasObservers()) {
                registLaunchBillingFlowViewModelObserver(launchBillingFlowViewModel);
            }
        } else {
            queryPurchases();
        }
    }

    /**
     * Receives server app-management data. mIsPause is cleared first, even when the data is null.
     * Maintenance level 14 or more shows the maintenance dialog and skips notification handling.
     * Otherwise, if a listener is registered, notification id 0 hides any shown notice and any
     * other id shows it.
     */
    @Override
    public void onChanged(AppManagementData appManagementData) {
        mIsPause = false;

        if (appManagementData == null) {
            return;
        }

        // メンテナンス通知をユーザーに確認する
        MaintenanceData maintenanceData = appManagementData.maintenanceData;
        if (maintenanceData != null) {
            if (14 <= maintenanceData.maintenanceLevel) {
                showMaintenanceDialog(maintenanceData);
                return;
            }
        }

        // お知らせの通知（表示・非表示）
        if (mOnNotificationDataEventListener != null) {
            NotificationData notificationData = appManagementData.notificationData;
            if (notificationData != null) {
                if (notificationData.id == 0) {
                    // 現在表示状態なら非表示に変更
                    mOnNotificationDataEventListener.onDismissNotificationData();
                } else {
                    // お知らせを未表示なら表示する
                    mOnNotificationDataEventListener.onShowNotificationData(notificationData);
                }
            }
        }
    }

    /**
     * Applies the same rule as onChanged: id 0 means no notification, so the method returns null
     * for it as well as before any data arrives.
     */
    public NotificationData getNotificationData() {
        AppManagementData appManagementData = mViewModel.getValue();
        if (appManagementData == null) {
            return null;
        } else {
            NotificationData notificationData = appManagementData.notificationData;
            return notificationData.id == 0 ? null : notificationData;
        }
    }

    /**
     * Returns a new empty list before data arrives, so callers can iterate without a null check.
     */
    public List<String> getBrowserBehaviorDataExternalUrlList() {
        AppManagementData appManagementData = mViewModel.getValue();
        if (appManagementData == null) {
            return new ArrayList<>();
        } else {
            return appManagementData.browserBehaviorData.externalUrlList;
        }
    }

    /**
     * Level threshold 1: true for behaviorLevel 1 or more; false before data arrives.
     */
    public boolean isBrowserBehaviorCheckUrl() {
        AppManagementData appManagementData = mViewModel.getValue();
        if (appManagementData == null) {
            return false;
        } else {
            return appManagementData.browserBehaviorData.behaviorLevel >= 1;
        }
    }

    /**
     * Level threshold 2: behaviorLevel 1 gives check true but search false, and level 2 gives both
     * true.
     */
    public boolean isBrowserBehaviorSearchUrls() {
        AppManagementData appManagementData = mViewModel.getValue();
        if (appManagementData == null) {
            return false;
        } else {
            return appManagementData.browserBehaviorData.behaviorLevel >= 2;
        }
    }

    /**
     * The accessors above treat a null value from this call as "no data yet".
     */
    public AppManagementData getAppManagementData() {
        return mViewModel.getValue();
    }

    /**
     * Only inflation is cancelled; the app-management Runnable posted in onResume is left queued
     * and still runs.
     */
    @Override
    public void onPause() {
        super.onPause();
        mIsPause = true;
        MyPreferences.getInstance().removeOnChangedAppSubFlgEventListener(this);
        if (mViewInflateProcess != null) {
            mHandler.removeCallbacks(mViewInflateProcess);
        }

        if (mAllRangeAdViewContainer != null) {
            mAllRangeAdViewContainer.pause();
        }
    }

    /**
     * Destroys the banner and exit dialog and stops the queue thread. It then nulls the ViewModel
     * and binding references, so Runnables still queued (inflation, first display, drawer retries)
     * find null and return.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        removeFooterAdView();

        if (mAppFinishDialogFragment != null) {
            mAppFinishDialogFragment.destroy();
            mAppFinishDialogFragment = null;
        }
        mQueueThread.finish();
        // Matches the listener added in getArticleAddedSiteViewModel.
        UserActionEventObserver.getInstance().removeAllListener();
        mViewModel = null;
        mBinding = null;
        mArticleAddedSiteViewModel = null;
        mGetAddedSiteDataViewModel = null;
        mGetAndInsertMultiAddedSiteDataViewModel = null;
        mQueryPurchasesViewModel = null;
        mLaunchBillingFlowViewModel = null;

        // Also called on every destination change; here it drops what remains registered when the
        // activity ends.
        ScaledTextViewManager.clear();
    }

    /**
     * An exit dialog exists only after ads have initialized. When one is held and the preference
     * is on, it is shown and the field is nulled, so a second finish() while it is up closes
     * directly. onAppFinishCancel recreates it and onAppFinishDone closes the activity.
     */
    @Override
    public void finish() {
        if (mAppFinishDialogFragment == null) {
            // 終了処理開始
            superFinish();
        } else {
            if (MyPreferences.getInstance().getEnableFinishDialog()) {
                // 終了ダイアログ表示
                mAppFinishDialogFragment.show(getSupportFragmentManager(), AppFinishDialogFragment.class.getSimpleName());
                mAppFinishDialogFragment = null;
            } else {
                // 終了処理開始
                superFinish();
            }
        }
    }

    /**
     * Bypasses the override above, so dialog handlers can close the activity without showing the
     * exit dialog again.
     */
    private void superFinish() {
        super.finish();
    }

    /**
     * Gesture state for dispatchTouchEvent: the down position of pointer 0, and an axis lock that
     * is 0 while undecided, 1 for horizontal and 2 for vertical.
     */
    private int mInitialTouchX;
    private int mInitialTouchY;
    private int mScrollState;
    private int mTouchSlop;
    /**
     * On page0 to page3 each gesture is locked to one axis: events whose acting pointer id is not
     * 0 are consumed outright. Once pointer 0 moves past the touch slop along one axis, the other
     * coordinate is pinned to the down position until up or cancel. Separately, every touch is
     * consumed until the first list display is reported, and again whenever mIsConsumeTouchEvent
     * is true.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isVisibleFloatingActionButton()) {
            final int action = ev.getActionMasked();
            final int actionIndex = ev.getActionIndex();
            if (ev.getPointerId(actionIndex) != 0) {
                return true;
            }
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Adding 0.5 before the int cast rounds to the nearest pixel: 10.6 becomes 11
                    // and 10.4 becomes 10.
                    mInitialTouchX = (int) (ev.getX(actionIndex) + 0.5f);
                    mInitialTouchY = (int) (ev.getY(actionIndex) + 0.5f);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    mInitialTouchX = (int) (ev.getX(actionIndex) + 0.5f);
                    mInitialTouchY = (int) (ev.getY(actionIndex) + 0.5f);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // findPointerIndex gives -1 once pointer 0 is no longer down, which skips
                    // classification for that move.
                    final int activePointerIndex = ev.findPointerIndex(0);
                    if (activePointerIndex >= 0) {
                        if (mScrollState == 0) {
                            int x = (int) (ev.getX(activePointerIndex) + 0.5f);
                            int y = (int) (ev.getY(activePointerIndex) + 0.5f);
                            final int dx = Math.abs(x - mInitialTouchX);
                            final int dy = Math.abs(y - mInitialTouchY);
                            // Example with slop 8: dx 12 and dy 5 choose horizontal; dx 5 and dy 7
                            // stay undecided because 7 does not exceed the slop.
                            if (dx > dy) {
                                if (dx > mTouchSlop) {
                                    // 横スクロール
                                    mScrollState = 1;
                                }
                            } else {
                                if (dy > mTouchSlop) {
                                    // 縦スクロール
                                    mScrollState = 2;
                                }
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    mScrollState = 0;
                    break;
                case MotionEvent.ACTION_UP:
                    mScrollState = 0;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mScrollState = 0;
                    break;
            }

            // setLocation shifts the whole event so its first pointer sits at the pinned
            // coordinate; children then see motion along one axis only.
            if (mScrollState == 1) {
                // 横スクロール
                ev.setLocation(ev.getX(), mInitialTouchY);
            } else if (mScrollState == 2) {
                // 縦スクロール
                ev.setLocation(mInitialTouchX, ev.getY());
            }
        }
        // 初回のビュー表示が終わっていないならタッチイベント阻止
        if (mIsFirstShowListView) {
            if (!mIsConsumeTouchEvent) {
                return super.dispatchTouchEvent(ev);
            } else {
                return true;
            }
        } else {
            // Before noticeCompleteShowListView every event is swallowed, so nothing reacts to
            // input while the first list is still loading.
            return true;
        }
    }

    /**
     * With the drawer set as the openable layout, NavigationUI opens the drawer on the top-level
     * destinations listed in mAppBarConfiguration and navigates up elsewhere.
     */
    @Override
    public boolean onSupportNavigateUp() {
        return NavigationUI.navigateUp(mNavController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    /**
     * Order matters: an open drawer is closed first; top-level pages then call finish() so the
     * exit dialog can appear; other pages pop normally.
     */
    @Override
    public void onBackPressed() {
        if (mBinding.drawerLayout.isOpen()) {
            mBinding.drawerLayout.closeDrawers();
        } else if (mIsTopHierarchy) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the deferred UI. It makes the three stub views visible, looks up the bottom bar,
     * action button and drawer inside them, inflates the graph with a start destination derived
     * from preferences, and wires the toolbar, bottom bar and drawer to the controller. Then it
     * sizes the footer and starts the first-display thread.
     */
    private Runnable getViewInflateProcess() {
        return new Runnable() {
            @Override
            public void run() {
                if (mViewModel == null) {
                    return;
                }
                MyPreferences myPreferences = MyPreferences.getInstance();

                mBinding.navHostFragmentActivityMainStub.setVisibility(View.VISIBLE);
                mBinding.footerLayoutStub.setVisibility(View.VISIBLE);
                mBinding.navViewDrawerStub.setVisibility(View.VISIBLE);

                View rootView = mBinding.getRoot();

                mBottomNavigationView = rootView.findViewById(R.id.navViewBottom);
                mFloatingActionButton = rootView.findViewById(R.id.floatingActionButton);

                mAppBarConfiguration = new AppBarConfiguration.Builder(
                        R.id.fragment_welcome, R.id.fragment_page0, R.id.fragment_page1, R.id.fragment_page2, R.id.fragment_page3)
                        .setOpenableLayout(mBinding.drawerLayout)
                        .build();
                mNavController = Navigation.findNavController(MainActivity.this, R.id.navHostFragmentActivityMain);
                NavGraph graph = mNavController.getNavInflater().inflate(R.navigation.mobile_navigation);
                // The saved start view is used only when getAppStartView is on. Value 4 falls back
                // to 0 when the history fragment is disabled, and 2 or 6 fall back to 0 when the
                // added-site fragment is disabled.
                int startView = 0;
                if (myPreferences.getAppStartView()) {
                    startView = myPreferences.getAppStartViewSelect();
                    if (startView == 4 && !myPreferences.getEnableHistoryFragment()) {
                        startView = 0;
                    }
                    if (startView == 2 || startView == 6) {
                        if (!myPreferences.getEnableAddedSiteFragment()) {
                            startView = 0;
                        }
                    }
                    // Only a final startView of 2 loads the added-site articles here; every other
                    // value leaves that load to startThreadForFirstDisplayed.
                    mAddedSiteArticleLoadTimingFlg = startView == 2;
                }
                mViewModel.setAppStartViewSelect(startView);
                // In list format page0 is the start page. Otherwise the value picks a page by
                // range: 0–2 give page1, 3–4 give page2, and 5 or more give page3, so startView 4
                // opens page2.
                int viewId = R.id.fragment_page0;
                if (!myPreferences.getViewFormatListView()) {
                    if (startView >= 5) {
                        viewId = R.id.fragment_page3;
                    } else if (startView >= 3) {
                        viewId = R.id.fragment_page2;
                    } else {
                        viewId = R.id.fragment_page1;
                    }
                    boolean isHistory = myPreferences.getEnableHistoryFragment();
                    if (!isHistory) {
                        // With history disabled, the second bottom item is relabelled as
                        // bookmarks; onDestinationChanged makes the matching title change for
                        // page2.
                        mBottomNavigationView.getMenu().getItem(1).setTitle(R.string.label_bookmark);
                    }
                }
                // The welcome screen starts when no install date is stored. That is the case after
                // the first-launch branch of checkNoticeWhenAppUpdate, which stores no date.
                graph.setStartDestination(TextUtils.isEmpty(myPreferences.getAppInstallDate())
                        ? R.id.fragment_welcome : viewId);
                // setGraph must come after setStartDestination, and the NavigationUI wiring after
                // setGraph, so that the toolbar and bottom bar see the final graph.
                mNavController.setGraph(graph);
                NavigationUI.setupActionBarWithNavController(MainActivity.this, mNavController, mAppBarConfiguration);
                NavigationUI.setupWithNavController(mBottomNavigationView, mNavController);
                mNavController.addOnDestinationChangedListener(MainActivity.this);

                mFloatingActionButton.setOnClickListener(MainActivity.this);

                NavigationView navigationViewDrawer = rootView.findViewById(R.id.navViewDrawer);
                navigationViewDrawer.setNavigationItemSelectedListener(MainActivity.this);

                // Only sizes the footer slot and creates an empty container; ads load later, from
                // the MobileAds completion callback.
                setFooterAdView();

                startThreadForFirstDisplayed();

                if (mAddedSiteArticleLoadTimingFlg) {
                    getArticleAddedSiteViewModel().loadFirstPage();
                }

                // Clears the field so onResume and onPause treat inflation as done.
                mViewInflateProcess = null;
            }
        };
    }

    /**
     * A worker thread checks mIsFirstShowListView every 5 ms until a fragment reports its first
     * list display. It then loads the added-site first page if inflation did not, and posts
     * consent, ad setup and drawer decoration to the UI thread.
     */
    private void startThreadForFirstDisplayed() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!mIsFirstShowListView) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                    }
                }

                if (!mAddedSiteArticleLoadTimingFlg) {  // 起動時にロードしていない場合はここでロード
                    getArticleAddedSiteViewModel().loadFirstPage();
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have been destroyed while the thread was polling; a
                        // null binding stops the remaining setup.
                        if (mBinding == null) {
                            return;
                        }

                        // Consent info is refreshed, and on success the consent form is shown if
                        // required; after the form closes, ads initialize if allowed. The check
                        // just after the request covers consent already granted in an earlier
                        // session. With the update error callback empty, a failed update leaves
                        // only that check.
                        mConsentInformation = UserMessagingPlatform.getConsentInformation(MainActivity.this);
                        ConsentRequestParameters params = new ConsentRequestParameters
                                .Builder()
                                .setTagForUnderAgeOfConsent(false)
                                .build();
                        mConsentInformation.requestConsentInfoUpdate(
                                MainActivity.this,
                                params,
                                () -> {
                                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                                            MainActivity.this,
                                                formError -> {
                                                    if (mConsentInformation.canRequestAds()) {
                                                        initAds();
                                                    }
                                                }
                                            );
                                        },
                                formError -> {
                                }
                        );

                        if (mConsentInformation.canRequestAds()) {
                            initAds();
                        }

                        // Runs after the drawer stub has been made visible during inflation; its
                        // own retries cover a header that is not yet findable.
                        setDrawerLayout();
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Decorates the drawer header. If its views are not found yet, it reposts itself up to five
     * times. The background depends on the theme index, and five taps on the subtitle clear all
     * caches; the tap count lives in the listener and restarts at 0 after each clear.
     */
    private void setDrawerLayout() {
        if (mBinding == null) {
            return;
        }
        LinearLayout layout = mBinding.drawerLayout.findViewById(R.id.navHeaderLayout);
        TextView textView = mBinding.drawerLayout.findViewById(R.id.navHeaderSubtitleView);
        if (layout == null || textView == null) {
            mSetDrawerLayoutRetryCnt++;
            if (mSetDrawerLayoutRetryCnt <= 5) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setDrawerLayout();
                    }
                }, 200);
            }
            return;
        }
        int idx = MyPreferences.getInstance().getThemeColor();
        // Theme indices 0–3 use side_nav_bar, and 4 or above use side_nav_bar_akane; with the
        // current list that is the Akane and Sakura styles.
        layout.setBackgroundResource(idx < PREMIUM_COLOR_THRESHOLD
            ? R.drawable.side_nav_bar : R.drawable.side_nav_bar_akane);
        textView.setText(getString(R.string.label_nav_header_subtitle, "1.0.9"));
        textView.setOnClickListener(new View.OnClickListener() {
            private int mCnt;
            @Override
            public void onClick(View v) {
                mCnt++;
                if (mCnt >= 5) {
                    mCnt = 0;
                    MyCache.clearCacheAll();
                    Toast.makeText(MainActivity.this, R.string.message_cache_delete, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sets the flag that ends touch blocking and the polling loop; nothing in this class sets it
     * back to false.
     */
    public void noticeCompleteShowListView() {
        mIsFirstShowListView = true;
    }

    /**
     * Destroys the current banner container first. Subscribers get a hidden slot and a false
     * result. Otherwise the slot is sized to the adaptive banner height and given a new, unloaded
     * container, and the result is true. A slot that cannot be found also gives false.
     * reloadFooterAdView uses the result to decide whether to load.
     */
    private boolean setFooterAdView() {
        // 初期化
        removeFooterAdView();

        ViewGroup adContainerView = getAdContainerView();
        if (adContainerView == null) {
            return false;
        }

        boolean result = true;
        if (MyPreferences.getInstance().getAppSubFlg()) {
            // 広告非表示
            adContainerView.setVisibility(View.GONE);
            result = false;
        } else {
            // 広告表示
            AdSize adSize = getFooterAdSize();

            ViewGroup.LayoutParams layoutParams = adContainerView.getLayoutParams();
            layoutParams.height = adSize.getHeightInPixels(MainActivity.this);
            adContainerView.setLayoutParams(layoutParams);
            adContainerView.setVisibility(View.VISIBLE);

            mAllRangeAdViewContainer = new AllRangeAdViewContainer();
        }
        return result;
    }

    private void removeFooterAdView() {
        if (mAllRangeAdViewContainer != null) {
            mAllRangeAdViewContainer.destroy();
            mAllRangeAdViewContainer = null;
        }
    }

    /**
     * Loads into the current container and swaps in each AdView it reports. onFailedToReloadAd
     * calls this method again, so loading is retried for as long as reloads keep failing and the
     * container exists.
     */
    private void loadFooterAdView() {
        // 初期化完了していなければ出来ない
        if (!mIsInitAdsFinished) {
            return;
        }

        if (mAllRangeAdViewContainer != null) {
            AdSize adSize = getFooterAdSize();

            mAllRangeAdViewContainer.loadAd(
                    this,
                    adSize,
                    AD_MOB_UNIT_ID_BANNER_BELOW_MAIN_HIGH,
                    AD_MOB_UNIT_ID_BANNER_BELOW_MAIN_MID,
                    AD_MOB_UNIT_ID_BANNER_BELOW_MAIN_LOW,
                    new AllRangeAdViewContainer.OnChangedAdViewEventListener() {

                        @Override
                        public void onChangedAdView(AdView adView) {
                            ViewGroup adViewContainer = getAdContainerView();
                            adViewContainer.removeAllViews();
                            adViewContainer.addView(adView);
                        }

                        @Override
                        public void onFailedToReloadAd() {
                            loadFooterAdView();
                        }
                    });
        }
    }

    /**
     * Used when the subscription flag changes and before opening the in-app browser; loading is
     * attempted only when setFooterAdView created a container.
     */
    public void reloadFooterAdView() {
        if (setFooterAdView()) {
            loadFooterAdView();
        }
    }

    /**
     * Creates the exit dialog only when none is held. Callers are ad initialization, a cancelled
     * exit and a subscription change.
     */
    private void setAndLoadAppFinishDialog() {
        if (mAppFinishDialogFragment != null) {
            return;
        }
        mAppFinishDialogFragment = new AppFinishDialogFragment(MainActivity.this);
    }

    @Override
    public void onAppFinishDone() {
        superFinish();
    }

    @Override
    public void onAppFinishCancel() {
        setAndLoadAppFinishDialog();
    }

    /**
     * The banner is rebuilt for the new flag. An existing exit dialog is recreated so it reflects
     * the change; if none is held, none is created here.
     */
    @Override
    public void onChangedAppSubFlg() {
        reloadFooterAdView();
        if (mAppFinishDialogFragment != null) {
            mAppFinishDialogFragment.destroy();
            mAppFinishDialogFragment = null;
            setAndLoadAppFinishDialog();
        }
    }

    /**
     * May be reached twice, from the consent-form callback and from the direct canRequestAds
     * check; the atomic flag turns the second call into a no-op.
     */
    private void initAds() {
        if (mIsMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Only from this point do footer ads load and an exit dialog exist, so before it
                // finish() closes the activity directly.
                mIsInitAdsFinished = true;
                loadFooterAdView();
                setAndLoadAppFinishDialog();
            }
        });
    }

    /**
     * Computed once per activity instance, so the slot height set in setFooterAdView and the size
     * passed to loadAd agree.
     */
    private AdSize getFooterAdSize() {
        if (mFooterAdSize == null) {
            mFooterAdSize = AdSizeUtil.getAdSize(this);
        }
        return mFooterAdSize;
    }

    /**
     * AdSize.getHeight is in dp; the next method converts the same size to pixels for this
     * display.
     */
    public int getFooterAdHeight() {
        return getFooterAdSize().getHeight();
    }

    public int getFooterAdHeightInPixels() {
        return getFooterAdSize().getHeightInPixels(this);
    }

    public void fragmentPopBackStack() {
        mNavController.popBackStack();
    }

    /**
     * Single listener, replaced by each setter call; onChanged notifies it only when one is set.
     */
    private OnNotificationDataEventListener mOnNotificationDataEventListener;
    public void setOnNotificationDataEventListener(OnNotificationDataEventListener listener) {
        mOnNotificationDataEventListener = listener;
    }

    /**
     * The only view this activity registers itself on is the floating action button; a non-empty
     * query navigates to the title search results.
     */
    @Override
    public void onClick(View v) {
        showSearchTitleDialog(new OnInputEditTextListener() {
            @Override
            public void onInputEditText(String text) {
                showArticlesSearchTitle(text);
            }
        });
    }

    /**
     * Always returns false, so the drawer does not mark the item as checked. Selecting the current
     * destination does nothing; three ids navigate, and the others start export, import or the
     * contact page.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        mBinding.drawerLayout.closeDrawers();
        int id = item.getItemId();
        NavDestination dest = mNavController.getCurrentDestination();
        if (dest != null && dest.getId() == id) {
            // 同一のフラグメントへの遷移は不可
            return false;
        }
        if (id == R.id.fragment_settings
                || id == R.id.fragment_others
                || id == R.id.fragment_purchase) {
            mNavController.navigate(id);
        } else if (id == R.id.do_export) {
            startExport();
        } else if (id == R.id.do_import) {
            startImport();
        } else if (id == R.id.do_contact) {
            openUrl(getString(R.string.url_contact));
        }
        return false;
    }

    /**
     * Runs on every navigation. It ends any action mode, closes the options menu, clears
     * scaled-text registrations and records the destination id read by
     * isVisibleFloatingActionButton and setToolbarVisibility. It then applies one of four layouts;
     * every branch pins the toolbar.
     */
    @Override
    public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {
        mIsTopHierarchy = false;
        finishActionMode();
        closeOptionsMenu();

        ScaledTextViewManager.clear();

        int destinationId = destination.getId();
        mViewModel.setDestinationId(destinationId);

        View footerView = findViewById(R.id.footerLayout);
        // Article lists and the settings group get the same treatment: footer shown, bottom bar
        // and button hidden, drawer locked shut.
        if (destinationId == R.id.fragment_article_site || destinationId == R.id.fragment_article_search) {
            // ボトムナビゲーションを非表示にしてフッタを表示
            footerView.setVisibility(View.VISIBLE);
            mBottomNavigationView.setVisibility(View.GONE);
            mFloatingActionButton.setVisibility(View.GONE);

            // DrawerLayoutをロック
            mBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            // スクロールの無効化
            setNestedScrollingEnabled(false);
        } else if (destinationId == R.id.fragment_settings || destinationId == R.id.fragment_ng_word || destinationId == R.id.fragment_others) {
            // ボトムナビゲーションを非表示にしてフッタを表示
            footerView.setVisibility(View.VISIBLE);
            mBottomNavigationView.setVisibility(View.GONE);
            mFloatingActionButton.setVisibility(View.GONE);

            // DrawerLayoutをロック
            mBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            // スクロールの無効化
            setNestedScrollingEnabled(false);
        } else if (destinationId == R.id.fragment_webview1 || destinationId == R.id.fragment_webview2 || destinationId == R.id.fragment_welcome || destinationId == R.id.fragment_purchase) {
            // This branch hides the footer and locks the drawer but leaves the bottom bar and
            // button in their previous visibility.
            footerView.setVisibility(View.GONE);

            // DrawerLayoutをロック
            mBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            // スクロールの無効化
            setNestedScrollingEnabled(false);
        } else {
            // Every destination not listed above counts as top level: drawer unlocked, button
            // shown, and back press routed to finish().
            mIsTopHierarchy = true;
            mBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            footerView.setVisibility(View.VISIBLE);
            // The bottom bar stays hidden in list format, matching the page0 start destination
            // chosen at inflation.
            mBottomNavigationView.setVisibility(MyPreferences.getInstance().getViewFormatListView() ? View.GONE : View.VISIBLE);
            mFloatingActionButton.setVisibility(View.VISIBLE);
            setNestedScrollingEnabled(false);
            // Mirrors the bottom-menu relabel done at inflation when history is disabled.
            if (destinationId == R.id.fragment_page2 && !MyPreferences.getInstance().getEnableHistoryFragment()) {
                ActionBar actionBar = getSupportActionBar();
                actionBar.setTitle(R.string.label_bookmark);
            }
        }
    }

    /**
     * true makes the toolbar scroll away and return on any upward scroll; false pins it. Every
     * caller in this class passes false.
     */
    private void setNestedScrollingEnabled(boolean enabled) {
        Toolbar toolbar = mBinding.toolbar;
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        params.setScrollFlags(enabled
                        ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                        : AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        );
        toolbar.setLayoutParams(params);
    }

    /**
     * The footer banner is reloaded before every in-app browser visit; the URL travels under the
     * bundle key the browser destination reads.
     */
    public void openUrlInAppBrowser(String url, int viewId) {

        // 広告の再読み込み
        reloadFooterAdView();

        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_first_url", url);
        mNavController.navigate(viewId, bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The listener gets the event first. true from it consumes the event, and any Throwable it
        // throws is swallowed and also consumes the event.
        if (mOnUserActionEventListener != null) {
            try {
                if (mOnUserActionEventListener.onKeyDown(keyCode, event)) {
                    return true;
                }
            } catch (Throwable t) {
                // 無視
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mOnUserActionEventListener != null) {
            try {
                if (mOnUserActionEventListener.onKeyUp(keyCode, event)) {
                    return true;
                }
            } catch (Throwable t) {
                // 無視
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Implemented outside this class and assigned to mOnUserActionEventListener; true from a key
     * method stops the activity's default handling.
     */
    public interface OnUserActionEventListener {

        void onActionModeStarted(ActionMode mode);
        boolean onKeyDown(int keyCode, KeyEvent event);
        boolean onKeyUp(int keyCode, KeyEvent event);
    }

    /**
     * Starts an action mode only when none is active; later calls only change the title of the
     * running one.
     */
    public void setActionMode(String title, ActionMode.Callback callback) {
        if (mActionMode == null) {
            mActionMode = startActionMode(callback);
        }
        setActionModeTitle(title);
    }

    private void setActionModeTitle(String title) {
        if (mActionMode != null) {
            mActionMode.setTitle(title);
        }
    }

    public boolean isActionMode() {
        return mActionMode != null;
    }

    /**
     * The field is cleared before temp.finish(), so code triggered by finishing sees no active
     * mode, and a nested call does nothing.
     */
    public void finishActionMode() {
        if (mActionMode != null) {
            ActionMode temp = mActionMode;
            mActionMode = null;
            temp.finish();
        }
    }

    /**
     * Title, message and link come from startTime, endTime and message respectively. The info
     * button consumes touches, opens the link and closes without the exit dialog. The exit button
     * closes directly. The export button starts an export and shows the dialog again, so it stays
     * on screen.
     */
    private void showMaintenanceDialog(final MaintenanceData maintenanceData) {
        DisposableAlertDialogFragment disposableAlertDialogFragment = new DisposableAlertDialogFragment(this, false);
        disposableAlertDialogFragment
                .setTitle(maintenanceData.startTime)
                .setMessage(maintenanceData.endTime)
                .setPositiveButton(R.string.label_show_info, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mIsConsumeTouchEvent = true;
                        openUrl(maintenanceData.message);
                        superFinish();
                    }
                })
                .setNegativeButton(R.string.label_app_finish, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        superFinish();
                    }
                })
                .setNeutralButton(R.string.label_export_userdata, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startExport();
                        showMaintenanceDialog(maintenanceData);
                    }
                })
                .show(getSupportFragmentManager(), DisposableAlertDialogFragment.class.getSimpleName());
    }

    /**
     * Resolves resource ids to strings and delegates to the String overload.
     */
    private void showSimpleConfirmDialog(int titleRes, int messageRes, int buttonRes) {
        showSimpleConfirmDialog(getString(titleRes), getString(messageRes), buttonRes);
    }

    /**
     * A dialog with a single positive button that only dismisses it.
     */
    private void showSimpleConfirmDialog(String title, String message, int buttonRes) {
        DisposableAlertDialogFragment disposableAlertDialogFragment = new DisposableAlertDialogFragment(this, true);
        disposableAlertDialogFragment
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonRes, null)
                .show(getSupportFragmentManager(), DisposableAlertDialogFragment.class.getSimpleName());
    }

    // region サイト追加
    public void checkAddSite(String inputUrl, boolean isBookMarkSite) {
        // An empty URL is ignored before any dialog appears. Otherwise the progress dialog shows;
        // isBookMarkSite chooses the multi-site path, which also inserts and reports by itself,
        // while the single-site path hands its result to _checkAddSite.
        if (TextUtils.isEmpty(inputUrl)) {
            // 空では処理しない
            return;
        }

        showProgressDialog();

        if (isBookMarkSite) {
            // 複数サイトのデータを取得・登録
            GetAndInsertMultiAddedSiteDataViewModel getAndInsertMultiAddedSiteDataViewModel = getGetAndInsertMultiAddedSiteDataViewModel();
            registGetAndInsertMultiAddedSiteDataViewModelObserver(getAndInsertMultiAddedSiteDataViewModel);
            getAndInsertMultiAddedSiteDataViewModel.loadData(inputUrl);
        } else {
            // サイトのデータを取得
            GetAddedSiteDataViewModel getAddedSiteDataViewModel = getGetAddedSiteDataViewModel();
            registGetAddedSiteDataViewModelObserver(getAddedSiteDataViewModel);
            getAddedSiteDataViewModel.loadData(inputUrl);
        }
    }

    /**
     * The ViewModel is scoped to this activity, so work started before recreation is found again
     * by onResume.
     */
    private GetAddedSiteDataViewModel getGetAddedSiteDataViewModel() {
        if (mGetAddedSiteDataViewModel == null) {
            mGetAddedSiteDataViewModel = new ViewModelProvider(this).get(GetAddedSiteDataViewModel.class);
        }
        return mGetAddedSiteDataViewModel;
    }

    private GetAndInsertMultiAddedSiteDataViewModel getGetAndInsertMultiAddedSiteDataViewModel() {
        if (mGetAndInsertMultiAddedSiteDataViewModel == null) {
            mGetAndInsertMultiAddedSiteDataViewModel = new ViewModelProvider(this).get(GetAndInsertMultiAddedSiteDataViewModel.class);
        }
        return mGetAndInsertMultiAddedSiteDataViewModel;
    }

    /**
     * Guarded by the field, so repeated calls during one load show a single dialog.
     */
    private void showProgressDialog() {
        if (mAddSiteProgressDialog != null) {
            return;
        }

        mAddSiteProgressDialog = new DisposableAlertDialogFragment(this, false);
        mAddSiteProgressDialog
                .setTitle(R.string.label_connecting)
                .setMessage(R.string.message_please_wait)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mAddSiteProgressDialog = null;
                    }
                })
                .show(getSupportFragmentManager(), DisposableAlertDialogFragment.class.getSimpleName());
    }

    /**
     * The field is cleared by the dismiss listener set in showProgressDialog, not here.
     */
    private void dismissProgressDialog() {
        if (mAddSiteProgressDialog == null) {
            return;
        }
        mAddSiteProgressDialog.dismiss();
    }

    /**
     * Handles a result once. isTreated stops redelivery to a later observer, noticeTreatData is
     * reported to the ViewModel, and the observer removes itself before the dialog is dismissed
     * and the result is dispatched.
     */
    private void registGetAddedSiteDataViewModelObserver(GetAddedSiteDataViewModel getAddedSiteDataViewModel) {
        getAddedSiteDataViewModel.getDataList().observe(this, new Observer<GetAddedSiteDataViewModel.Result>() {
            @Override
            public void onChanged(GetAddedSiteDataViewModel.Result result) {
                if (result.isTreated) {
                    return;
                }
                result.isTreated = true;
                getAddedSiteDataViewModel.noticeTreatData();
                getAddedSiteDataViewModel.getDataList().removeObserver(this);
                dismissProgressDialog();
                _checkAddSite(result.list, getAddedSiteDataViewModel.getResultFlg());
            }
        });
    }

    /**
     * Dispatches on the ViewModel's flag: 1 and 2 insert directly, 3 lets the user choose, 101 and
     * 102 show error dialogs. Any other value does nothing, and the progress dialog has already
     * been dismissed.
     */
    private void _checkAddSite(List<RssReader.Site> list, int resultFlg) {
        if (resultFlg == 1) {
            // そのまま追加の場合
            handleInsertAddSite(list, resultFlg);
        } else if (resultFlg == 2) {
            // トップ画面の追加
            handleInsertAddSite(list, resultFlg);
        } else if (resultFlg == 3) {
            // 追加か選択の場合
            showSelectInsertAddSiteDialog(list);
        } else if (resultFlg == 101) {
            // 入力したURLが不正
            showSimpleConfirmDialog(R.string.error, R.string.error_input_url, R.string.label_ok);
        } else if (resultFlg == 102) {
            // 入力したURLから応答なし
            showSimpleConfirmDialog(R.string.error, R.string.error_no_response_from_input_url, R.string.label_ok);
        }
    }

    /**
     * The tapped position is offset by 101: position 0 becomes 101 (first site), 1 becomes 102
     * (second site), 2 becomes 103 (both). A position beyond 2 gives a flag that inserts nothing.
     */
    private void showSelectInsertAddSiteDialog(List<RssReader.Site> list) {
        DisposableAlertDialogFragment dialog = new DisposableAlertDialogFragment(this, true);

        View view = getLayoutInflater().inflate(R.layout.layout_only_listview, null);
        ListView listView = view.findViewById(R.id.onlyListView);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.simple_list_item_for_listdialog);
        adapter.addAll(getResources().getStringArray(R.array.select_add_site));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                handleInsertAddSite(list, position + 101);
            }
        });

        dialog.setTitle(R.string.label_add_site_no_toppage)
                .setView(view)
                .show(getSupportFragmentManager(), DisposableAlertDialogFragment.class.getSimpleName());
    }

    /**
     * Fills empty titles with the no-title label, inserts on a worker thread while this thread
     * waits on a latch, and then shows a result dialog chosen by flg. On success it reports the
     * added URLs to UserActionEventObserver. Flags 1, 2 and 101 insert list[0], 102 inserts
     * list[1], and 103 inserts both unless the free plan would exceed the limit.
     */
    private void handleInsertAddSite(List<RssReader.Site> list, int flg) {
        String noTitle = getString(R.string.label_no_title);
        for (int i = 0; i < list.size(); i++) {
            RssReader.Site site = list.get(i);
            if (TextUtils.isEmpty(site.title)) {
                site.title = noTitle;
            }
        }

        // One-element arrays serve as mutable holders, because the anonymous Runnable can only
        // capture effectively final locals.
        final boolean[] isCantAddDoubleSite = {false};
        final List<String> addSiteUrlList = new ArrayList<>();
        final boolean[] isSucceed = {true};
        CountDownLatch latch = new CountDownLatch(1);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Date currentDate = new Date();
                SimpleDateFormat sdf = MyDateUtils.getCommonSimpleDateFormat();
                // flg <= 101 covers the values this method receives for a plain add: 1 and 2 from
                // _checkAddSite and 101 from the chooser.
                if (flg <= 101) {
                    // そのまま追加
                    addSiteUrlList.add(list.get(0).url);
                    isSucceed[0] = insertAddedSite(list.get(0), currentDate, sdf);
                } else if (flg == 102) {
                    // トップページのみ追加
                    addSiteUrlList.add(list.get(1).url);
                    isSucceed[0] = insertAddedSite(list.get(1), currentDate, sdf);
                } else if (flg == 103) {
                    // 両方追加
                    // 無料プランの制限判定
                    AppDatabase appDatabase = AppDatabaseHolder.getAppDatabase();
                    AddedSiteDao addedSiteDao = appDatabase.addedSiteDao();
                    List<AddedSite> myAll = addedSiteDao.getAll();
                    // With a limit of 100, a free user who already has 99 or more sites is refused
                    // (99 > 98), while 98 sites allows both, reaching 100.
                    if (myAll.size() > (MAX_NUM_ADD_ABLE_SITE - 2) && !MyPreferences.getInstance().getAppSubFlg()) {
                        // 無料プランでこの処理を実行すると追加可能コ上限を超えるため
                        isCantAddDoubleSite[0] = true;
                    } else {
                        isCantAddDoubleSite[0] = false;

                        addSiteUrlList.add(list.get(1).url);
                        isSucceed[0] = insertAddedSite(list.get(1), currentDate, sdf);

                        // Advancing the time by one second gives list[0] a later registration time
                        // than list[1] when both rows are new.
                        currentDate.setTime(currentDate.getTime() + 1000L);

                        addSiteUrlList.add(list.get(0).url);
                        isSucceed[0] = insertAddedSite(list.get(0), currentDate, sdf);
                    }
                }
                latch.countDown();
            }
        });
        thread.start();
        // 同期で待つ
        try {
            latch.await();
        } catch (InterruptedException e) {
            // 何もしない
        }

        // On failure the method returns before reporting URLs, so listeners hear about no new
        // sites.
        if (!isSucceed[0]) {
            // 原因不明の失敗
            DisposableAlertDialogFragment disposableAlertDialogFragment = new DisposableAlertDialogFragment(this, false);
            disposableAlertDialogFragment
                    .setTitle(R.string.label_confirm)
                    .setMessage(R.string.error_add_site_finished)
                    .setPositiveButton(R.string.label_report, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openUrl(getString(R.string.url_contact));
                        }
                    })
                    .setNegativeButton(R.string.label_close, null)
                    .show(getSupportFragmentManager(), DisposableAlertDialogFragment.class.getSimpleName());
            return;
        }

        // Flag 1 gets a dialog that also links to the RSS help page; flags 2 and 101 get a plain
        // confirmation with list[0]'s title.
        if (flg == 1) {
            // そのまま追加
            String title = list.get(0).title;
            DisposableAlertDialogFragment disposableAlertDialogFragment = new DisposableAlertDialogFragment(this, false);
            disposableAlertDialogFragment
                    .setTitle(R.string.label_confirm)
                    .setMessage(getString(R.string.message_add_site_finished_no_rss_confirm, title))
                    .setPositiveButton(R.string.label_ok, null)
                    .setNeutralButton(R.string.label_what_is_rss_feed, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openUrl(getString(R.string.url_help_rss_feed));
                        }
                    })
                    .show(getSupportFragmentManager(), DisposableAlertDialogFragment.class.getSimpleName());
        } else if (flg == 2 || flg == 101) {
            String title = list.get(0).title;
            showSimpleConfirmDialog(getString(R.string.label_confirm), getString(R.string.message_add_site_finished, title), R.string.label_ok);
        } else if (flg == 102) {
            // トップページを追加
            String title = list.get(1).title;
            showSimpleConfirmDialog(getString(R.string.label_confirm), getString(R.string.message_add_site_finished, title), R.string.label_ok);
        } else if (flg == 103) {
            // The refusal dialog's neutral button navigates to the purchase screen.
            if (isCantAddDoubleSite[0]) {
                // エラー
                DisposableAlertDialogFragment disposableAlertDialogFragment = new DisposableAlertDialogFragment(this);
                disposableAlertDialogFragment
                        .setTitle(R.string.label_confirm)
                        .setMessage(R.string.desc_please_join_premium_plan_in_add_site)
                        .setPositiveButton(R.string.label_ok, null)
                        .setNeutralButton(R.string.label_what_is_premium_plan, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                movePurchaseFragment();
                            }
                        })
                        .show(getSupportFragmentManager(), DisposableAlertDialogFragment.class.getSimpleName());
            } else {
                // 両方追加
                String title1 = list.get(0).title;
                String title2 = list.get(1).title;
                showSimpleConfirmDialog(getString(R.string.label_confirm), getString(R.string.message_add_site_finished_both, title1, title2), R.string.label_ok);
            }
        }
        // When the two-site add was refused, the list is empty, so addSites receives an empty
        // list.
        UserActionEventObserver.getInstance().addSites(addSiteUrlList);
    }

    /**
     * Must run off the main thread. It looks up the row by URL: an existing row keeps its
     * registDate, and a new one takes it from registDate. Then url, title and rssUrl are set from
     * the site and RSS is enabled before insert. If insert throws, the row is sent as JSON through
     * notifyErrorInsertSiteData, with empty callbacks, and false is returned.
     */
    private boolean insertAddedSite(RssReader.Site site, Date registDate, SimpleDateFormat sdf) {
        AppDatabase appDatabase = AppDatabaseHolder.getAppDatabase();
        AddedSiteDao addedSiteDao = appDatabase.addedSiteDao();
        AddedSite addedSite = addedSiteDao.selectByPrimaryKey(site.url);
        if (addedSite == null) {
            addedSite = new AddedSite();
            // registDate設定（新規のため）
            addedSite.registDate = sdf.format(registDate);
        }

        addedSite.url = site.url;
        addedSite.title = site.title;
        addedSite.rssUrl = site.rssUrl;
        addedSite.isRssEnable = true;
        try {
            addedSiteDao.insert(addedSite);
        } catch (Exception e) {
            Gson gson = new Gson();
            String json = gson.toJson(addedSite);
            Call<Void> call = RequestApiHolder.getInstance().getApiMaster().notifyErrorInsertSiteData(json);
            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Handles the multi-site result once, like the single-site observer. Failed URLs are joined
     * with newlines, so ["a", "b"] gives "a\nb", and the copy button puts that text on the
     * clipboard. Successful URLs are reported only when there is at least one.
     */
    private void registGetAndInsertMultiAddedSiteDataViewModelObserver(GetAndInsertMultiAddedSiteDataViewModel getAndInsertMultiAddedSiteDataViewModel) {
        getAndInsertMultiAddedSiteDataViewModel.getDataList().observe(this, new Observer<GetAndInsertMultiAddedSiteDataViewModel.Result>() {
            @Override
            public void onChanged(GetAndInsertMultiAddedSiteDataViewModel.Result result) {
                if (result.isTreated) {
                    return;
                }
                result.isTreated = true;
                getAndInsertMultiAddedSiteDataViewModel.noticeTreatData();
                getAndInsertMultiAddedSiteDataViewModel.getDataList().removeObserver(this);
                dismissProgressDialog();
                int errorCnt = result.errorUrlList.size();
                if (errorCnt == 0) {
                    // エラーなし
                    DisposableAlertDialogFragment confirmDialog = new DisposableAlertDialogFragment(MainActivity.this, true);
                    confirmDialog
                            .setTitle(R.string.label_confirm)
                            .setMessage(R.string.message_add_site_finished_multi)
                            .setPositiveButton(R.string.label_ok, null)
                            .show(getSupportFragmentManager(), DisposableAlertDialogFragment.class.getSimpleName());
                } else {
                    // エラーあり
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < errorCnt; i++) {
                        builder.append(result.errorUrlList.get(i));
                        if (i < errorCnt - 1) {
                            builder.append("\n");
                        }
                    }
                    String errorUrlText = builder.toString();
                    DisposableAlertDialogFragment confirmDialog = new DisposableAlertDialogFragment(MainActivity.this, true);
                    confirmDialog
                            .setTitle(R.string.label_confirm)
                            .setMessage(getString(R.string.message_add_site_finished_multi_with_error, errorUrlText))
                            .setPositiveButton(R.string.label_ok, null)
                            .setNeutralButton(R.string.label_copy_error, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ClipData clipData = ClipData.newPlainText(getString(R.string.label_copy_error), errorUrlText);
                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    clipboard.setPrimaryClip(clipData);
                                }
                            })
                            .show(getSupportFragmentManager(), DisposableAlertDialogFragment.class.getSimpleName());
                }
                if (result.successUrlList.size() > 0) {
                    UserActionEventObserver.getInstance().addSites(result.successUrlList);
                }
            }
        });
    }

    /**
     * The first call creates the ViewModel and registers it with UserActionEventObserver. It can
     * come from the inflation Runnable or from the first-display worker thread.
     */
    public ArticleAddedSiteViewModel getArticleAddedSiteViewModel() {
        if (mArticleAddedSiteViewModel == null) {
            mArticleAddedSiteViewModel = new ViewModelProvider(this).get(ArticleAddedSiteViewModel.class);
            UserActionEventObserver.getInstance().addListener(mArticleAddedSiteViewModel);
        }
        return mArticleAddedSiteViewModel;
    }

    // endregion サイト追加

    public void startShareActivity(String url, String title) {
        // Sends the formatted title and URL as plain text through a chooser; when no app can
        // handle it, a toast is shown instead.
        String siteName = getString(R.string.share_text_format, title, url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, siteName);
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.label_share_do)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.error_not_found_app, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only an empty string is rejected; the text is not trimmed, so a query of two spaces still
     * reaches the listener.
     */
    public void showSearchTitleDialog(final OnInputEditTextListener editTextListener) {
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_edittext, null);
        final EditText editText = view.findViewById(R.id.edittext);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        DisposableAlertDialogFragment disposableAlertDialogFragment = new DisposableAlertDialogFragment(this, true);
        disposableAlertDialogFragment
                .setTitle(R.string.label_search_title)
                .setView(view)
                .setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String str = editText.getText().toString();
                        if (str.isEmpty()) {
                            // 未入力の場合何もしない
                            return;
                        }
                        editTextListener.onInputEditText(str);
                    }
                })
                .setNegativeButton(R.string.label_cancel, null)
                .show(getSupportFragmentManager(), DisposableAlertDialogFragment.class.getSimpleName());
    }

    /**
     * The bundle keys must match the ones the site-article destination reads.
     */
    public void showArticlesSpecificSite(int siteId, String siteName) {
        Bundle args = new Bundle();
        args.putInt("bundle_key_site_id", siteId);
        args.putString("bundle_key_site_title", siteName);
        mNavController.navigate(R.id.fragment_article_site, args);
    }

    /**
     * Reached from the action button's search dialog through onClick.
     */
    private void showArticlesSearchTitle(String str) {
        Bundle args = new Bundle();
        args.putString("bundle_key_search_title", str);
        mNavController.navigate(R.id.fragment_article_search, args);
    }

    public void openNGWordFragment() {
        mNavController.navigate(R.id.fragment_ng_word);
    }

    /**
     * MAX_NUM_ADD_ABLE_SITE is the free-plan limit checked in handleInsertAddSite. Theme indices
     * at or above PREMIUM_COLOR_THRESHOLD switch the drawer background and form the second bucket
     * compared in updateAppSubFlg.
     */
    public static final String DEBUG_LOG_TAG = "hogehoge";
    public static final int MAX_NUM_ADD_ABLE_SITE = 100;
    public static final int PREMIUM_COLOR_THRESHOLD = 4;

    /**
     * The position in this array is the saved theme index. onCreate resets an index past the end
     * to 0, and ranges are compared against PREMIUM_COLOR_THRESHOLD, so inserting a style shifts
     * every saved choice after it.
     */
    private static final int[] THEME_COLOR_RES_IDS = new int[]{
            R.style.Theme_MatomeReaderSecond_Color_Blue,
            R.style.Theme_MatomeReaderSecond_Color_Black,
            R.style.Theme_MatomeReaderSecond_Color_Green,
            R.style.Theme_MatomeReaderSecond,
            R.style.Theme_MatomeReaderSecond_Color_Akane,
            R.style.Theme_MatomeReaderSecond_Color_Sakura,
    };

    /**
     * The listener is told before the default handling runs.
     */
    @Override
    public void onActionModeStarted(ActionMode mode) {
        if (mOnUserActionEventListener != null) {
            mOnUserActionEventListener.onActionModeStarted(mode);
        }
        super.onActionModeStarted(mode);
    }

    public void movePurchaseFragment() {
        mNavController.navigate(R.id.fragment_purchase);
    }

    /**
     * Returns 0 after onDestroy has cleared the ViewModel.
     */
    public int getAppStartViewSelect() {
        return mViewModel != null ? mViewModel.getAppStartViewSelect() : 0;
    }

    /**
     * dispatchTouchEvent uses this to apply axis locking only while the last destination is one of
     * the four main pages.
     */
    public boolean isVisibleFloatingActionButton() {
        int destinationId = mViewModel.getDestinationId();
        return destinationId == R.id.fragment_page0 || destinationId == R.id.fragment_page1
                || destinationId == R.id.fragment_page2 || destinationId == R.id.fragment_page3;
    }

    /**
     * Registered in a field initializer, because result launchers must be registered before the
     * activity starts. A null result (cancelled picker) does nothing. Otherwise
     * DataTransferViewModel builds the export JSON, and the first delivery is written to the
     * chosen URI and the observer removed.
     */
    private final ActivityResultLauncher<Intent> mExportResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getData() == null) return;
                    final Uri uri = result.getData().getData();
                    DataTransferViewModel viewModel = new ViewModelProvider(MainActivity.this).get(DataTransferViewModel.class);
                    viewModel.getExportData().observe(MainActivity.this, new Observer<DataTransferViewModel.ExportData>() {
                        @Override
                        public void onChanged(DataTransferViewModel.ExportData exportData) {
                            if (exportData.isTreated) return;
                            exportData.isTreated = true;
                            viewModel.getExportData().removeObserver(this);
                            doExport(uri, exportData.jsonString);
                        }
                    });
                    viewModel.doExport();
                }
            });

    private void startExport() {
        try {
            Date currentDate = new Date();
            // kk is the 1–24 hour field, so a file created just after midnight shows hour 24
            // rather than 00.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_kkmmss");
            String fileName = sdf.format(currentDate) + "_2ch5chmatome.appdata";
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.setType("application/*");
            intent.putExtra(Intent.EXTRA_TITLE, fileName);
            mExportResultLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.error_not_found_app, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Picks the toast text: an empty JSON string gives the no-data message and a missing target
     * the storage error. Other I/O failures give the export error, and anything else, including a
     * null string, keeps the unknown-error text.
     */
    private void doExport(Uri uri, String jsonString) {
        int messageId = R.string.error_unknown;
        try {
            if (jsonString.length() > 0) {
                FileCompressionUtils.compressStringToFile(this, uri, jsonString);
                messageId = R.string.message_finish_appdata_export;
            } else {
                messageId = R.string.message_not_exist_appdata;
            }
        } catch (FileNotFoundException e) {
            messageId = R.string.error_storage_access;
        } catch (IOException e) {
            messageId = R.string.error_finish_appdata_export;
        } catch (Exception e) {
            // 想定なし
        }
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Registered at construction like the export launcher; a cancelled picker returns null data
     * and nothing happens.
     */
    private final ActivityResultLauncher<Intent> mImportResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Intent data = result.getData();
                    if (data == null) return;
                    doImport(data.getData());
                }
            });

    private void startImport() {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/*");
            mImportResultLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.error_not_found_app, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decompresses the file and passes the JSON to DataTransferViewModel. A failed import shows a
     * toast. A successful one applies the stored dark-mode value (0 light, 1 dark, 2 follow
     * system; other values change nothing) and offers a restart so the imported data is reloaded.
     */
    private void doImport(Uri uri) {
        try {
            String jsonString = FileCompressionUtils.decompressStringFromFile(this, uri);
            DataTransferViewModel viewModel = new ViewModelProvider(this).get(DataTransferViewModel.class);
            viewModel.getImportData().observe(this, new Observer<DataTransferViewModel.ImportData>() {
                @Override
                public void onChanged(DataTransferViewModel.ImportData importData) {
                    if (importData.isTreated) return;
                    importData.isTreated = true;
                    viewModel.getImportData().removeObserver(this);
                    if (importData.isFailed) {
                        Toast.makeText(MainActivity.this, R.string.error_finish_appdata_import, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // ダークテーマ設定を取得して反映
                    int currentNightMode = MyPreferences.getInstance().getDarkTheme();
                    switch (currentNightMode) {
                        case 0:
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                            break;
                        case 1:
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                            break;
                        case 2:
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                            break;
                    }

                    // データリフレッシュのため再起動
                    RestartDialog dialog = new RestartDialog();
                    dialog.show(getSupportFragmentManager(), getString(R.string.desc_restart_app_from_finish_appdata_import));
                }
            });
            viewModel.doImport(jsonString);
        } catch (FileNotFoundException e) {
            Toast.makeText(this, R.string.error_storage_access, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, R.string.error_finish_appdata_import, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Accepts text files and hands the result to doImportFromOldMatome.
     */
    public void startImportFromOldMatome() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/*");
        mImportFromOldMatomeResultLauncher.launch(intent);
    }

    private final ActivityResultLauncher<Intent> mImportFromOldMatomeResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Intent data = result.getData();
                    if (data == null) return;
                    doImportFromOldMatome(data.getData());
                }
            });

    /**
     * Reads the chosen text file line by line into a list and passes it to DataTransferViewModel.
     * Unlike doImport, any delivered result leads straight to the restart dialog, with no failure
     * check.
     */
    private void doImportFromOldMatome(Uri uri) {
        try {
            List<String> list = new ArrayList<>();
            InputStream inputStream = getContentResolver().openInputStream(uri);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                list.add(line);
            }
            reader.close();
            DataTransferViewModel viewModel = new ViewModelProvider(MainActivity.this).get(DataTransferViewModel.class);
            viewModel.getImportDataFromOldMatome().observe(MainActivity.this, new Observer<DataTransferViewModel.ImportDataFromOldMatome>() {
                @Override
                public void onChanged(DataTransferViewModel.ImportDataFromOldMatome data) {
                    if (data.isTreated) return;
                    data.isTreated = true;
                    viewModel.getImportDataFromOldMatome().removeObserver(this);

                    RestartDialog dialog = new RestartDialog();
                    dialog.show(getSupportFragmentManager(), getString(R.string.desc_restart_app_from_finish_appdata_import));
                }
            });
            viewModel.doImportFromOldMatome(list);
        } catch (FileNotFoundException e) {
            Toast.makeText(this, R.string.error_storage_access, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, R.string.error_finish_appdata_import, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the URL in an external app; with no app to handle it, a dismissible dialog appears
     * instead.
     */
    public void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // エラー表示
            DisposableAlertDialogFragment disposableAlertDialogFragment = new DisposableAlertDialogFragment(this, true);
            disposableAlertDialogFragment
                    .setTitle(R.string.label_confirm)
                    .setMessage(R.string.error_not_found_browser_app)
                    .setPositiveButton(R.string.label_ok, null)
                    .show(getSupportFragmentManager(), DisposableAlertDialogFragment.class.getSimpleName());
        }
    }

    public QueryPurchasesViewModel getQueryPurchasesViewModel() {
        if (mQueryPurchasesViewModel == null) {
            mQueryPurchasesViewModel = new ViewModelProvider(this).get(QueryPurchasesViewModel.class);
        }
        return mQueryPurchasesViewModel;
    }

    private LaunchBillingFlowViewModel getLaunchBillingFlowViewModel() {
        if (mLaunchBillingFlowViewModel == null) {
            mLaunchBillingFlowViewModel = new ViewModelProvider(this).get(LaunchBillingFlowViewModel.class);
        }
        return mLaunchBillingFlowViewModel;
    }

    public boolean isProcessingLaunchBillingFlowViewModel() {
        return getLaunchBillingFlowViewModel().isProcessing();
    }

    /**
     * The observer is registered before the flow starts, so the result cannot arrive while nothing
     * is observing it.
     */
    public void launchBillingFlow(ProductDetails productDetails) {
        LaunchBillingFlowViewModel viewModel = getLaunchBillingFlowViewModel();
        registLaunchBillingFlowViewModelObserver(viewModel);
        viewModel.launchBillingFlow(this, productDetails);
    }

    /**
     * Handles a billing result once and always refreshes purchases first. With OK (0), a normal
     * result shows the finish dialog; otherwise the code "response-identifier" is shown, so 0 with
     * identifier 2 gives "0-2". The listener then receives the first product id. Code 303 shows
     * nothing, and other codes show the bare number.
     */
    private void registLaunchBillingFlowViewModelObserver(LaunchBillingFlowViewModel viewModel) {
        viewModel.getResult().observe(this, new Observer<LaunchBillingFlowViewModel.Result>() {
            @Override
            public void onChanged(LaunchBillingFlowViewModel.Result result) {
                if (result.isTreated) return;
                result.isTreated = true;
                viewModel.getResult().removeObserver(this);
                queryPurchases();
                int responseCode = viewModel.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    if (result.isNormal) {
                        showPurchaseFinishDialog();
                    } else {
                        showPurchaseErrorDialog(String.format("%1$d-%2$d", responseCode, result.purchaseState.identifier));
                    }
                    if (mOnFinishLaunchBillingFlowListener != null) {
                        mOnFinishLaunchBillingFlowListener.onFinishLaunchBillingFlow(result.purchaseState.purchase.getProducts().get(0));
                    }
                } else if (responseCode == 303) {
                    // 処理なし
                } else {
                    showPurchaseErrorDialog(responseCode);
                }
            }
        });
    }

    /**
     * Adds a fresh one-shot observer on every call, including each onResume without a billing
     * flow. Any enabled purchase counts as subscribed: [disabled, enabled] gives true, and an
     * empty list gives false.
     */
    public void queryPurchases() {
        QueryPurchasesViewModel queryPurchasesViewModel = getQueryPurchasesViewModel();
        queryPurchasesViewModel.getResult().observe(MainActivity.this, new Observer<QueryPurchasesViewModel.Result>() {
            @Override
            public void onChanged(QueryPurchasesViewModel.Result result) {
                if (result == null || result.isTreated) return;
                result.isTreated = true;
                queryPurchasesViewModel.getResult().removeObserver(this);
                boolean valid = false;
                for (PurchaseState purchaseState : result.purchaseStateList) {
                    if (purchaseState.enable) {
                        // 有効な購読を1つ以上取得できたらOK
                        valid = true;
                        break;
                    }
                }
                updateAppSubFlg(valid);
            }
        });
        queryPurchasesViewModel.queryPurchases(this);
    }

    /**
     * Acts only when the flag really changes. It snapshots the list format, both fragment toggles
     * and the theme bucket (index below 4 is 0, otherwise 1), writes the new flag, and reads them
     * again. If any differs, it shows the restart dialog.
     */
    private void updateAppSubFlg(boolean flg) {
        MyPreferences myPreferences = MyPreferences.getInstance();
        if (flg != myPreferences.getAppSubFlg()) {
            boolean beforeIsViewListView = myPreferences.getViewFormatListView();
            boolean beforeIsEnableAddedSiteFragment = myPreferences.getEnableAddedSiteFragment();
            boolean beforeIsEnableHistoryFragment = myPreferences.getEnableHistoryFragment();
            int beforeThemeColor = myPreferences.getThemeColor() < PREMIUM_COLOR_THRESHOLD ? 0 : 1;

            myPreferences.edit();
            myPreferences.setAppSubFlg(flg);
            myPreferences.commit();

            if (beforeIsViewListView != myPreferences.getViewFormatListView()
                    || beforeIsEnableAddedSiteFragment != myPreferences.getEnableAddedSiteFragment()
                    || beforeIsEnableHistoryFragment != myPreferences.getEnableHistoryFragment()
                    || beforeThemeColor != (myPreferences.getThemeColor() < PREMIUM_COLOR_THRESHOLD ? 0 : 1)) {
                // 再起動ダイアログ表示
                RestartDialog restartDialog = new RestartDialog();
                restartDialog.show(getSupportFragmentManager(), getString(R.string.desc_restart_app_from_changed_subscription));
            }
        }
    }

    /**
     * Shown by the billing observer when the response is OK and the result is normal.
     */
    public void showPurchaseFinishDialog() {
        // 完了ダイアログ表示
        DisposableAlertDialogFragment disposableAlertDialogFragment = new DisposableAlertDialogFragment(this, true);
        disposableAlertDialogFragment
                .setTitle(R.string.label_finish_purchase)
                .setMessage(R.string.desc_finish_purchase)
                .setPositiveButton(R.string.label_ok, null)
                .show(getSupportFragmentManager(), DisposableAlertDialogFragment.class.getSimpleName());
    }

    public void showPurchaseErrorDialog(int errCode) {
        showPurchaseErrorDialog(Integer.toString(errCode));
    }

    /**
     * The code string is inserted into the purchase-error message, for example "0-2" or "7".
     */
    public void showPurchaseErrorDialog(String errCode) {
        // エラーダイアログ表示
        DisposableAlertDialogFragment disposableAlertDialogFragment = new DisposableAlertDialogFragment(this, true);
        disposableAlertDialogFragment
                .setTitle(R.string.error)
                .setMessage(getString(R.string.desc_error_purchase, errCode))
                .setPositiveButton(R.string.label_ok, null)
                .show(getSupportFragmentManager(), DisposableAlertDialogFragment.class.getSimpleName());
    }

    /**
     * Showing the toolbar is always allowed; hiding it is ignored unless the current destination
     * is the welcome screen.
     */
    public void setToolbarVisibility(int visibility) {
        // 非表示にできるのはウェルカム画面のみ
        if (visibility != View.VISIBLE && mViewModel.getDestinationId() != R.id.fragment_welcome) {
            return;
        }
        mBinding.toolbar.setVisibility(visibility);
    }

    /**
     * Navigates to page1, not the list-format page0.
     */
    public void moveHomeFragment() {
        mNavController.navigate(R.id.fragment_page1);
    }

    public void sendLogEvent(String name) {
        sendLogEvent(name, new Bundle());
    }

    /**
     * The analytics instance is created on first use, and any exception is printed instead of
     * thrown, so a logging failure does not interrupt the calling action.
     */
    public void sendLogEvent(String name, Bundle bundle) {
        try {
            if (mFirebaseAnalytics == null) {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
            }
            mFirebaseAnalytics.logEvent(name, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the task on mQueueThread; onDestroy calls finish() on that thread.
     */
    public void postToQueueThread(Runnable runnable) {
        mQueueThread.post(runnable);
    }
}
