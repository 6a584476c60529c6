package com.drarevel.android.pay.cashier;

import android.content.DialogInterface;

import rx.subjects.PublishSubject;

public final class CashierCancelListener implements DialogInterface.OnCancelListener {

    public final PublishSubject subject;

    public CashierCancelListener(PublishSubject subject) {
        this.subject = subject;
    }

    public static DialogInterface.OnCancelListener create(PublishSubject subject) {
        return new CashierCancelListener(subject);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Passes the cancelled dialog along with the captured subject, so cancelling is routed to
        // CashierActivity.completeSubject.
        CashierActivity.completeSubject(subject, dialog);
    }
}
