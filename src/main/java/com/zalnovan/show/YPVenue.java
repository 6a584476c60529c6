package com.zalnovan.show;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.ypbuild.UnProguardable;

import java.util.List;

public class YPVenue implements UnProguardable {

  @SerializedName("id")
  public String id;
  @SerializedName("name")
  public String name;
  @SerializedName("activities_num")
  public String activitiesNum;
  @SerializedName("on_show_num")
  public int onShowNum;
  @SerializedName("on_show_items")
  public List<ShowItem> onShowItems;

  /**
   * A single show listed under on_show_items. start_time and online_time are read as longs, but
   * end_time is read as a String.
   */
  public static class ShowItem {
    @SerializedName("id")
    public String id;
    @SerializedName("modular_type")
    public int modularType;
    @SerializedName("img_url")
    public String imgUrl;
    @SerializedName("start_time")
    public long startTime;
    @SerializedName("vote_type")
    public int voteType;
    @SerializedName("status")
    public int status;
    @SerializedName("status_api")
    public boolean statusApi;
    @SerializedName("status_name")
    public String statusName;
    @SerializedName("city_id")
    public String cityId;
    @SerializedName("type_name")
    public String typeName;
    @SerializedName("online_id")
    public String onlineId;
    @SerializedName("online_time")
    public long onlineTime;
    @SerializedName("end_time")
    public String endTime;
    @SerializedName("need_real_name")
    public String needRealName;
    @SerializedName("item_title_cn")
    public String itemTitleCn;
    @SerializedName("show_duration")
    public long showDuration;
  }
}
