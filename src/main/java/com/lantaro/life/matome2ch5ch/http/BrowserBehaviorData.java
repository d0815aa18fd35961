/*
 * Gson model for app-wide browser behavior: a version string, a behavior level, host and external
 * URL lists, and elements to remove by selector.
 */
package com.lantaro.life.matome2ch5ch.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BrowserBehaviorData {
  // @SerializedNameはJSONのキー名
  @SerializedName("b") public String version;
  @SerializedName("z") public int behaviorLevel;
  @SerializedName("c") public List<String> blockedHosts;
  @SerializedName("d") public List<String> externalUrlList;
  @SerializedName("e") public List<BrowserBehaviorRemoveElementData> removeElements;
}
