/*
 * Holds the restart-pending flags that SettingsFragment flips, shared through the activity's
 * ViewModelProvider and kept across activity recreation.
 */
package com.lantaro.life.matome2ch5ch.page.settings;

import androidx.lifecycle.ViewModel;

public class SettingsViewModel extends ViewModel {
    public boolean isChangeViewFormatListView = false;
    public boolean isChangeEnableAddedSiteFragment = false;
    public boolean isChangeEnableHistoryFragment = false;

    public SettingsViewModel() {
    }
}
