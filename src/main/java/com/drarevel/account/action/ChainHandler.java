package com.drarevel.account.action;

import androidx.annotation.NonNull;

import rx.functions.Action1;

/**
 * Handler in a chain of responsibility: each element gets the value until one handler claims it.
 */
public abstract class ChainHandler<T> implements Action1<T> {

    public ChainHandler<T> next;

    /**
     * Appends at the tail, not directly after this node, and returns this, so
     * a.setNext(b).setNext(c) gives a, b, c.
     */
    public ChainHandler<T> setNext(@NonNull ChainHandler<T> next) {
        if (this.next != null) {
            this.next.setNext(next);
        } else {
            this.next = next;
        }
        return this;
    }

    @Override
    public void call(T t) {
        // Stops at the first handler whose handle returns true; a value no handler claims is
        // dropped without notice.
        if (!handle(t) && next != null)
            next.call(t);
    }

    public abstract boolean handle(T t);

}
