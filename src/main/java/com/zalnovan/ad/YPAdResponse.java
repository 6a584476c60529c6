package com.zalnovan.ad;

import com.zalnovan.net.YPResponse;

/*
 * 影票广告接口响应
 */
public class YPAdResponse extends YPResponse {

    /*广告位ID*/
    private String advertisingId;

    /*广告位*/
    private YPAdvertising advertising;

    /**
     * Read-only: this class has no setter for the slot ID.
     */
    public String getAdvertisingId() {
        return advertisingId;
    }

    public YPAdvertising getAdvertising() {
        return advertising;
    }
}
