package com.drarevel.android.pay.cashier;

import android.view.View;

import com.drarevel.android.pay.cashier.model.CardBinCheckResultWrapper;

import rx.subjects.PublishSubject;

/**
 * Binds one subject and one wrapper at creation; every click forwards both with the clicked view,
 * so a different wrapper needs a new listener.
 */
public final class CardBinCheckResultClickListener implements View.OnClickListener {

    public final PublishSubject subject;
    public final CardBinCheckResultWrapper wrapper;

    public CardBinCheckResultClickListener(PublishSubject subject, CardBinCheckResultWrapper wrapper) {
        this.subject = subject;
        this.wrapper = wrapper;
    }

    public static View.OnClickListener create(PublishSubject subject, CardBinCheckResultWrapper wrapper) {
        return new CardBinCheckResultClickListener(subject, wrapper);
    }

    @Override
    public void onClick(View v) {
        CardBinCheckActivity.emitWrapper(subject, wrapper, v);
    }
}
