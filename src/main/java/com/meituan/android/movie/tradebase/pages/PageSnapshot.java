package com.meituan.android.movie.tradebase.pages;

/**
 * Pairs the current state with the load error, or with null on success.
 */
public class PageSnapshot<D> {
    public PageState<D> state;
    public Throwable error;

    public PageSnapshot(PageState<D> state, Throwable error) {
        this.state = state;
        this.error = error;
    }
}
