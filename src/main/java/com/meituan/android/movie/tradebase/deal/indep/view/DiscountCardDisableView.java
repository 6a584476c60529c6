package com.meituan.android.movie.tradebase.deal.indep.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.BaseLinearLayout;
import com.meituan.android.movie.tradebase.model.MovieDiscountCardPriceInfo;

/**
 * Shown only when price info is present; its text is the card tag.
 */
public class DiscountCardDisableView extends BaseLinearLayout<MovieDiscountCardPriceInfo> {

  public TextView descView;

  public DiscountCardDisableView(Context context) {
    this(context, null);
  }

  public DiscountCardDisableView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void initView() {
    inflate(getContext(), R.layout.movie_pay_deal_discount_card_disable, this);
    descView = (TextView) findViewById(R.id.desc);
    // Starts hidden so nothing shows before data arrives.
    setVisibility(GONE);
  }

  @Override
  public void setData(MovieDiscountCardPriceInfo discountCardPriceInfo) {
    if (discountCardPriceInfo == null) {
      setVisibility(GONE);
      return;
    }

    descView.setText(discountCardPriceInfo.discountCardTag);
    setVisibility(VISIBLE);
  }
}
