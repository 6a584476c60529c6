// Stand-in for the iQiyi Cupid ad SDK (com.qiyi.ads), which no registry serves: ads, so a plain stand-in: the schedule never holds an ad.
// CupidAd: one ad of a slot.
package com.qiyi.ads;

import java.util.Map;

public class CupidAd {
    private final int adId;
    private final int duration;
    private final int offsetInSlot;
    private final String creativeUrl;
    private final String creativeType;
    private final Map<String, Object> creativeObject;

    public CupidAd(int adId, int duration, int offsetInSlot, String creativeUrl, String creativeType, Map<String, Object> creativeObject) {
        this.adId = adId;
        this.duration = duration;
        this.offsetInSlot = offsetInSlot;
        this.creativeUrl = creativeUrl;
        this.creativeType = creativeType;
        this.creativeObject = creativeObject;
    }

    public int getAdId() {
        return adId;
    }

    public int getDuration() {
        return duration;
    }

    public int getoffsetInSlot() {
        return offsetInSlot;
    }

    public String getCreativeUrl() {
        return creativeUrl;
    }

    /** Where a tap on the ad leads (none without ads). */
    public String getClickThroughUrl() {
        return null;
    }

    public String getCreativeType() {
        return creativeType;
    }

    public Map<String, Object> getCreativeObject() {
        return creativeObject;
    }
}
