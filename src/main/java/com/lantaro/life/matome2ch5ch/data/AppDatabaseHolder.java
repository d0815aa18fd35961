package com.lantaro.life.matome2ch5ch.data;

/**
 * MainActivity sets the database before any list reads it from a worker thread.
 */
public class AppDatabaseHolder {
    private static volatile AppDatabase sAppDatabase;

    public static void setAppDatabase(AppDatabase db) {
        sAppDatabase = db;
    }

    public static AppDatabase getAppDatabase() {
        return sAppDatabase;
    }
}
