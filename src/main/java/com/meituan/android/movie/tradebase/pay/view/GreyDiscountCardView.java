package com.meituan.android.movie.tradebase.pay.view;

import android.content.Context;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.pay.model.MoviePriceDiscountCard;

/**
 * Read-only discount card row. It exposes no events and is disabled once data is bound.
 */
public class GreyDiscountCardView extends AbstractRowLayout {

    public TextView tagView;
    public TextView labelView;

    public GreyDiscountCardView(Context context, MoviePriceDiscountCard discount) {
        super(context);
        setData(discount);
    }

    private void setData(MoviePriceDiscountCard discount) {
        if (discount == null) {
            setVisibility(GONE);
            return;
        }
        // A disabled view does not deliver clicks.
        setEnabled(false);
        // Unlike the other rows, text is set directly, so a null value leaves an empty but visible
        // view.
        labelView.setText(discount.display);
        tagView.setText(discount.getGreyText());
    }

    @Override
    public void initLayout() {
        super.initLayout();
        inflate(getContext(), R.layout.movie_view_pay_discount_card_disabled, this);
        tagView = (TextView) super.findViewById(R.id.movie_discount_tag);
        labelView = (TextView) super.findViewById(R.id.movie_pay_label);
    }
}
