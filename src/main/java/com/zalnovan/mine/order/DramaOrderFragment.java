package com.zalnovan.mine.order;

import com.calrevex.main.order.YPOrderShowFragment;

/**
 * The drama (show) tab of the user's orders: the show order list.
 */
public class DramaOrderFragment extends YPOrderShowFragment {

    public static DramaOrderFragment newInstance() {
        return new DramaOrderFragment();
    }
}
