package com.meituan.android.movie.tradebase.orderdetail.view;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.TemplateLinearLayout;
import com.meituan.android.movie.tradebase.orderdetail.intent.EndorseSource;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Endorsement source that emits the customer-service URL for this order when the view is clicked.
 */
public class CustomerServiceLinkView extends TemplateLinearLayout implements EndorseSource<String> {
    public long orderId;
    /**
     * setDefaultUrl ignores null or empty input, so this value stays in place unless a non-empty
     * one is supplied.
     */
    public String defaultUrl = "MT_APP";

    public CustomerServiceLinkView(Context context) {
        super(context);
    }

    @Override
    public Observable<String> endorsements() {
        // defaultUrl is read once, when endorsements() is called, while orderId is read on every
        // click. Changing the order id later still takes effect, but changing defaultUrl does not.
        String url = String.format(Locale.US, "https://service.example/csCenter/index/%s/movie/choose-app?orderId=", defaultUrl);
        // Only the first click in each 400 ms window emits.
        return ClickObservable.clicks(this).throttleFirst(400,
                TimeUnit.MILLISECONDS).map((r) -> url + orderId);
    }

    @Override
    public void setupViews() {
        inflate(getContext(), R.layout.movie_view_order_no_question, this);
    }

    public void setDefaultUrl(String defaultUrl) {
        if (!TextUtils.isEmpty(defaultUrl)) {
            this.defaultUrl = defaultUrl;
        }
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
