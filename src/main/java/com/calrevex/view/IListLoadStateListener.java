/*
 * Lets a loader drive a list's end-of-list footer states without knowing the list's views.
 */
package com.calrevex.view;

/**
 * Load states a list shows at its end: loading, retry, and "nothing more".
 */
public interface IListLoadStateListener {
    void onShowLoading();

    void onHideLoading();

    void onShowRetry();

    void onHideRetry();

    void onShowNoResult();
}
