package com.meituan.android.movie.tradebase.pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.util.ViewUtils;

public class UnionPromotionTipView extends LinearLayout {
    public TextView tipView;

    public UnionPromotionTipView(Context context) {
        super(context);
    }

    /**
     * A null or empty tip hides the view and returns before anything is inflated. The first
     * non-empty call inflates the layout into this view; later calls reuse it.
     */
    public void showTip(String tip) {
        if (TextUtils.isEmpty(tip)) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        setGravity(Gravity.CENTER_VERTICAL);

        setBackgroundResource(R.drawable.movie_bg_white_selector);
        if (tipView == null) {
            inflate(getContext(), R.layout.movie_view_pay_union_promotion_tip, this);
            tipView = findViewById(R.id.union_promotion_tip);
        }
        ViewUtils.setTextOrGone(tipView, tip);
    }

    public void setData(String tip) {
        showTip(tip);
    }
}
