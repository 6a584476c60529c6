package com.meituan.android.movie.tradebase.deal.indep.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.BaseLinearLayout;
import com.meituan.android.movie.tradebase.deal.model.MovieDealOrder;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.util.ViewUtils;

/**
 * Status line shown while coupons for a paid order are being generated.
 */
public class CouponGeneratingView extends BaseLinearLayout<MovieDealOrder> {

    public TextView statusView;

    public CouponGeneratingView(Context context) {
        this(context, null);
    }

    public CouponGeneratingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        LinearLayout.inflate(getContext(), R.layout.movie_deal_order_detail_coupon_generating, this);
        statusView = (TextView) findViewById(R.id.text);
    }

    @Override
    public void setData(MovieDealOrder order) {
        // A null or unpaid order hides the view. Otherwise fixStatusDesc is shown, with the
        // "generating" text as the fallback.
        if (order == null || !(order.isPaid())) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            ViewUtils.setTextWithFallback(
                    statusView,
                    order.fixStatusDesc,
                    CopyWriterStore.getInstance().getStringRes(R.string.movie_deal_order_generating));
        }
    }
}
