package com.meituan.android.movie.tradebase.deal.indep.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.view.MoviePriceTextView;
import com.meituan.android.movie.tradebase.pay.model.MovieDealPreOrder;

public class MovieDealPayMoreDetailBlock extends LinearLayout {

    public TextView titleView;
    public MoviePriceTextView subtitleView;
    public ImageView arrowView;

    public MovieDealPayMoreDetailBlock(Context context) {
        this(context, null);
    }

    /**
     * The row is fixed: subtitle hidden, arrow shown, title constant.
     */
    public MovieDealPayMoreDetailBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        subtitleView.setVisibility(GONE);
        arrowView.setVisibility(VISIBLE);
        titleView.setText("更多套餐详情");

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MovieFormDefaultItem);
        // -1 means the attribute is absent. An explicit color of -1 (0xFFFFFFFF, opaque white) is
        // therefore ignored as well.
        int itemColor = ta.getColor(R.styleable.MovieFormDefaultItem_formItemTitleColor, -1);
        if (itemColor != -1) {
            titleView.setTextColor(itemColor);
        }
        // TypedArray must be recycled after reading.
        ta.recycle();
    }

    public final void initViews() {
        inflate(getContext(), R.layout.movie_view_form_item, this);
        titleView = (TextView) findViewById(R.id.movie_view_form_item_title);
        subtitleView = (MoviePriceTextView) findViewById(R.id.movie_view_form_item_subtitle);
        arrowView = (ImageView) findViewById(R.id.movie_view_form_item_arrow);
    }

    public void setData(MovieDealPreOrder preOrder) {
        // Same hide condition as MovieDealPayPromotionBlock, so both blocks show and hide
        // together.
        if (preOrder == null || preOrder.promotionInfo == null || preOrder.promotionInfo.noPromotionInfo()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
    }
}
