package com.meituan.android.movie.tradebase.deal.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Deal order state from the server. Pay, refund and coupon-generation states are plain ints.
 */
@Keep
public class MovieDealOrder implements Serializable {

  public static final int COUPON_GENERATING = 0;
  public static final int COUPON_GENERATE_FAILED = 1;
  public static final int COUPON_GENERATE_SUCCESS = 2;

  public static final int PAY_STATUS_PAID = 1;

  public static final int REFUND_STATUS_DISALLOW = 0;
  public static final int REFUND_STATUS_ALLOW = 1;
  public static final int REFUND_STATUS_REFUNDING = 2;
  public static final int REFUND_STATUS_FINISH = 3;

  public String buttonText;
  /**
   * Read from "id" or from "disOrderId".
   */
  @SerializedName(alternate = {"disOrderId"}, value = "id") public long id;
  public float totalMoney;
  public int payStatus;
  public String payTime;
  public String refundJumpUrl;
  public int quantity; // 购买的数量
  public String fixStatusDesc;
  public int refundStatus;
  /**
   * -1 matches none of the COUPON_* values, so all three coupon checks are false until a status is
   * set.
   */
  public int fixStatus = -1;

  public boolean isPaid() {
    // Only payStatus 1 counts as paid.
    return payStatus == PAY_STATUS_PAID;
  }

  public boolean isCouponGenerating() {
    return fixStatus == COUPON_GENERATING;
  }

  public boolean isCouponGenerateFailed() {
    return fixStatus == COUPON_GENERATE_FAILED;
  }

  public boolean isCouponGenerateSuccess() {
    return fixStatus == COUPON_GENERATE_SUCCESS;
  }

}
