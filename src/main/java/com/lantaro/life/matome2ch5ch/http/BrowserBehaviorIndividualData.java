/*
 * Gson model for per-site browser behavior: a site name, a URL pattern, blocked URLs and elements
 * to remove, under single-letter keys.
 */
package com.lantaro.life.matome2ch5ch.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BrowserBehaviorIndividualData {
  // @SerializedNameはJSONのキー名
  @SerializedName("a") public String siteName;
  @SerializedName("b") public String urlPattern;
  @SerializedName("c") public List<String> blockedUrls;
  @SerializedName("e") public List<BrowserBehaviorRemoveElementData> removeElements;
}
