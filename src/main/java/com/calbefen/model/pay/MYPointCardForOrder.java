package com.calbefen.model.pay;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The card chosen for an order and what it saves. The constructor sets all three values, but the
 * fields stay public and mutable.
 */
@Keep
public class MYPointCardForOrder implements Serializable {
    public long pointCardNo;
    public BigDecimal saveMoney;
    public String cardCode;

    public MYPointCardForOrder(long pointCardNo, BigDecimal saveMoney, String cardCode) {
        this.pointCardNo = pointCardNo;
        this.saveMoney = saveMoney;
        this.cardCode = cardCode;
    }
}
