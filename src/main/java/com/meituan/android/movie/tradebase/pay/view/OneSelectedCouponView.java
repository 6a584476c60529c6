package com.meituan.android.movie.tradebase.pay.view;

import android.content.Context;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.pay.model.MoviePriceActivityAndCoupon;
import com.meituan.android.movie.tradebase.util.ViewUtils;

/**
 * Coupon row with a single tag view.
 */
public class OneSelectedCouponView extends CouponItemView {

    public TextView tagView;

    public OneSelectedCouponView(Context context, MoviePriceActivityAndCoupon coupon) {
        super(context, coupon);
    }

    @Override
    public void initLayout() {
        super.initLayout();
        tagView = (TextView) super.findViewById(R.id.movie_discount_tag);
        descView = (TextView) super.findViewById(R.id.movie_discount_des);
    }

    @Override
    public int getContentId() {
        return R.layout.movie_view_pay_activity_coupon_one_selected;
    }

    @Override
    public void setData(MoviePriceActivityAndCoupon coupon) {
        // Needed although super.setData checks null, because the tag read below would otherwise
        // use a null coupon.
        if (coupon == null) {
            setVisibility(GONE);
            return;
        }
        super.setData(coupon);
        // Expects a non-null tag array with at least one element; a null or empty array throws
        // here.
        ViewUtils.setTextOrGone(tagView, coupon.getChooseDiscountTags()[0]);
    }
}
