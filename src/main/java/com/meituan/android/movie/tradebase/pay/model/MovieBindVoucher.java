package com.meituan.android.movie.tradebase.pay.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Result of binding a voucher: bind carries the outcome and price carries order pricing. Either
 * may be null.
 */
@Keep
public class MovieBindVoucher implements Serializable {
    public VoucherStatus bind;

    public MoviePayOrder price;

    public VoucherStatus getBind() {
        return this.bind;
    }

    public MoviePayOrder getPrice() {
        return this.price;
    }

    public void setBind(VoucherStatus bind) {
        this.bind = bind;
    }

    public void setPrice(MoviePayOrder price) {
        this.price = price;
    }

    /**
     * The getters and setters only wrap public fields, so direct field access and accessor access
     * always agree.
     */
    @Keep
    public static class VoucherStatus implements Serializable {
        public boolean success;
        public String code;
        public String failReason;

        public String getCode() {
            return this.code;
        }

        public String getFailReason() {
            return this.failReason;
        }

        public boolean isSuccess() {
            return this.success;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setFailReason(String failReason) {
            this.failReason = failReason;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

    }
}
