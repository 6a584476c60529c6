package com.meituan.android.movie.tradebase.common;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class PresenterBase<V extends Delegate> {
    public CompositeSubscription subscriptions = new CompositeSubscription();
    public V view;

    public PresenterBase() {
    }

    public void attachView(V view) {
        this.view = view;
    }

    /**
     * The class errors of this presenter are logged under: the view's host.
     */
    public Class getTargetClass() {
        return view != null ? view.getHostClass() : getClass();
    }

    public void detachView() {
        this.view = null;
        if(this.subscriptions != null) {
            this.subscriptions.unsubscribe();
        }

    }

    public void addSubscription(Subscription subscription) {
        if(this.subscriptions != null) {
            this.subscriptions.add(subscription);
        }

    }
}
