package com.meituan.android.movie.tradebase.indep.emember.payresult.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 支付结果页的专卡开通状态
 */
@Keep
public class MovieEmemberCardStatusInfo implements Serializable {

  /**
   * Allowed values of applyStatus. The controller shows any other value as an unknown state,
   * including the default 0.
   */
  public static final int STATUS_OPENING = 5;//专卡为开卡中
  public static final int STATUS_SUCCESS = 10;//成功
  public static final int STATUS_FAIL = 20;//失败
  public int              applyStatus;
  public String           applyDesc;//专卡状态描述
  public String           desc;//事件文案
  public String           subDesc;//次级文案
  public String           icon;//图标
  public String           cardDetailLink;// 详情url

  // 大于 0 表示从选座流程开通的专卡
  public long             seatOrderId;

  public String getApplyDesc() {
    return applyDesc;
  }

  public int getApplyStatus() {
    return applyStatus;
  }

  public String getCardDetailLink() {
    return cardDetailLink;
  }

  public String getDesc() {
    return desc;
  }

  public String getIcon() {
    return icon;
  }

  public long getSeatOrderId() {
    return seatOrderId;
  }

  public String getSubDesc() {
    return subDesc;
  }

  public boolean isFailStatus() {
    return applyStatus == STATUS_FAIL;
  }

  /**
   * isFromPaySeat and isNotFromPaySeat are exact complements. Zero and negative ids both count as
   * not coming from seat selection.
   */
  public boolean isFromPaySeat() {
    return seatOrderId > 0;
  }

  public boolean isNotFromPaySeat() {
    return seatOrderId <= 0;
  }

  public boolean isOpeningStatus() {
    return applyStatus == STATUS_OPENING;
  }

  public boolean isSuccessStatus() {
    return applyStatus == STATUS_SUCCESS;
  }

  public void setApplyDesc(String applyDesc) {
    this.applyDesc = applyDesc;
  }

  public void setApplyStatus(int applyStatus) {
    this.applyStatus = applyStatus;
  }

  public void setCardDetailLink(String cardDetailLink) {
    this.cardDetailLink = cardDetailLink;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setSeatOrderId(long seatOrderId) {
    this.seatOrderId = seatOrderId;
  }

  public void setSubDesc(String subDesc) {
    this.subDesc = subDesc;
  }
}
