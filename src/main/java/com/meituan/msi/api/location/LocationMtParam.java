package com.meituan.msi.api.location;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class LocationMtParam {
    public boolean needDetailResult;
    /**
     * May be null. Its int fields hold 0 and its booleans false unless set.
     */
    public LoadConfig loadConfig;
    public String sceneToken;

    @MsiSupport
    public static class LoadConfig {
        public String businessId;
        public int gpsMinTime;
        public int gpsMinDistance;
        public int deliverInterval;
        public boolean gpsMinDataTakeEffect;
        public int gpsWaitTime;
        public int cacheValidTime;
        public String locationMode;
    }
}
