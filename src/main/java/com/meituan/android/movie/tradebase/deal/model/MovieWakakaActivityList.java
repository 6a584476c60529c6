package com.meituan.android.movie.tradebase.deal.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class MovieWakakaActivityList implements Serializable {

  /**
   * Read from the JSON key "orderActivity". It stays null when the key is absent.
   */
  @SerializedName("orderActivity")
  public MovieWakakaActivity[] activityList;

  @Keep
  public static class MovieWakakaActivity implements Serializable {

    public String image;

    public String jumpUrl;

  }

}
