package com.meituan.android.movie.tradebase.coupon.view;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MovieCouponModel implements Serializable {
    public static final int CONVERT_ALL_COUPON = 2;
    public static final int SHOW_USEFUL = 1;
    public static final int TAG_MERCHANT = 1;
    public String title;
    public double value;//面值
    public double minMoney;//满值
    /**
     * Only 2 counts as convert-all. Any other value is shown as a face-value coupon.
     */
    public int type;//是否转全兑 2是转全对
    public String code;
    public String subType;
    /**
     * Seconds since the epoch. CouponViewHolder multiplies it by 1000 before formatting.
     */
    public long endTime;
    public int source;
    public String limitDesc;
    public int showUseful; //是否高亮显示
    public String unUsefulReason;//不能使用理由
    public String leftDesc;
    /**
     * Only 1 shows the merchant tag icon.
     */
    public int tag; //打标 1:--商家, 其余:不打标

    public boolean isConvertAllCoupon() {
        return this.type == CONVERT_ALL_COUPON;
    }
    public boolean isShowTag() {
        return this.tag == TAG_MERCHANT;
    }

    public boolean isShowUseful() {
        return showUseful == SHOW_USEFUL;
    }
}
