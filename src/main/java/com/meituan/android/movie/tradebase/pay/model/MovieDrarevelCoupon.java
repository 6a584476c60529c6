package com.meituan.android.movie.tradebase.pay.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A coupon is identified by the pair (code, source). code must be non-null, because equals and
 * hashCode both dereference it.
 */
@Keep
public class MovieDrarevelCoupon implements Serializable {

    public String code;
    public int source;

    public MovieDrarevelCoupon(String code, int source) {
        this.code = code;
        this.source = source;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object instanceof MovieDrarevelCoupon) {
            MovieDrarevelCoupon coupons = (MovieDrarevelCoupon) object;
            if (code.equals(coupons.code) && source == coupons.source) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // This matches equals: equal pairs give equal hashes. Example: source 17 adds 17 >>> 3 =
        // 2. Sources 8 to 15 all add 1 and are told apart only by equals.
        return code.hashCode() + (source >>> 3);
    }

    public String getCode() {
        return code;
    }

    /**
     * Changing code or source while the coupon sits in a hash set or map breaks lookups for it.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
