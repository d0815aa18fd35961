/*
 * Callback pair that shows a given NotificationData or dismisses the one shown.
 */
package com.lantaro.life.matome2ch5ch.listener;

import com.lantaro.life.matome2ch5ch.http.NotificationData;

public interface OnNotificationDataEventListener {
    void onShowNotificationData(NotificationData notificationData);

    void onDismissNotificationData();
}
