package com.meituan.android.movie.tradebase.deal.model;

import androidx.annotation.Keep;

import com.meituan.android.movie.tradebase.R;

import java.io.Serializable;

@Keep
public class MovieCoupon implements Serializable {

  /**
   * Same value as STATUS_UNUSED.
   */
  public static final int COUPON_NOT_USED = 0;
  public static final int STATUS_UNUSED = 0;
  public static final int STATUS_USED = 1;
  public static final int STATUS_EXPIRED = 3;

  public boolean showQrcode;
  public int isused;

  public String code;
  public long cid;
  public String detailUrl;
  public String endTime;
  public String good;
  public String refundUrl; //退款按钮的URL
  public String statusDesc; //文案显示
  public int status;
  public long usetime;

  /**
   * 为了显示的目的，格式化code。
   */
  public String getPrettyFormatCode() {
    // Puts a space after each run of four word characters that is followed by another one, e.g.
    // "1234567890" gives "1234 5678 90". code must be non-null.
    return this.code.replaceAll("([\\w]{4})(?=\\w)", "$1 ");
  }

  public boolean isUnused() {
    return status == STATUS_UNUSED;
  }

  /**
   * Only used (1) or expired (3) grey out the status.
   */
  private boolean isStatusDisplayGray() {
    return status == STATUS_USED || status == STATUS_EXPIRED;
  }

  /**
   * The code greys out for every status other than unused, including values with no constant here.
   */
  private boolean isCodeDisplayGray() {
    return status != STATUS_UNUSED;
  }

  public int getStatusColor() {
    return isStatusDisplayGray() ? R.color.movie_color_999999
        : R.color.movie_color_ff9712;
  }

  public int getCodeTextColorResId() {
    return isCodeDisplayGray() ? R.color.movie_color_999999 : R.color.movie_color_333333;
  }
}
