/*
 * Data holder for a followed venue. Coordinates arrive as text and must be parsed before any
 * distance is computed.
 */
package com.jaldaria.show;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * A venue (theatre) the user follows. lat/lng and glat/glng are its coordinates as text (the
 * second pair in the map system the distance code uses); distanceYp is filled in on the screen.
 */
public class MYVenue implements UnProguardable, Serializable {
    private long shopId;
    private String shopName;
    private String address;
    private String defaultPic;
    private String postUrl;
    /**
     * Kept as strings, so a missing or malformed value only shows when it is parsed.
     */
    private String lat;
    private String lng;
    private String glat;
    private String glng;
    /**
     * Transient, so Java serialization and Gson both skip it. A venue read back or passed between
     * screens has distanceYp 0 until it is computed again.
     */
    public transient double distanceYp;

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAddress() {
        return address;
    }

    public String getDefaultPic() {
        return defaultPic;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getGlat() {
        return glat;
    }

    public String getGlng() {
        return glng;
    }
}
