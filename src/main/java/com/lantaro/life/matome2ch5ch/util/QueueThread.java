package com.lantaro.life.matome2ch5ch.util;

import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.locks.LockSupport;

public class QueueThread implements Runnable {

    private final ConcurrentLinkedDeque<Runnable> mQueue = new ConcurrentLinkedDeque<>();
    private final Thread mThread;
    private volatile boolean mIsFinish;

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
        LockSupport.unpark(mThread);
    }

    public void finish() {
        mIsFinish = true;
        LockSupport.unpark(mThread);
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
                // 次のpostかfinishで起こされるまで待つ
                // post and finish wake it through unpark, which leaves a running task alone; an
                // unpark that comes first makes the park return at once, and the loop polls again.
                LockSupport.park();
            }
        }
    }
}
