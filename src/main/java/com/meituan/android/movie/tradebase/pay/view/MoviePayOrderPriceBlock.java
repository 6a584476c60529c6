/*
 * Builds its rows in code rather than from a layout: bindOrder clears the panel and adds one
 * padded TextView per non-empty display string, order price cells first and the deals cell last.
 * The submit block calls bindOrder and toggles visibility; this class itself never shows the
 * panel.
 */
package com.meituan.android.movie.tradebase.pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.model.MovieDealPriceCellItemModel;
import com.meituan.android.movie.tradebase.pay.model.MoviePayOrder;
import com.meituan.android.movie.tradebase.deal.model.MoviePayOrderDealsPrice;
import com.meituan.android.movie.tradebase.pay.model.MoviePrice;
import com.meituan.android.movie.tradebase.util.CommonUtils;

/**
 * Bottom panel listing the display text of every price cell of the order, followed by the deals
 * price cell when deals are chosen. It starts hidden; the submit block shows it when its price
 * detail link is tapped.
 */
public class MoviePayOrderPriceBlock extends LinearLayout {

    public MoviePayOrderPriceBlock(Context context) {
        this(context, null);
    }

    public MoviePayOrderPriceBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.movie_color_ffffff);
        setVisibility(GONE);
    }

    /**
     * Rebuilds the rows on every call. Cells without display text are skipped.
     */
    public void bindOrder(MoviePayOrder payOrder, MoviePayOrderDealsPrice dealsPrice) {
        // Clearing first means a second bind replaces the rows instead of appending them after the
        // old ones.
        removeAllViews();
        // A null order or a null cell list adds no order rows, and null cells are skipped one by
        // one; the deals line can still appear alone.
        if (payOrder != null && payOrder.getPriceCells() != null) {
            for (MoviePrice cell : payOrder.getPriceCells()) {
                if (cell != null) {
                    addLine(cell.display);
                }
            }
        }
        MovieDealPriceCellItemModel dealCell = dealsPrice != null ? dealsPrice.getMovieDealPriceCellItemModel() : null;
        if (dealCell != null) {
            addLine(dealCell.display);
        }
    }

    /**
     * Padding is 15 dp at the sides and half of that at top and bottom, rounded down by integer
     * division; at a density where 15 dp is 45 px, that gives 22 px vertically.
     */
    private void addLine(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int padding = CommonUtils.dpToPx(getContext(), 15);
        TextView line = new TextView(getContext());
        line.setPadding(padding, padding / 2, padding, padding / 2);
        line.setText(text);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
