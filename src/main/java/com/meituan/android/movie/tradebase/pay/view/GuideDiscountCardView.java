package com.meituan.android.movie.tradebase.pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.pay.intent.PayTokenSource;
import com.meituan.android.movie.tradebase.pay.model.MoviePriceGuideDiscountCard;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * Row leading to a guide link for getting a discount card.
 */
public class GuideDiscountCardView extends AbstractRowLayout implements PayTokenSource {

    public TextView labelView;
    public TextView descView;
    public MoviePriceGuideDiscountCard guideCard;

    public GuideDiscountCardView(Context context, MoviePriceGuideDiscountCard guideDiscount) {
        super(context);
        // Assigned before setData. loadPayTokens reads it on every click, so it expects a non-null
        // card.
        this.guideCard = guideDiscount;
        setData(guideDiscount);
    }

    private void setData(MoviePriceGuideDiscountCard guideDiscount) {
        if (guideDiscount == null) {
            setVisibility(GONE);
            return;
        }
        labelView.setText(guideDiscount.display);
        descView.setText(guideDiscount.getPrefInfo());
    }

    @Override
    public Observable<String> loadPayTokens() {
        // Drops clicks within 400 ms of an emitted one, and links that are null or empty.
        return ClickObservable.clicks(this).throttleFirst(400L, TimeUnit.MILLISECONDS).map(new Func1<Void, String>() {
            @Override
            public String call(Void aVoid) {
                return guideCard.getGuideLink();
            }
        }).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return !TextUtils.isEmpty(s);
            }
        });
    }

    @Override
    public void initLayout() {
        super.initLayout();
        inflate(getContext(), R.layout.movie_view_pay_guide_discount_card, this);
        descView = (TextView) super.findViewById(R.id.movie_pay_discount_des);
        labelView = (TextView) super.findViewById(R.id.movie_pay_label);
    }
}
