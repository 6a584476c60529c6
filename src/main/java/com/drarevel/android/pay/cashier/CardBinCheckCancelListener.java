package com.drarevel.android.pay.cashier;

import android.content.DialogInterface;

import rx.subjects.PublishSubject;

public final class CardBinCheckCancelListener implements DialogInterface.OnCancelListener {

    public final PublishSubject subject;

    public CardBinCheckCancelListener(PublishSubject subject) {
        this.subject = subject;
    }

    public static DialogInterface.OnCancelListener create(PublishSubject subject) {
        return new CardBinCheckCancelListener(subject);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog hands the captured subject and the dialog to
        // CardBinCheckActivity.completeSubject; nothing else happens here.
        CardBinCheckActivity.completeSubject(subject, dialog);
    }
}
