package com.meituan.android.movie.tradebase.deal.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MovieDealTerm implements Serializable {

  /**
   * DealTermItemView renders this as HTML.
   */
  public String content;
  public String title;

}
