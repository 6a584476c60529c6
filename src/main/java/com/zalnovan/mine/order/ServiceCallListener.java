/*
 * Click handler bound to one detail activity: it keeps the activity it was created with and, on
 * every click, forwards it with the clicked view to the activity's static callServicePhone.
 */
package com.zalnovan.mine.order;

import android.view.View;

/**
 * Click on the service phone row of the order detail screen: dials the service phone.
 */
final class ServiceCallListener implements View.OnClickListener {
    private final YPMyOrderDetailActivity activity;

    private ServiceCallListener(YPMyOrderDetailActivity activity) {
        this.activity = activity;
    }

    static View.OnClickListener create(YPMyOrderDetailActivity activity) {
        return new ServiceCallListener(activity);
    }

    @Override
    public void onClick(View view) {
        YPMyOrderDetailActivity.callServicePhone(activity, view);
    }
}
