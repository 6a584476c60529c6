package com.calrevex.model.drama;

import androidx.annotation.Keep;

import com.calrevex.model.Feed;
import com.calrevex.model.drama.Theatre;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * total is set separately and can differ from mTheatreList.size().
 */
@Keep
public class TheatreListFeed extends Feed implements Serializable {

  /**
   * 序列化对象唯一标识id
   */
  public static final long serialVersionUID = 1L;

  public String info = "";

  public int total;

  public List<Theatre> mTheatreList = new ArrayList<>();

  public TheatreListFeed() {

  }

  /**
   * Unlike SreachDramaListFeed.addDrama, this adds null without a check.
   */
  public void addTheatre(Theatre theatre) {
    mTheatreList.add(theatre);
  }

  public String getInfo() {
    return info;
  }

  /**
   * Returns the live list, so callers' changes affect this feed.
   */
  public List<Theatre> getListTheatre() {
    return mTheatreList;
  }

  public int getTotal() {
    return total;
  }

  public void setInfo(String info) {
    this.info = info;
  }

  public void setTotal(int total) {
    this.total = total;
  }
}
