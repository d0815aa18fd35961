/*
 * Gson model for a notification with an integer id, a title and a message.
 */
package com.lantaro.life.matome2ch5ch.http;

import com.google.gson.annotations.SerializedName;

public class NotificationData {
  // @SerializedNameはJSONのキー名
  @SerializedName("a") public int id;
  @SerializedName("b") public String title;
  @SerializedName("c") public String message;
}
