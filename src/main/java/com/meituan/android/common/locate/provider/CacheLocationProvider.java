package com.meituan.android.common.locate.provider;

import android.os.Bundle;
import android.util.Log;

import com.meituan.mars.android.libmain.MtLocation;
import com.meituan.android.common.locate.platform.logs.LocateLogger;

public class CacheLocationProvider{
    
    public static class CachedLocation {
        public MtLocation location;
        public long timestamp;

        public CachedLocation(MtLocation location, long timestamp) {
            this.location = location;
            this.timestamp = timestamp;
        }
    }
    
    public static MtLocation location;
    public static long timestamp = -1;

    /**
     * Built under the class lock, so location and timestamp come from the same cacheLocation call.
     * A timestamp of -1 means nothing has been cached yet.
     */
    public synchronized static CachedLocation getCachedLocation() {
        return new CachedLocation(location, timestamp);
    }

    /**
     * Edits the cached location's extras in place. Does nothing when no location or no extras
     * exist.
     */
    public synchronized static void setGpsQuality(int gpsQuality) {
        try {
            if(location!=null) {
                Bundle extras = location.getExtras();
                if (extras != null) {
                    extras.putInt("gpsQuality",gpsQuality);
                }
            }
        } catch (Exception e) {
            LocateLogger.log("CacheLocationInfoProvider exception::" + Log.getStackTraceString(e));
        }
    }

    public synchronized static void cacheLocation(MtLocation loc, long time) {
        location = loc;
        timestamp = time;
    }

}
