package com.meituan.android.movie.tradebase.pay.view;

import android.content.Context;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.pay.model.MoviePriceDealUnionPromotion;
import com.meituan.android.movie.tradebase.util.ViewUtils;

/**
 * Row showing a deal union promotion's title and description.
 */
public class DealUnionPromotionView extends AbstractRowLayout {

    public TextView titleView;
    public TextView descView;

    public DealUnionPromotionView(Context context, MoviePriceDealUnionPromotion dealUnionPromotion) {
        super(context);
        setData(dealUnionPromotion);
    }

    /**
     * Runs after super(context) has inflated the layout through initLayout, so the text views
     * exist. A null promotion hides the row.
     */
    private void setData(MoviePriceDealUnionPromotion dealUnionPromotion) {
        if (dealUnionPromotion == null) {
            setVisibility(GONE);
            return;
        }
        ViewUtils.setTextOrGone(titleView, dealUnionPromotion.display);
        ViewUtils.setTextOrGone(descView, dealUnionPromotion.getDesc());
    }

    @Override
    public void initLayout() {
        super.initLayout();
        inflate(getContext(), R.layout.movie_view_pay_deal_union_promotion, this);
        titleView = (TextView) super.findViewById(R.id.title);
        descView = (TextView) super.findViewById(R.id.desc);
    }
}
