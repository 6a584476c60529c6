package com.drarevel.account.login;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base class of presenters<br/>
 * 1. collect all subscriptions<br/>
 * 2. implement {@link #start()} in subclass<br/>
 */
public abstract class BasePresenter {
    /**
     * Collects every request subscription, so a single unsubscribe() cancels all of them.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public abstract void start();

    public void addSubscription(Subscription subscription) {
        if (subscriptions != null) {
            subscriptions.add(subscription);
        }
    }

    /**
     * A CompositeSubscription stays unsubscribed after this call; any subscription added later is
     * unsubscribed at once.
     */
    public void unsubscribe() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }
}
