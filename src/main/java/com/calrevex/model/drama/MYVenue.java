/*
 * Describes one venue: its shop id and name, its address, its coordinates and a post address.
 * Latitude and longitude are strings, so they must be parsed before any distance math. Only
 * postUrl has a setter; the other fields are set directly.
 */
package com.calrevex.model.drama;

import java.util.List;

import java.io.Serializable;

public class MYVenue implements Serializable {

    public String shopId;
    public String shopName;
    public String address;
    public String lat;
    public String lng;

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String postUrl;

    public String getPostUrl() {
        return postUrl;
    }


    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }
}
