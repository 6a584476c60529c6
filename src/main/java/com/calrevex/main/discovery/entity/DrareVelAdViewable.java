package com.calrevex.main.discovery.entity;

import com.calbefen.model.DrareVelAdModel;

import java.util.List;

public class DrareVelAdViewable extends DiscoveryItem {
    public List<DrareVelAdModel> ads;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show here. The
     * view type is 19.
     */
    public static DrareVelAdViewable withAds(List<DrareVelAdModel> ads) {
        final DrareVelAdViewable drareVelAdViewable = new DrareVelAdViewable();
        drareVelAdViewable.ads = ads;
        return drareVelAdViewable;
    }

    @Override
    public int getViewType() {
        return 19;
    }
}
