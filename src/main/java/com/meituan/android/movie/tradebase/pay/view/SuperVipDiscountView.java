package com.meituan.android.movie.tradebase.pay.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.pay.model.MoviePriceSuperVipDiscount;
import com.meituan.android.movie.tradebase.util.CommonUtils;

public class SuperVipDiscountView extends RelativeLayout {
    public TextView displayView;
    public TextView descView;
    public TextView totalView;

    /**
     * initViews must run before setData, which writes into the views it finds; discount must be
     * non-null.
     */
    public SuperVipDiscountView(Context context, MoviePriceSuperVipDiscount discount) {
        super(context);
        initViews();
        setData(discount);
    }

    private void setData(MoviePriceSuperVipDiscount discount) {
        displayView.setText(discount.getDisplay());
        descView.setText(discount.getDesc());
        // The total is always drawn in this color, whatever the discount holds.
        totalView.setTextColor(getResources().getColor(R.color.movie_color_333333));
        totalView.setText(discount.getPrice());
    }

    public void initViews() {
        // Full-width row, 43 dp high, 15 dp padding left and right, matching the subtotal row.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(getContext(), 43));
        params.addRule(CENTER_VERTICAL);

        setBackgroundResource(R.drawable.movie_bg_white_selector);
        int padding = CommonUtils.dpToPx(getContext(), 15);
        setPadding(padding, 0, padding, 0);
        setLayoutParams(params);

        inflate(getContext(), R.layout.movie_view_pay_super_vip_discount, this);

        displayView = findViewById(R.id.super_vip_display);
        descView = findViewById(R.id.super_vip_des);
        totalView = findViewById(R.id.super_vip_total_discount);
    }
}
