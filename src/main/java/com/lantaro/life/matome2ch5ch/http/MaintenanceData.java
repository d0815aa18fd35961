/*
 * Gson model for maintenance info: an integer level, start and end times kept as strings, and a
 * message.
 */
package com.lantaro.life.matome2ch5ch.http;

import com.google.gson.annotations.SerializedName;

public class MaintenanceData {
  // @SerializedNameはJSONのキー名
  @SerializedName("b") public String startTime;
  @SerializedName("c") public String endTime;
  @SerializedName("a") public int maintenanceLevel;
  @SerializedName("d") public String message;
}
