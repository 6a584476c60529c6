package com.meituan.android.movie.tradebase.pay.view;

import android.content.Context;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.pay.model.MoviePriceActivityAndCoupon;
import com.meituan.android.movie.tradebase.util.CommonUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

/**
 * Taller coupon row with two tag views.
 */
public class MultiSelectedCouponView extends CouponItemView {

    /**
     * No initializers here: initLayout sets these while the superclass constructor runs, and an
     * initializer would reset them to null afterwards.
     */
    public TextView tagView1;
    public TextView tagView2;

    public MultiSelectedCouponView(Context context, MoviePriceActivityAndCoupon coupon) {
        super(context, coupon);
    }

    @Override
    public void initLayout() {
        super.initLayout();
        // 15 dp on all sides replaces the base row's zero vertical padding, since the height wraps
        // content here.
        int p = CommonUtils.dpToPx(getContext(), 15.0F);
        setPadding(p, p, p, p);
        tagView1 = (TextView) super.findViewById(R.id.movie_discount_tag_1);
        tagView2 = (TextView) super.findViewById(R.id.movie_discount_tag_2);
    }

    @Override
    public void setupLayoutParams() {
        // Wraps content instead of using the base row's fixed 43 dp height.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        setLayoutParams(params);
    }

    @Override
    public int getContentId() {
        return R.layout.movie_view_pay_activity_coupon_multi_selected;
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
        String[] tags = coupon.getChooseDiscountTags();
        // Tags are bound only when there are exactly two. Otherwise the tag views keep what the
        // layout gives them.
        if (tags == null || tags.length != 2) return;
        ViewUtils.setTextOrGone(tagView1, coupon.getChooseDiscountTags()[0]);
        ViewUtils.setTextOrGone(tagView2, coupon.getChooseDiscountTags()[1]);
    }
}
