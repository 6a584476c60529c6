package com.meituan.android.movie.tradebase.deal.indep.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.BaseLinearLayout;
import com.meituan.android.movie.tradebase.common.CompoundButtonObservable;
import com.meituan.android.movie.tradebase.common.view.MoviePriceTextView;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.model.MovieDiscountCardPriceInfo;
import com.meituan.android.movie.tradebase.pay.intent.PayRefundSource;
import com.meituan.android.movie.tradebase.util.TextFormatUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Discount card row for a user who has the card. The switch sets whether the card is applied, and
 * the row shows either the amount saved or the card tag.
 */
public class DiscountCardOpenedView extends BaseLinearLayout<MovieDiscountCardPriceInfo> implements
    PayRefundSource<Boolean> {

  public MoviePriceTextView priceView;
  public SwitchCompat checkBox;

  public DiscountCardOpenedView(Context context) {
    this(context, null);
  }

  public DiscountCardOpenedView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void initView() {
    inflate(getContext(), R.layout.movie_pay_deal_discount_card_opened, this);
    priceView = (MoviePriceTextView) findViewById(R.id.desc);
    checkBox = (SwitchCompat) findViewById(R.id.checkbox);
    // Hidden until setData receives non-null info.
    setVisibility(GONE);
  }

  @Override
  public void setData(MovieDiscountCardPriceInfo discountCardPriceInfo) {
    if (discountCardPriceInfo == null) {
      setVisibility(GONE);
      return;
    }

    checkBox.setChecked(discountCardPriceInfo.withDiscountCard);

    // With the card applied, show the amount saved using the reduce-sign format, or blank text
    // when it is zero. Without the card, show the tag.
    if (discountCardPriceInfo.withDiscountCard) {
      if (!TextFormatUtils.isZeroValue(discountCardPriceInfo.discountCardReduceMoney)) {
        priceView.setPriceTextFormat(CopyWriterStore.getInstance()
            .getStringRes(R.string.movie_promotion_reduce_sign_place_holder));
        priceView.setPriceText(discountCardPriceInfo.discountCardReduceMoney);
      } else {
        priceView.setText("");
      }
    } else {
      priceView.setText(discountCardPriceInfo.discountCardTag);
    }
    setVisibility(VISIBLE);
  }

  @Override
  public Observable<Boolean> loadRefunds() {
    // Emits the switch's checked state. The first emission is dropped, and after quick toggles
    // only the state that stays unchanged for 400 ms is sent.
    return CompoundButtonObservable.checkedChanges(checkBox)
        .skip(1)
        .debounce(400, TimeUnit.MILLISECONDS)
        .subscribeOn(AndroidSchedulers.mainThread());
  }
}
