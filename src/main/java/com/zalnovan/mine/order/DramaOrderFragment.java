/*
 * Fragment for the show order tab. Each public method calls one YPOrderShowFragment method, so
 * callers outside the fragment can refresh, reload or read the chosen order.
 */
package com.zalnovan.mine.order;

import com.calrevex.main.order.YPOrderShowFragment;

/**
 * The drama (show) tab of the user's orders: the show order list.
 */
public class DramaOrderFragment extends YPOrderShowFragment {

    /**
     * No arguments are set, so the new fragment carries no state of its own.
     */
    public static DramaOrderFragment newInstance() {
        return new DramaOrderFragment();
    }

    /**
     * Reloads the list from its first page.
     */
    public void refreshList() {
        refresh();
    }

    /**
     * Reloads the orders; showProgress shows the loading view meanwhile.
     */
    public void reload(boolean showProgress) {
        loadOrders(showProgress);
    }

    /**
     * Id of the order the user last chose to pay.
     */
    public String getPaidOrder() {
        return getSelectedOrderId();
    }
}
