package com.meituan.android.movie.tradebase.pay.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.android.movie.tradebase.coupon.view.MovieCouponModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class MoviePriceActivityAndCoupon extends MoviePrice<MoviePriceActivityAndCoupon.MovieActivityAndCouponExt> {

    /**
     * Join token for the tag list: the activity and coupon names must not contain it, or they
     * split into extra tags.
     */
    public static final String DELIMITER = "odd,";

    public MovieActivity getActivityInfo() {
        return isExistActivity() ? ext.drarevelActivity : null;
    }

    public String getActivityName() {
        return ext == null ? "" : ext.activityName;
    }

    public String getCouponName() {
        return ext == null ? "" : ext.couponName;
    }

    public List<MovieDrarevelCoupon> getChosenCouponList() {
        List<MovieDrarevelCoupon> chosenCouponList = new ArrayList<>();
        if (ext != null && null != ext.chosenCoupon && !ext.chosenCoupon.isEmpty()) {
            chosenCouponList.addAll(ext.chosenCoupon);
        }

        return chosenCouponList;
    }

    public int getVoucherCouponMax() {
        return ext == null ? 0 : ext.voucherCouponMax;
    }

    public List<MovieCouponModel> getAvailableList() {
        // Returns a new empty list only when ext is missing. An ext without availableList gives
        // null.
        return ext == null ? new ArrayList<MovieCouponModel>() : ext.availableList;
    }

    // 已选择的优惠(活动+特价券)
    public int getChosenDiscountType() {
        // Counts the chosen tags, from 0 to 2: the activity name and/or the coupon name.
        return getChooseDiscountTags().length;
    }

    public boolean isExistActivity() {
        return ext != null && ext.drarevelActivity != null && ext.drarevelActivity.exist;
    }

    public boolean isWithActivity() {
        return ext != null && ext.drarevelActivity != null && ext.drarevelActivity.withActivity;
    }

    public String getDesc() {
        return ext == null ? "" : ext.desc;
    }

    public void setAvailableList(List<MovieCouponModel> availableList) {
        // Ignored while ext is missing.
        if (ext != null) {
            ext.availableList = availableList;
        }
    }

    /**
     * Example: activity "A" and coupon "B" build "Aodd,B", which splits into ["A","B"]. Activity
     * only gives "Aodd,", which splits into ["A"] because split drops trailing empties. Neither
     * gives an empty array.
     */
    public String[] getChooseDiscountTags() {
        StringBuilder chooseDiscountTags = new StringBuilder();
        if (!TextUtils.isEmpty(getActivityName())) {
            chooseDiscountTags.append(getActivityName());
            chooseDiscountTags.append(DELIMITER);
        }
        if (!TextUtils.isEmpty(getCouponName())) {
            chooseDiscountTags.append(getCouponName());
        }
        if (chooseDiscountTags.length() > 0) {
            return chooseDiscountTags.toString().split(DELIMITER);
        } else {
            return new String[0];
        }
    }

    @Keep
    public static class MovieActivityAndCouponExt implements Serializable {
        public int voucherCouponMax;
        public String activityName;
        public String couponName;
        public String desc;
        public List<MovieCouponModel> availableList;
        public List<MovieDrarevelCoupon> chosenCoupon;
        public MovieActivity drarevelActivity;
    }

    @Keep
    public static class MovieActivity implements Serializable {
        public boolean exist;
        public boolean withActivity;
        public List<MovieActivityItem> list;
    }

    @Keep
    public static class MovieActivityItem implements Serializable {
        public String name;
        public String prefDesc;
        public String info;
    }
}
