package com.zalnovan.pay.model.coupon;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.ypbuild.UnProguardable;

import java.math.BigDecimal;

import unnamed.CouponItem;

/**
 * The balance shown and discounted is lftValue, not cardValue; getPrice turns 2550 into "25.5".
 */
public class PayVCard extends CouponItem implements UnProguardable {
    @Override
    public int type() {
        return 10006;
    }

    @Override
    public String getPrice() {
        String result;
        try {
            result = new BigDecimal(lftValue).divide(new BigDecimal(100)).toString();
        } catch (Exception e) {
            result = "0";
        }
        return result;
    }

    /**
     * Any status below 3 counts as available, including negative values.
     */
    @Override
    public boolean isAvailable() {
        return status < 3;
    }

    @Override
    public String getHeader() {
        return null;
    }

    @Override
    public String getId() {
        return cardNo;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getTimeExplain() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getRemark() {
        return null;
    }

    @Override
    public String getPayMethod() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public boolean isOptimal() {
        return false;
    }

    @Override
    public int discount() {
        return lftValue;
    }

    @Override
    public boolean isCardBin() {
        return false;
    }

    public long acti_tm;

    /**
     * Gson accepts either the camelCase or the snake_case key here. If a payload carries both, the
     * one read last wins.
     */
    @SerializedName(value = "dueDay", alternate = "due_day")
    public String dueDay;

    @SerializedName(value = "cardNo", alternate = "card_no")
    public String cardNo;

    public String endTm;

    /**
     * Also takes ust_tm.
     */
    @SerializedName(value = "stTm", alternate = {"st_tm", "ust_tm"})
    public String stTm;

    @SerializedName(value = "coverUrl", alternate = "cover_url")
    public String coverUrl;

    public int status;

    public long upd_tm;

    @SerializedName(value = "actId", alternate = "act_id")
    public String actId;

    @SerializedName(value = "cardValue", alternate = "card_value")
    public int cardValue;

    @SerializedName(value = "lftValue", alternate = "lft_value")
    public int lftValue;

    public String ord_tm;

    /**
     * end_tm is a separate field from endTm. endTm binds only the endTm key, while end_tm takes
     * end_tm or uend_tm.
     */
    @SerializedName(value = "end_tm", alternate = "uend_tm")
    public String end_tm;
}
