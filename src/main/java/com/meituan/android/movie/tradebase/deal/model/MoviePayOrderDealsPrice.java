package com.meituan.android.movie.tradebase.deal.model;

import androidx.annotation.Keep;

import com.meituan.android.movie.tradebase.model.MovieDealPriceCellItemModel;
import com.meituan.android.movie.tradebase.model.MovieDealPricePromotionInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 支付页团购各类价格和标签
 */
@Keep
public class MoviePayOrderDealsPrice implements Serializable {

  //立减合计
  public float allReducePay;
  //最终支付
  public float allNeedPay;
  public List<MovieDealPriceItems> priceItems;
  public List<MovieDealPriceCellItemModel> priceCells;
  //dealId 到 营销价格的映射
  public Map<String, MovieDealPricePromotionInfo> promotionInfoMap;
  public String totalOriginPrice;
  public float priceBeforeVoucher;

  public MoviePayOrderDealsPrice(float allReducePay, float allNeedPay) {
    this.allReducePay = allReducePay;
    this.allNeedPay = allNeedPay;
  }

  /**
   * Zero totals. The lists, map and strings stay null, which the getters below treat as absent.
   */
  public static MoviePayOrderDealsPrice empty() {
    return new MoviePayOrderDealsPrice(0, 0);
  }

  public MovieDealPriceCellItemModel getMovieDealPriceCellItemModel() {
    // Only the first price cell is used. Null means there are no cells.
    if (isExistMovieDealPriceCellItemModel()) {
      return priceCells.get(0);
    } else {
      return null;
    }
  }

  public boolean isExistMovieDealPriceCellItemModel() {
    return !(priceCells == null || priceCells.size() <= 0);
  }

  public MovieDealPriceItems getPriceItems() {
    // Only the first group is used. It is null when the list is null or empty.
    if (priceItems == null || priceItems.size() <= 0) {
      return null;
    } else {
      return priceItems.get(0);
    }
  }

  /**
   * 如果返回有该团购的优惠信息则返回，否则返回null
   *
   * @param dealId 团购id
   * @return {@link MovieDealPricePromotionInfo}
   */
  public MovieDealPricePromotionInfo getPromotionInfoByDealId(final String dealId) {
    // Keys are strings, so a numeric deal id must be converted to text before lookup. A missing
    // map or key returns null.
    if (promotionInfoMap != null) {
      return promotionInfoMap.get(dealId);
    }
    return null;
  }
}
