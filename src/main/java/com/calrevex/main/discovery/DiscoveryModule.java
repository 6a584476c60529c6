package com.calrevex.main.discovery;

import android.content.Context;

public class DiscoveryModule {

    public static DiscoveryLoader createBannerHelper(Context context) {
        return new DiscoveryLoader(createDataSource());
    }

    public static DiscoveryNavigator createNavigator(Context context) {
        return new DiscoveryNavigator(context);
    }

    public static DiscoveryItemStore createDataSource() {
        return DiscoveryItemStore.getInstance();
    }

    /**
     * Each call builds a new navigator and loader, while both loader and presenter get the store
     * from DiscoveryItemStore.getInstance().
     */
    public static DiscoveryPresenterImpl createPresenter(Context context,
                                                     DiscoveryView view) {

        return new DiscoveryPresenterImpl(view,
                createNavigator(context),
                createBannerHelper(context),
                createDataSource());
    }

}
