package com.calrevex.model.drama;

import androidx.annotation.Keep;

import com.zalnovan.ypbuild.UnProguardable;
import com.calbefen.model.show.Drama;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class YPTypeShow implements Serializable, UnProguardable {

  /**
   * 类型ID
   */
  @SerializedName("type_id")
  public String showIds;

  /**
   * 类型名
   */
  @SerializedName("type_name")
  public String showName;

  @SerializedName("items")
  public List<Drama> shows;

  /**
   * Parameters are in name-then-ids order, the reverse of the field order above.
   */
  public YPTypeShow(String name, String ids) {
    this.showName = name;
    this.showIds = ids;
  }

  /**
   * A null list is ignored. The shows list is created on first use, and entries are appended with
   * duplicates kept.
   */
  public void addDramaList(List<Drama> list) {
    if (list == null) {
      return;
    }
    if (shows == null) {
      shows = new ArrayList<>();
    }
    shows.addAll(list);
  }

}
