package com.lantaro.life.matome2ch5ch.http;

/**
 * Gson leaves a at 0 and the strings null when their keys are absent.
 */
public class MaintenanceData {
  // フィールド名はJSONのキー名に対応
  public String b;
  public String c;
  public int a;
  public String d;
}
