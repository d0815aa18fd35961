package com.lantaro.life.matome2ch5ch.util;

import java.util.ArrayDeque;

public class QueueThread implements Runnable {

    private final ArrayDeque<Runnable> mQueue = new ArrayDeque<>();
    private final Thread mThread;
    private boolean mIsFinish;

    public QueueThread() {
        mThread = new Thread(this);
        mThread.start();
    }

    public void post(Runnable runnable) {
        // After finish, new tasks are dropped without notice.
        if (mIsFinish) {
            return;
        }

        mQueue.add(runnable);
        mThread.interrupt();
    }

    public void finish() {
        mIsFinish = true;
        mThread.interrupt();
    }

    @Override
    public void run() {
        while (true) {
            Runnable runnable = mQueue.poll();
            if (runnable != null) {
                runnable.run();
            } else {
                // The finish flag is checked only when the queue is empty. Tasks posted before
                // finish still run before the thread exits.
                if (mIsFinish) {
                    mQueue.clear();
                    return;
                }
                // 次のpostかfinishで割り込まれるまで待つ
                try {
                    // The sleep is effectively endless. post and finish wake it through interrupt,
                    // and the empty catch lets the loop poll again.
                    Thread.sleep(Long.MAX_VALUE);
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
