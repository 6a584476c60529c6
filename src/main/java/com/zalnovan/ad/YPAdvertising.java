package com.zalnovan.ad;

import com.zalnovan.ypbuild.UnProguardable;

import java.util.List;

/*
 * 一个广告位中有多个广告
 */
public class YPAdvertising implements UnProguardable {

    /*广告位ID*/
    private String advertisingId;

    /*广告展示位置*/
    private String type;

    /*广告类型*/
    private int showType;

    /*广告列表*/
    private List<YPAdvertisement> advertisements;

    public String getAdvertisingId() {
        return advertisingId;
    }

    public String getType() {
        return type;
    }

    public int getShowType() {
        return showType;
    }

    /**
     * Returns the stored list itself. It may be null, and callers share it with this slot.
     */
    public List<YPAdvertisement> getAdvertisements() {
        return advertisements;
    }
}
