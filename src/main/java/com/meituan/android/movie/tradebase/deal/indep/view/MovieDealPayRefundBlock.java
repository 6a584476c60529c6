package com.meituan.android.movie.tradebase.deal.indep.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.BaseLinearLayout;
import com.meituan.android.movie.tradebase.pay.model.MovieDealPreOrder;

/**
 * Shows which refund options a deal supports.
 */
public class MovieDealPayRefundBlock extends BaseLinearLayout<MovieDealPreOrder.RefundTag> {

    public TextView anytimeText;
    public TextView expireText;

    public MovieDealPayRefundBlock(Context context) {
        this(context, null);
    }

    public MovieDealPayRefundBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        LinearLayout.inflate(getContext(), R.layout.movie_view_deal_order_refund_anyway, this);
        // Hidden until setData receives a non-null tag.
        setVisibility(GONE);
        expireText = findViewById(R.id.refund_expreid);
        anytimeText = findViewById(R.id.refund_anytime);
    }

    @Override
    public void setData(MovieDealPreOrder.RefundTag refundTag) {
        if (refundTag == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Only the value 1 shows a line. If both flags differ from 1, the block stays visible with
        // both lines hidden.
        if (refundTag.supportExpireRefund == 1) {
            expireText.setVisibility(VISIBLE);
        } else {
            expireText.setVisibility(GONE);
        }

        if (refundTag.supportTimeRefund == 1) {
            anytimeText.setVisibility(VISIBLE);
        } else {
            anytimeText.setVisibility(GONE);
        }
    }
}
