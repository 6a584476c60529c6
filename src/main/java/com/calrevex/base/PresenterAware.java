/*
 * Lets an object be handed a presenter of type T.
 */
package com.calrevex.base;

public interface PresenterAware<T> {
    void setPresenter(T presenter);
}
