/*
 * Gson model for the app management JSON, bundling maintenance, notification, app-wide browser
 * behavior and per-site browser behavior data under single-letter keys.
 */
package com.lantaro.life.matome2ch5ch.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppManagementData {
  // @SerializedNameはJSONのキー名
  @SerializedName("a") public MaintenanceData maintenanceData;
  @SerializedName("b") public NotificationData notificationData;
  @SerializedName("c") public BrowserBehaviorData browserBehaviorData;
  @SerializedName("d") public List<BrowserBehaviorIndividualData> browserBehaviorIndividualList;
}
