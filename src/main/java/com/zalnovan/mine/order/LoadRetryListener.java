/*
 * Retry callback of the order detail's load view. It passes its captured activity to
 * YPMyOrderDetailActivity.reloadOrderFrom, which does the loading.
 */
package com.zalnovan.mine.order;

import com.calrevex.views.CommonLoadView;

/**
 * Retry action of the order detail screen's load view: loads the order detail again.
 */
final class LoadRetryListener implements CommonLoadView.CommonLoadListener {
    private final YPMyOrderDetailActivity activity;

    private LoadRetryListener(YPMyOrderDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The only way to create this listener; the constructor is private.
     */
    static CommonLoadView.CommonLoadListener create(YPMyOrderDetailActivity activity) {
        return new LoadRetryListener(activity);
    }

    @Override
    public void commonLoad() {
        YPMyOrderDetailActivity.reloadOrderFrom(activity);
    }
}
