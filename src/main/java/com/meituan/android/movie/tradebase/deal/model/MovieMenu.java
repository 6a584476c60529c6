package com.meituan.android.movie.tradebase.deal.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class MovieMenu implements Serializable {

  public String title; //标题
  public List<MovieMenuItem> items; //套餐项

  @Keep
  public static class MovieMenuItem implements Serializable {

    /**
     * Count is kept as text. subtotal is stored as given and not derived from price.
     */
    public String amount; //件数
    public String name;
    public float price; //单项价格
    public double subtotal; //总价
  }
}
