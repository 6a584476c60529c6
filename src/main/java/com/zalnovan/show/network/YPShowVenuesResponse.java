package com.zalnovan.show.network;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.show.YPVenue;

import java.util.List;

public class YPShowVenuesResponse extends YPShowResponse {
    /**
     * The JSON key list is read into venues.
     */
    @SerializedName("list")
    public List<YPVenue> venues;
}
