/*
 * Retrofit callback that forwards one call's outcome to a listener, tagged with the page number
 * given at construction. cancel sets a flag so that a late response is dropped instead of
 * delivered. The listener reference is released after the first response or failure either way,
 * which makes each instance single-use.
 */
package com.lantaro.life.matome2ch5ch;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * APIの呼び出しに使うコールバック
 */
public class PageRequestApiCallback<T> implements Callback<T> {

    public interface OnCallbackEventListener<T> {
        void onLoadSuccess(int requestPageNum, T loadPage);
        void onLoadFailed(int requestPageNum, Throwable t);
    }

    private OnCallbackEventListener<T> mListener;

    private boolean mIsCancel;
    private int mRequestPageNum;

    public PageRequestApiCallback(int requestPageNum, OnCallbackEventListener<T> listener) {
        mRequestPageNum = requestPageNum;
        mListener = listener;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!mIsCancel) {
            // A non-2xx HTTP status is reported as a failure, and the listener receives null for
            // the Throwable in that case.
            if (response.isSuccessful()) {
                // 取り込みに成功した場合、EventListenerを通知する。
                T page = response.body();
                mListener.onLoadSuccess(mRequestPageNum, page);
            } else {
                // 取り込みに失敗した場合、EventListenerを通知する。
                mListener.onLoadFailed(mRequestPageNum, null);
            }
        }
        mListener = null;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (!mIsCancel) {
            // 取り込みに失敗した場合、EventListenerを通知する。
            mListener.onLoadFailed(mRequestPageNum, t);
        }
        mListener = null;
    }

    public void cancel() {
        mIsCancel = true;
    }
}
