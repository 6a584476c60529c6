package com.calrevex.main.discovery;

import com.calrevex.base.PresenterAware;

public interface DiscoveryView extends PresenterAware<DiscoveryPresenter>  {


    void setUpgradeNoticeVisible(boolean canShow);

    void showRefreshing();

    void hideRefreshing();

    void showNetworkError();

    /**
     * Called after store changes; the fragment fixes margins and redraws the list.
     */
    void onDataSetChanged();

}
