package com.meituan.android.movie.tradebase.model;

import androidx.annotation.Keep;

import com.meituan.android.movie.tradebase.coupon.view.MovieCouponModel;
import com.meituan.android.movie.tradebase.pay.model.MovieDrarevelCoupon;

import java.io.Serializable;
import java.util.List;

/**
 * Field names are the JSON keys. List fields are null when absent from the response.
 */
@Keep
public class MovieDealPriceCellItemModel implements Serializable {
    public List<MovieCouponModel> availableList;
    public int cellType;
    public List<MovieDrarevelCoupon> chosenVoucher;
    public String desc;
    public String display;
    public String voucherReduce;
    public String voucherToast;
}
