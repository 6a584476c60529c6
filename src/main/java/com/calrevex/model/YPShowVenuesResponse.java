package com.calrevex.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class YPShowVenuesResponse implements Serializable {
    /**
     * Gson reads the venue list from the top-level "data" key.
     */
    @SerializedName("data")
    public List<YPVenue> venues;

    public List<YPVenue> getVenues() {
        return venues;
    }

    public void setVenues(List<YPVenue> venues) {
        this.venues = venues;
    }
}
