/*
 * Unlike the price panel, its three rows are created once in the constructor and kept in fields.
 * bindOrder therefore only changes their text and visibility, and never adds or removes views.
 */
package com.meituan.android.movie.tradebase.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.pay.model.MoviePayOrder;
import com.meituan.android.movie.tradebase.util.CommonUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

/**
 * Bottom panel with the order's refund, migrate and shared rule notes. It starts hidden; the
 * submit block shows it when its refund tip is tapped.
 */
public class MoviePayOrderRefundMigrateBlock extends LinearLayout {

    public TextView refundView;
    public TextView migrateView;
    public TextView ruleView;

    public MoviePayOrderRefundMigrateBlock(Context context) {
        this(context, null);
    }

    public MoviePayOrderRefundMigrateBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.movie_color_ffffff);
        int padding = CommonUtils.dpToPx(context, 15);
        // The order of these calls fixes the display order: refund notice, then migrate notice,
        // then rule notice. All three share the 15 dp side padding and half of it vertically.
        refundView = addLine(padding);
        migrateView = addLine(padding);
        ruleView = addLine(padding);
        // Hidden until the submit block opens it; binding an order never changes the panel's own
        // visibility.
        setVisibility(GONE);
    }

    private TextView addLine(int padding) {
        TextView line = new TextView(getContext());
        line.setPadding(padding, padding / 2, padding, padding / 2);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Returns the added view so the constructor can keep a reference to it in a field.
        return line;
    }

    /**
     * A null order clears every note; empty notes hide their lines.
     */
    public void bindOrder(MoviePayOrder payOrder) {
        ViewUtils.setTextOrGone(refundView, payOrder != null ? payOrder.getRefundNotice() : null);
        ViewUtils.setTextOrGone(migrateView, payOrder != null ? payOrder.getMigrateNotice() : null);
        ViewUtils.setTextOrGone(ruleView, payOrder != null ? payOrder.getRuleNotice() : null);
    }
}
