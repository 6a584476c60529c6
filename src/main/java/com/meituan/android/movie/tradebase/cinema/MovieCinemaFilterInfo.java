package com.meituan.android.movie.tradebase.cinema;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Filter groups parsed from JSON.
 */
@Keep
public class MovieCinemaFilterInfo implements Serializable {

    public MovieSubItem district;
    public MovieSubItem subway;
    public MovieSubItem service;
    public MovieSubItem brand;
    public MovieSubItem hallType;
    public MovieSubItem timeRanges;
    public MovieSubItem showType;

    /**
     * A group counts as present only when it exists and has at least one sub item. Null or empty
     * subItems gives false, and the same rule holds for every has* check below.
     */
    public boolean hasDistrict() {
        return district != null && !district.noSubItems();
    }

    public boolean hasSubway() {
        return subway != null && !subway.noSubItems();
    }

    public boolean hasService() {
        return service != null && !service.noSubItems();
    }

    public boolean hasBrand() {
        return brand != null && !brand.noSubItems();
    }

    public boolean hasHallType() {
        return hallType != null && !hallType.noSubItems();
    }

    public boolean hasTimeRanges() {
        return timeRanges != null && !timeRanges.noSubItems();
    }

    public boolean hasShowType() {
        return showType != null && !showType.noSubItems();
    }

}
