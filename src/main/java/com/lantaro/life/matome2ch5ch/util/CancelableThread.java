/*
 * Runs processAsync on a new thread on each start call, then hands its result to resultAsync on
 * that same thread unless cancel was called before processAsync returned; cancel never interrupts
 * processAsync itself.
 */
package com.lantaro.life.matome2ch5ch.util;

public abstract class CancelableThread<T> {

    private volatile boolean mIsCancel;

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                T result = processAsync();
                if (!mIsCancel) {
                    resultAsync(result);
                }
            }
        }).start();
    }

    public void cancel() {
        mIsCancel = true;
    }

    public boolean isCanceled() {
        return mIsCancel;
    }


    protected abstract T processAsync();

    /**
     * processAsyncの結果を受け取る。キャンセルされていない場合に、非同期スレッド上で呼び出される
     *
     * @param result processAsyncの戻り値
     */
    protected abstract void resultAsync(T result);

}
