package com.meituan.android.movie.tradebase.common;

import android.view.View;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public final class ClickOnSubscribe implements Observable.OnSubscribe<Void> {
    public final View view;

    public ClickOnSubscribe(View view) {
        this.view = view;
    }

    @Override
    public void call(final Subscriber<? super Void> subscriber) {
        Preconditions.checkUiThread();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!subscriber.isUnsubscribed()) {
                    subscriber.onNext(null);
                }

            }
        };
        this.view.setOnClickListener(listener);
        subscriber.add(new MainThreadSubscription() {
            @Override
            public void onUnsubscribe() {
                ClickOnSubscribe.this.view.setOnClickListener(null);
            }
        });
    }
}
