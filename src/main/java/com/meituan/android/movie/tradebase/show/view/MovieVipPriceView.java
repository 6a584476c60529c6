package com.meituan.android.movie.tradebase.show.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.view.MoviePriceTextView;

/**
 * Horizontal, centered price plus name pair, inflated from a layout.
 */
public class MovieVipPriceView extends LinearLayout {

    public MovieVipPriceView(Context context) {
        this(context, null);
    }

    public MovieVipPriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieVipPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Inflates into this view, so the setters below can find their ids as direct descendants.
        inflate(getContext(), R.layout.movie_view_vip_price, this);
    }

    /**
     * The layout must contain this id as a MoviePriceTextView, or the cast fails.
     */
    public void setVipPrice(String price) {
        ((MoviePriceTextView) super.findViewById(R.id.movie_show_vip_price)).setPriceText(price);
    }

    public void setVipPriceName(String vipName) {
        ((TextView) super.findViewById(R.id.movie_show_vip_name)).setText(vipName);
    }
}
