package com.lantaro.life.matome2ch5ch.http;

/**
 * Gson leaves a at 0 and the strings null when their keys are absent.
 */
public class NotificationData {
  // フィールド名はJSONのキー名に対応
  public int a;
  public String b;
  public String c;
}
