package com.drarevel.android.pay.cashier.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Result whose data holds the amount, description and expiry for a card check.
 */
@Keep
public class CardBinCheckInfoWrapper extends Result<CardBinCheckInfoWrapper.CardBinCheckInfo> implements Serializable {
    @Keep
    public static class CardBinCheckInfo implements Serializable {
        public long payMoney;

        public String payDesc;
        public int expireSecs;
    }
}
