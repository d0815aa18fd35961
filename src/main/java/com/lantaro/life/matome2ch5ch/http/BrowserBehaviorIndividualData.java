package com.lantaro.life.matome2ch5ch.http;

import java.util.List;

/**
 * Gson leaves a list null when its key is absent, so check before iterating.
 */
public class BrowserBehaviorIndividualData {
  // フィールド名はJSONのキー名に対応
  public String a;
  public String b;
  public List<String> c;
  public List<BrowserBehaviorRemoveElementData> e;
}
