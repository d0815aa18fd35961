/*
 * Measures wall-clock time between start and stop and logs it divided by the divisor, e.g. as a
 * per-iteration figure. All state is static, so every caller and thread shares one start time and
 * divisor.
 */
package com.lantaro.life.matome2ch5ch.util;

import android.util.Log;

public class MyStopWatch {

    private static long startTime, endTime;
    private static double divisor;

    public static void start() {
        start(1D);
    }

    public static void start(double divisor) {
        MyStopWatch.divisor = divisor;
        startTime = System.currentTimeMillis();
    }

    public static void stop() {
        endTime = System.currentTimeMillis();
        Log.d("hogehoge", "MyStopWatch 処理時間：" + (endTime - startTime) / divisor + " ms");
    }

    public static void stop(String tag) {
        endTime = System.currentTimeMillis();
        Log.d("hogehoge", "MyStopWatch 処理時間：" + (endTime - startTime) / divisor + " ms, tag=" + tag);
    }
}
