/*
 * Sets up the preferences singleton at process start, then applies the saved dark-theme choice to
 * AppCompat's default night mode. setUp runs before getInstance is read, and a stored value other
 * than 0, 1 or 2 leaves the default mode unchanged.
 */
package com.lantaro.life.matome2ch5ch;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.lantaro.life.matome2ch5ch.data.MyPreferences;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        MyPreferences.setUp(getApplicationContext());

        // 0:ライト 1:ダーク 2:システムに従う
        switch (MyPreferences.getInstance().getDarkTheme()) {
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
    }
}
