package com.meituan.android.movie.tradebase.deal.indep.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.BaseLinearLayout;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.deal.indep.intent.DiscountCardIntent;
import com.meituan.android.movie.tradebase.model.MovieDiscountCardPriceInfo;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Prompt to open a discount card. Tapping the text emits the price info that was last bound.
 */
public class DiscountCardGuideView extends BaseLinearLayout<MovieDiscountCardPriceInfo> implements
    DiscountCardIntent<MovieDiscountCardPriceInfo> {

  public TextView descView;
  /**
   * Kept so that a click can report the info bound most recently.
   */
  public MovieDiscountCardPriceInfo discountCardInfo;

  public DiscountCardGuideView(Context context) {
    this(context, null);
  }

  public DiscountCardGuideView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void initView() {
    inflate(getContext(), R.layout.movie_pay_deal_discount_card_guide_open, this);
    descView = (TextView) findViewById(R.id.desc);
    setVisibility(GONE);
  }

  @Override
  public void setData(MovieDiscountCardPriceInfo discountCardPriceInfo) {
    discountCardInfo = discountCardPriceInfo;
    // Null hides the prompt, and later clicks then emit null.
    if (discountCardInfo == null) {
      setVisibility(GONE);
      return;
    }
    descView.setText(discountCardPriceInfo.discountCardTag);
    setVisibility(VISIBLE);
  }

  @Override
  public Observable<MovieDiscountCardPriceInfo> observeDiscountCards() {
    // Clicks on the description only, at most one per 400 ms. The map reads the field at click
    // time.
    return ClickObservable.clicks(descView)
        .observeOn(AndroidSchedulers.mainThread())
        .throttleFirst(400, TimeUnit.MILLISECONDS)
        .map(view -> discountCardInfo);
  }
}
