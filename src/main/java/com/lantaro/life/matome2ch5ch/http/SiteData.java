package com.lantaro.life.matome2ch5ch.http;

import com.google.gson.annotations.SerializedName;

/**
 * isFavorite and isHidden stay false unless the JSON carries those keys.
 */
public class SiteData {
  // @SerializedNameの1文字はJSONのキー名
  @SerializedName("u") public String siteName;
  @SerializedName("t") public int sortOrder;
  public boolean isFavorite;
  public boolean isHidden;
}
