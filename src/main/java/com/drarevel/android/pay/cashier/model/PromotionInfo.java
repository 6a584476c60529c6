package com.drarevel.android.pay.cashier.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Amounts are longs in the same unit as the pay amounts.
 */
@Keep
public class PromotionInfo implements Serializable {
  public long originalPrice;
  public long paymentAmount;
  public boolean hitActivity;
  public String desc;
}
