package com.meituan.android.movie.tradebase.indep.emember.payresult.model;

import androidx.annotation.Keep;

@Keep
public class MovieEmemberCardPayResultParams {

  public long             applyOrderId;
  public long             ememberCardId;
  public MovieEmemberCardStatusInfo statusInfo;

  /**
   * Leaves statusInfo null, so anything reading statusInfo must allow for a missing status.
   */
  public MovieEmemberCardPayResultParams(long applyId,
      long ememberCardId) {
    this(applyId, ememberCardId, null);
  }

  public MovieEmemberCardPayResultParams(long applyOrderId, long ememberCardId,
      MovieEmemberCardStatusInfo statusInfo) {
    this.applyOrderId = applyOrderId;
    this.ememberCardId = ememberCardId;
    this.statusInfo = statusInfo;
  }

}
