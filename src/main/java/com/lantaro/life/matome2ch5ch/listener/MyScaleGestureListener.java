/*
 * Tracks whether a pinch is in progress and keeps the flag set for 100 ms after onScaleEnd. A
 * pinch that ends and begins again at once therefore reads as one gesture; callers poll isScaling.
 */
package com.lantaro.life.matome2ch5ch.listener;

import android.os.Handler;
import android.view.ScaleGestureDetector;

import com.lantaro.life.matome2ch5ch.util.CancelableThread;

public class MyScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
    private MyThread mMyThread; // onScaleEndで直後にonScaleBeginを呼ばれずにピンチ操作終了すると終了せずにタッチ動作を既に追ってないのでスレッドでタイマー処理
    /**
     * Set by onScaleBegin and cleared only by the delayed reset, unless a new begin cancels that
     * reset first.
     */
    private boolean mIsScaling;

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // 直後のonScaleBeginでタイマーキャンセル
        if (mMyThread != null) {
            mMyThread.cancel();
            mMyThread = null;
        }

        mIsScaling = true;

        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Handler() binds to the calling thread's Looper, so the reset runs back on the thread
        // that delivered the scale events.
        mMyThread = new MyThread(new Handler());
        mMyThread.start();
    }

    public boolean isScaling() {
        return mIsScaling;
    }

    private class MyThread extends CancelableThread<Void> {
        private Handler mHandler;

        public MyThread(Handler handler) {
            mHandler = handler;
        }

        @Override
        protected Void processAsync() {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void resultAsync(Void result) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked on the handler thread after the sleep, so a begin that cancelled
                    // this thread leaves the flag set.
                    if (isCanceled()) {
                        return;
                    }
                    mIsScaling = false;
                    mMyThread = null;
                }
            });
        }
    }
}
