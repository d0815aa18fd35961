package com.lantaro.life.matome2ch5ch.http;

import java.util.List;

/**
 * Gson fills this from both app_management_data.json and its debug variant.
 */
public class AppManagementData {
  // フィールド名はJSONのキー名に対応
  public MaintenanceData a;
  public NotificationData b;
  public BrowserBehaviorData c;
  public List<BrowserBehaviorIndividualData> d;
}
