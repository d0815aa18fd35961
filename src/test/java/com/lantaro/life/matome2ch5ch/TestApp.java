package com.lantaro.life.matome2ch5ch;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantaro.life.matome2ch5ch.data.MyPreferences;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import feedserver.FeedServer;

/** Starts the app as Android does, against the feed server stand-in on 127.0.0.1. */
final class TestApp {
    private TestApp() {
    }

    /** One server for the whole run: RequestApiHolder reads the setting once per class loader. */
    static synchronized void startFeedServer() {
        if (System.getProperty("feed.server.url") == null) {
            try {
                FeedServer server = new FeedServer(0, Paths.get("stubs/server/feed-data.json"));
                System.setProperty("feed.server.url", server.getBaseUrl());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static String serverUrl() {
        startFeedServer();
        return System.getProperty("feed.server.url");
    }

    /** A launch after the welcome pages were finished today. */
    static MainActivity launchInstalled() {
        startFeedServer();
        MyPreferences prefs = MyPreferences.getInstance();
        prefs.edit();
        prefs.setAppInstallDate(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        prefs.commit();
        return launch();
    }

    static MainActivity launch() {
        startFeedServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the condition holds; worker threads and the server go on meanwhile. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The texts of every shown TextView under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
