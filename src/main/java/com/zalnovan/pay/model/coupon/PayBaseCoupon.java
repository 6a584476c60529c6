package com.zalnovan.pay.model.coupon;

import androidx.annotation.DrawableRes;
import android.text.TextUtils;

import com.calrevex.R;
import com.zalnovan.ypbuild.UnProguardable;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 优惠券基类
 */

public abstract class PayBaseCoupon extends BaseCoupon implements UnProguardable {
    public String status;
    public String isEnable;
    public String title;
    public String validCinema;
    public String validCity;
    public String validMovie;
    public String cinemaNames;
    public String movieNames;
    public String cityNames;
    public String residueTime;
    public String sDueTime;
    public String version;
    public String description;
    public String remark;
    public String cardPass;
    public String validCardBin;
    public double limitPrice;//兑换上限
    public String name;
    public String timeExplain;
    public String spType;
    public String payMethod;
    public String validPartner;/*支持的商家*/
    public int isQualified;
    public int isOptimal;//是否是最优券
    public int discount;
    public String fullTotalfee;
    @DrawableRes
    public abstract int getIconDrawableId();

    @Override
    public String getPrice() {
        String price = "0";
        try {
            // discount is in cents, so 1200 gives "12", 1250 gives "12.5" and 5 gives "0.05". If
            // anything throws, the price stays "0".
            price = new BigDecimal(discount).divide(new BigDecimal(100)).toString();
        } catch (Exception e) {
        }
        return price;
    }

    @Override
    public String getId() {
        // cardPass serves as the coupon id.
        return cardPass;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getTimeExplain() {
        return timeExplain;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getRemark() {
        return remark;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getPayMethod() {
        return payMethod;
    }

    @Override
    public boolean isAvailable() {
        // Only "Y" in either case counts as enabled. Null or any other value is unavailable.
        return "Y".equalsIgnoreCase(isEnable);
    }

    public abstract String getTitleText();

    public abstract String getNameText();

    /**
     * Joins movie names and cinema names with a full-width comma and skips any that equal "不限".
     * For example, movies "A" with cinemas "不限" gives "A".
     */
    public String getLimitMovieCinemaString() {
        String limitPriceStr = "";
        if (!"不限".equals(movieNames)) {
            limitPriceStr += movieNames;
        }
        if (!"不限".equals(cinemaNames)) {
            // The separator is added only when movie names were appended first.
            if (!"".equals(limitPriceStr)) {
                limitPriceStr += "，";
            }
            limitPriceStr += cinemaNames;
        }
        return limitPriceStr;
    }

    public String getLimitPriceString() {
        // limitPrice is in cents, and 0 means no limit, so the text is empty. 2550 gives
        // "兑换上限：25.50元". The default locale may change the decimal separator.
        return limitPrice == 0.0 ? "" : String.format(Locale.getDefault(), "兑换上限：%.2f元", limitPrice / 100);
    }

    @DrawableRes
    public int getStatusDrawableId() {
        // 0 is returned when status is neither "U" nor "N" in either case, including null.
        int drawableId = 0;
        if ("U".equalsIgnoreCase(status)) {
            drawableId = R.drawable.yp_user_ticket_used;
        } else if ("N".equalsIgnoreCase(status)) {
            drawableId = R.drawable.yp_user_ticket_out_date;
        }
        return drawableId;
    }

    @Override
    public String getHeader() {
        return null;
    }

    @Override
    public boolean isOptimal() {
        // Only 1 marks the optimal coupon.
        return isOptimal == 1;
    }

    @Override
    public int discount() {
        return discount;
    }

    @Override
    public boolean isCardBin(){
        boolean result = false;
        // True only for "Y" or "y". Null or empty gives false.
        if (!TextUtils.isEmpty(validCardBin) && "Y".equalsIgnoreCase(validCardBin)){
            result = true;
        }
        return result;
    }
}
