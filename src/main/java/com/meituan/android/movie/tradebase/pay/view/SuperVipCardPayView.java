package com.meituan.android.movie.tradebase.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.pay.intent.SuperVipCardPaySource;
import com.meituan.android.movie.tradebase.pay.model.MovieSuperVipCardPay;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Super VIP card entry. It stays hidden until setData gets a card that is not yet opened.
 */
public class SuperVipCardPayView extends LinearLayout implements SuperVipCardPaySource {
    public MovieSuperVipCardPay cardPay;
    public TextView titleText;
    public TextView subtitleText;
    public TextView descText;

    public SuperVipCardPayView(Context context) {
        this(context, null);
    }

    public SuperVipCardPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.movie_layout_super_vip_card_pay_support, this);
        titleText = (TextView) findViewById(R.id.title);
        subtitleText = (TextView) findViewById(R.id.subtitle);
        descText = (TextView) findViewById(R.id.desc);
        setVisibility(GONE);
    }

    @Override
    public Observable<MovieSuperVipCardPay> loadSuperVipCardPays() {
        // At most one click per 400ms gets through. Each click emits the card held at click time,
        // and clicks before any card is set are dropped.
        return ClickObservable.clicks(SuperVipCardPayView.this)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .map(new Func1<Void, MovieSuperVipCardPay>() {
                    @Override
                    public MovieSuperVipCardPay call(Void aVoid) {
                        return cardPay;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<MovieSuperVipCardPay, Boolean>() {
                    @Override
                    public Boolean call(MovieSuperVipCardPay movieSuperVipCardPay) {
                        return movieSuperVipCardPay != null;
                    }
                });
    }

    public void setData(MovieSuperVipCardPay superVipCardPay) {
        if (superVipCardPay == null) {
            setVisibility(GONE);
            return;
        }
        // The card is stored before the opened check, so it is kept even when the entry hides.
        cardPay = superVipCardPay;
        // A card that is already opened hides the entry.
        if (cardPay.opened) {
            setVisibility(GONE);
            return;
        }
        ViewUtils.setTextOrGone(titleText, cardPay.title);
        ViewUtils.setTextOrGone(subtitleText, cardPay.titleSuffix);
        // Text in desc between "{" and "}" is highlighted in the orange color with size 13.
        ViewUtils.setHighlightText(descText, cardPay.desc, "{", "}", ContextCompat.getColor(getContext(), R.color.movie_color_ff9a00), 13);
        setVisibility(VISIBLE);
    }

}
