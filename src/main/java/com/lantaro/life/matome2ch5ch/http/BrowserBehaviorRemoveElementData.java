/*
 * Gson model naming elements to remove: a selector plus a list of integer indices.
 */
package com.lantaro.life.matome2ch5ch.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BrowserBehaviorRemoveElementData {
  // @SerializedNameはJSONのキー名
  @SerializedName("a") public String selector;
  @SerializedName("b") public List<Integer> indices;
}
