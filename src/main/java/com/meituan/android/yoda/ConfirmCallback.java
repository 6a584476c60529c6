package com.meituan.android.yoda;

import rx.functions.Action1;

/**
 * Adapts a YodaConfirm to an rx Action1. Each emitted value is passed, with the confirm, to the
 * static handler on YodaConfirm.
 */
public final class ConfirmCallback implements Action1 {
    public final YodaConfirm confirm;

    public ConfirmCallback(YodaConfirm confirm) {
        this.confirm = confirm;
    }

    public static Action1 of(YodaConfirm confirm) {
        return new ConfirmCallback(confirm);
    }

    @Override
    public void call(Object o) {
        YodaConfirm._lambda$getConcurrencyInvokeFilter$6(confirm, o);
    }
}
