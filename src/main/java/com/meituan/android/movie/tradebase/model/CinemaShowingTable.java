package com.meituan.android.movie.tradebase.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class CinemaShowingTable implements Serializable {
    @SerializedName("cinema_id")
    public int cinemaId;
    @SerializedName("sellmin")
    public int minutesInAdvanceToStopSales;
    /**
     * Null when "plist" is absent; the int fields default to 0.
     */
    @SerializedName("plist")
    public List<PList> showingList;

    public int getCinemaId() {
        return this.cinemaId;
    }

    public int getMinutesInAdvanceToStopSales() {
        return this.minutesInAdvanceToStopSales;
    }

    public List<PList> getShowingList() {
        return this.showingList;
    }

    public void setCinemaId(int cinemaId) {
        this.cinemaId = cinemaId;
    }

    public void setMinutesInAdvanceToStopSales(int minutesInAdvanceToStopSales) {
        this.minutesInAdvanceToStopSales = minutesInAdvanceToStopSales;
    }

    public void setShowingList(List<PList> showingList) {
        this.showingList = showingList;
    }
}
