package com.drarevel.android.pay.cashier;

import android.view.View;

import com.drarevel.android.pay.cashier.model.SubmitPayResultWrapper;

import rx.subjects.PublishSubject;

/**
 * Captures the subject and wrapper at creation, so every click passes this same wrapper instance,
 * together with the clicked view.
 */
public final class CashierPayClickListener implements View.OnClickListener {

    public final PublishSubject subject;
    public final SubmitPayResultWrapper wrapper;

    public CashierPayClickListener(PublishSubject subject, SubmitPayResultWrapper wrapper) {
        this.subject = subject;
        this.wrapper = wrapper;
    }

    public static View.OnClickListener create(PublishSubject subject, SubmitPayResultWrapper wrapper) {
        return new CashierPayClickListener(subject, wrapper);
    }

    @Override
    public void onClick(View v) {
        CashierActivity.emitWrapper(subject, wrapper, v);
    }
}
