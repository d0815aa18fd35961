package com.lantaro.life.matome2ch5ch.http;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Process-wide holder. Each API proxy is built on first use, then reused for later calls.
 */
public class RequestApiHolder {
  /**
   * Retrofit rejects a base URL without a trailing slash, so keep the final '/' on both.
   * The system property feed.server.url points the app at another server (e.g. the stand-in in stubs/).
   */
  public static final String MASTER_SERVER_URL = System.getProperty("feed.server.url", "https://feeds.example/approot/");
  public static final String PRESET_SERVER_URL_1 = MASTER_SERVER_URL + "files/";

  private static final RequestApiHolder sInstance = new RequestApiHolder();

  public static RequestApiHolder getInstance() {
    return sInstance;
  }

  private RequestApi mRequestApi;
  private RequestApiMaster mRequestApiMaster;

  public RequestApi getApi() {
    if (mRequestApi == null) {
      mRequestApi = new Retrofit.Builder()
          .baseUrl(PRESET_SERVER_URL_1)
          .addConverterFactory(GsonConverterFactory.create())
          .build()
          .create(RequestApi.class);
    }
    return mRequestApi;
  }

  public RequestApiMaster getApiMaster() {
    if (mRequestApiMaster == null) {
      mRequestApiMaster = new Retrofit.Builder()
          .baseUrl(MASTER_SERVER_URL)
          .addConverterFactory(GsonConverterFactory.create())
          .build()
          .create(RequestApiMaster.class);
    }
    return mRequestApiMaster;
  }
}
