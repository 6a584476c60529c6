package com.meituan.android.movie.tradebase.deal.indep;

import android.content.Context;
import android.widget.LinearLayout;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.BaseLinearLayout;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.MoviePriceTextView;
import com.meituan.android.movie.tradebase.deal.Streamable;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealDetail;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Buy bar bound to a MovieDealDetail; each accepted click on the buy button emits the deal that is
 * bound at that moment.
 */
public class MovieDealBuyBlock extends BaseLinearLayout<MovieDealDetail> implements Streamable<MovieDeal> {

    /**
     * Minimum gap between accepted buy clicks, in milliseconds; throttleFirst drops any click
     * within 400 ms of the last accepted one.
     */
    private static final long THRESHOLD = 400L;

    public MoviePriceTextView priceView;
    public MoviePriceTextView valueView;
    public MoviePriceTextView buyView;

    public MovieDeal deal;

    public MovieDealBuyBlock(final Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LinearLayout.inflate(getContext(), R.layout.movie_block_deal_buy, this);
        priceView = (MoviePriceTextView) findViewById(R.id.price);
        valueView = (MoviePriceTextView) findViewById(R.id.value);
        buyView = (MoviePriceTextView) findViewById(R.id.buy);
    }

    /**
     * False until setData has bound a deal.
     */
    public final boolean hasPriceChange() {
        return deal != null && deal.priceChange;
    }

    /**
     * Needs a bound deal, so it is only called from setData after the assignment there.
     */
    public final void applyPromotion() {
        priceView.setStrikeThrough(true);
        buyView.setPriceTextFormat(CopyWriterStore.getInstance().getStringRes(R.string.movie_deal_reduce_promotion_btn_text));
        buyView.setPriceText(deal.promotionPrice);
    }

    @Override
    public Observable<MovieDeal> getSource() {
        return ClickObservable.clicks(buyView)
                .throttleFirst(THRESHOLD, TimeUnit.MILLISECONDS)
                .map(new Func1<Object, MovieDeal>() {
                    @Override
                    public MovieDeal call(final Object o) {
                        // Read at click time, so a later setData changes what later clicks emit;
                        // this is null if clicked before any data is bound.
                        return deal;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void setData(final MovieDealDetail data) {
        // Null data or a null dealDetail leaves the previous binding and button state unchanged.
        if (data != null && data.dealDetail != null) {
            deal = data.dealDetail;
            valueView.setPriceText(deal.originalPrice);
            valueView.setTextColor(getResources().getColor(R.color.movie_color_999999));
            if (deal.canBuy) {
                buyView.setEnabled(true);
                buyView.setClickable(true);
            } else {
                buyView.setEnabled(false);
                buyView.setClickable(false);
            }

            // applyPromotion reads deal, so this must stay after the assignment above.
            if (hasPriceChange()) {
                applyPromotion();
            }
            priceView.setPriceText(deal.price);
        }
    }

}
