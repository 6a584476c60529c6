// Stand-in for the iQiyi Cupid ad SDK (com.qiyi.ads), which no registry serves: ads, so a plain stand-in: the schedule never holds an ad.
// CupidAdSlot: a place for ads in a video (pre-roll, pause ...).
package com.qiyi.ads;

public class CupidAdSlot {
    private final int slotId;
    private final int slotType;
    private final String adZoneId;

    public CupidAdSlot(int slotId, int slotType, String adZoneId) {
        this.slotId = slotId;
        this.slotType = slotType;
        this.adZoneId = adZoneId;
    }

    public int getSlotId() {
        return slotId;
    }

    public int getSlotType() {
        return slotType;
    }

    /** The slot's total ad time in seconds (no ads: 0). */
    public int getDuration() {
        return 0;
    }

    public String getAdZoneId() {
        return adZoneId;
    }
}
