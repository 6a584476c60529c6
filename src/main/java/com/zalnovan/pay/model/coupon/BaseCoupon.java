package com.zalnovan.pay.model.coupon;

import unnamed.CouponItem;

/**
 * Base of the coupon kinds (bonus, voucher, presell ...) that appear in the coupon lists: the
 * app's CouponItem under the name these classes use.
 */
public abstract class BaseCoupon extends CouponItem {
}
