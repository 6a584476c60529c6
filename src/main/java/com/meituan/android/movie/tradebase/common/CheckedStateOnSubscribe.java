package com.meituan.android.movie.tradebase.common;

import android.widget.CompoundButton;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public final class CheckedStateOnSubscribe implements Observable.OnSubscribe<Boolean> {
    public final CompoundButton button;

    public CheckedStateOnSubscribe(CompoundButton button) {
        this.button = button;
    }

    @Override
    public void call(final Subscriber<? super Boolean> subscriber) {
        Preconditions.checkUiThread();
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if(!subscriber.isUnsubscribed()) {
                    subscriber.onNext(Boolean.valueOf(checked));
                }

            }
        };
        this.button.setOnCheckedChangeListener(listener);
        subscriber.add(new MainThreadSubscription() {
            @Override
            public void onUnsubscribe() {
                CheckedStateOnSubscribe.this.button.setOnCheckedChangeListener(null);
            }
        });
        // Emit the current state right away.
        subscriber.onNext(Boolean.valueOf(this.button.isChecked()));
    }
}
