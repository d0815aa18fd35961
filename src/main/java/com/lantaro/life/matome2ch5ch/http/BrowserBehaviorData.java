package com.lantaro.life.matome2ch5ch.http;

import java.util.List;

/**
 * Gson leaves a list null when its key is absent, so check before iterating.
 */
public class BrowserBehaviorData {
  // フィールド名はJSONのキー名に対応
  public String b;
  public int z;
  public List<String> c;
  public List<String> d;
  public List<BrowserBehaviorRemoveElementData> e;
}
