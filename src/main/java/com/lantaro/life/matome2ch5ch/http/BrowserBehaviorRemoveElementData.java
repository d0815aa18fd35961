package com.lantaro.life.matome2ch5ch.http;

import java.util.List;

/**
 * Nested in the e lists of BrowserBehaviorData and BrowserBehaviorIndividualData.
 */
public class BrowserBehaviorRemoveElementData {
  // フィールド名はJSONのキー名に対応
  public String a;
  public List<Integer> b;
}
