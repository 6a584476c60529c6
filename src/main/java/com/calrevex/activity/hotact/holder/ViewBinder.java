package com.calrevex.activity.hotact.holder;

/**
 * Binds one value of type T to a holder's views.
 */
public interface ViewBinder<T> {
    void onBind(T feed);
}
