package com.meituan.android.movie.tradebase.pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.pay.intent.PayTokenSource;
import com.meituan.android.movie.tradebase.pay.intent.PayVoucherSource;
import com.meituan.android.movie.tradebase.pay.model.MovieDiscountCardUnionPay;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Discount card entry. With union pay support it shows a switch whose user changes come out of
 * loadVouchers. Without it, an arrow is shown and clicks emit the card link through loadPayTokens.
 */
public class DiscountCardUnionPayView extends LinearLayout implements PayVoucherSource<Boolean>, PayTokenSource {
    public MovieDiscountCardUnionPay cardInfo;
    public TextView titleText;
    public TextView subtitleText;
    public TextView descText;
    public SwitchCompat checkbox;
    public View arrowView;
    /**
     * Carries only user switch changes. Being a PublishSubject, changes made before anyone
     * subscribes are lost.
     */
    public PublishSubject<Boolean> checkedSubject = PublishSubject.create();

    public DiscountCardUnionPayView(Context context) {
        this(context, null);
    }

    public DiscountCardUnionPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.movie_layout_discount_card_union_pay_support, this);
        titleText = (TextView) findViewById(R.id.title);
        subtitleText = (TextView) findViewById(R.id.subtitle);
        descText = (TextView) findViewById(R.id.desc);
        checkbox = (SwitchCompat) findViewById(R.id.checkbox);
        arrowView = findViewById(R.id.arrow);
        setVisibility(GONE);
    }

    public void setChecked(boolean checked) {
        if (checkbox != null) {
            // The listener is removed while the value is set, so the programmatic state isn't
            // echoed as a user change. It is then reattached for real toggles, so nothing is
            // emitted before the first setChecked.
            checkbox.setOnCheckedChangeListener(null);
            checkbox.setChecked(checked);
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checkedSubject.onNext(isChecked);
                }
            });
        }
    }

    @Override
    public Observable<Boolean> loadVouchers() {
        return checkedSubject;
    }

    public void setData(MovieDiscountCardUnionPay discountCardUnionPay) {
        if (discountCardUnionPay == null) {
            setVisibility(GONE);
            return;
        }
        cardInfo = discountCardUnionPay;
        ViewUtils.setTextOrGone(titleText, cardInfo.title);
        ViewUtils.setTextOrGone(subtitleText, cardInfo.titleSuffix);
        ViewUtils.setHighlightText(descText, cardInfo.desc, "{", "}", ContextCompat.getColor(getContext(), R.color.movie_color_ff9a00), 13);
        // 支持联合支付时显示开关，否则显示箭头
        ViewUtils.setVisible(checkbox, cardInfo.supportUnionPay);
        ViewUtils.setVisible(arrowView, !cardInfo.supportUnionPay);
        // Applies the server's select flag without emitting it.
        setChecked(cardInfo.select);
        setVisibility(VISIBLE);
    }

    @Override
    public Observable<String> loadPayTokens() {
        // Clicks pass only when the card has a description. The link is read from the current card
        // at click time.
        return ClickObservable.clicks(this)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        return !TextUtils.isEmpty(cardInfo.desc);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Void, String>() {
                    @Override
                    public String call(Void aVoid) {
                        return cardInfo.link;
                    }
                });
    }
}
