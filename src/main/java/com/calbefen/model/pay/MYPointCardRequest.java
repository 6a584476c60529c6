package com.calbefen.model.pay;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Pairs a uuid with a card code. Neither value is checked, so null or empty codes pass through
 * unchanged.
 */
@Keep
public class MYPointCardRequest implements Serializable {

    public String uuid;
    public String cardCode;

    public MYPointCardRequest(String uuid, String cardCode) {
        this.uuid = uuid;
        this.cardCode = cardCode;
    }

    public String getCardCode() {
        return cardCode;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
