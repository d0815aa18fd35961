/*
 * Supplies the app management data to the main screen through LiveData, trying a cache first and
 * then the API. getData primes an offline copy from preferences, then loadData either parses the
 * cache and calls onLoadSuccess directly or queues a request whose PageRequestApiCallback routes
 * back to onLoadSuccess or onLoadFailed. A successful API result is written to both the cache and
 * preferences, and the preferences copy is the fallback when the request fails. The class also
 * holds two navigation values that the activity sets and reads.
 */
package com.lantaro.life.matome2ch5ch;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.lantaro.life.matome2ch5ch.data.MyPreferences;
import com.lantaro.life.matome2ch5ch.http.AppManagementData;
import com.lantaro.life.matome2ch5ch.http.RequestApiHolder;
import com.lantaro.life.matome2ch5ch.util.MyCache;

public class MainActivityViewModel extends ViewModel implements PageRequestApiCallback.OnCallbackEventListener<AppManagementData> {

    private final MutableLiveData<AppManagementData> mData = new MutableLiveData<>();

    /**
     * Stays -1 until setDestinationId is called.
     */
    private int mDestinationId = -1;

    public int mAppStartViewSelect;

    private AppManagementData mSubAppManagementData;
    /**
     * Parsed once from the preferences JSON and then reused; later API successes update
     * preferences but not this copy.
     */
    private AppManagementData getSubAppManagementData() {
        if (mSubAppManagementData == null) {
            mSubAppManagementData = new Gson().fromJson(
                    MyPreferences.getInstance().getAppManagementData(),
                    AppManagementData.class
            );
        }
        return mSubAppManagementData;
    }

    public LiveData<AppManagementData> getData() {
        // オフラインだった場合の準備をしておく
        getSubAppManagementData();

        loadData();
        return mData;
    }

    /**
     * Returns the posted value once one is set, otherwise the preferences copy, so callers get
     * data before or without a successful load.
     */
    public AppManagementData getValue() {
        AppManagementData value;
        synchronized (mData) {
            value = mData.getValue();
        }

        if (value == null) {
            // 取得失敗の場合は代替データを利用
            value = getSubAppManagementData();
        }
        return value;
    }

    public void setDestinationId(int destinationId) {
        mDestinationId = destinationId;
    }

    public int getDestinationId() {
        return mDestinationId;
    }

    public void setAppStartViewSelect(int appStartViewSelect) {
        mAppStartViewSelect = appStartViewSelect;
    }

    public int getAppStartViewSelect() {
        return mAppStartViewSelect;
    }

    // API通信でデータを取得
    private static final String CACHE_NAME = "appmanage";
    private PageRequestApiCallback<AppManagementData> mPageRequestApiCallback;
    private void loadData() {
        AppManagementData data;

        // キャッシュでの確認
        boolean readData = false;
        // The second argument is passed through to MyCache's expiry check.
        String cache = MyCache.getCache(CACHE_NAME, 10L);
        if (cache != null) {
            try {
                data = new Gson().fromJson(cache, AppManagementData.class);
                onLoadSuccess(1, data);
                readData = true;
            } catch (Exception e) {
                // An unparsable cache entry is removed so the next load goes to the API.
                MyCache.clearCache(CACHE_NAME);
            }
        }

        if (!readData) {
            // APIから取得
            if (mPageRequestApiCallback != null) {
                // A cancelled callback ignores its response, so only the newest request reaches
                // onLoadSuccess or onLoadFailed.
                mPageRequestApiCallback.cancel();
            }

            mPageRequestApiCallback = new PageRequestApiCallback<>(1, this);
            RequestApiHolder.getInstance().getApi().getAppManagementData().enqueue(mPageRequestApiCallback);
        }
    }

    @Override
    public void onLoadSuccess(int requestPageNum, AppManagementData loadPage) {
        // This field is non-null only while an API request is pending. Data reached from the cache
        // branch with no pending request is therefore posted without being written back.
        if (mPageRequestApiCallback != null) {
            // APIの場合はキャッシュ、設定へ保存
            String json = new Gson().toJson(loadPage);
            MyCache.saveCache(CACHE_NAME, json.getBytes());
            mPageRequestApiCallback = null;

            MyPreferences pref = MyPreferences.getInstance();
            pref.edit();
            pref.setAppManagementData(json);
            pref.commit();
        }

        synchronized (mData) {
            //Observerを呼び出す
            mData.postValue(loadPage);
        }
    }

    @Override
    public void onLoadFailed(int requestPageNum, Throwable t) {
        // Cleared so that a later onLoadSuccess from the cache branch does not save again.
        mPageRequestApiCallback = null;

        // 取得失敗の場合は代替データを利用
        AppManagementData data = new Gson().fromJson(
                MyPreferences.getInstance().getAppManagementData(),
                AppManagementData.class
        );

        synchronized (mData) {
            //Observerを呼び出す
            mData.postValue(data);
        }
    }
}
