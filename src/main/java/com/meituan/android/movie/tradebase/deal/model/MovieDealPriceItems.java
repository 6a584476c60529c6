package com.meituan.android.movie.tradebase.deal.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Price breakdown section: a header plus rows, each pairing a title with a price text.
 */
@Keep
public class MovieDealPriceItems implements Serializable {

  public String priceDetailTitle;
  public List<MovieDealPriceItem> priceDetails;

  @Keep
  public static class MovieDealPriceItem implements Serializable {

    public String priceDesc;
    public String title;
  }

}
