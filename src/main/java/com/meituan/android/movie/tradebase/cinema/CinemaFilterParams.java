package com.meituan.android.movie.tradebase.cinema;

import com.google.gson.JsonArray;
import com.drarevel.utils.CollectionUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the chosen cinema filters. A null field is left out of the query map.
 */
public class CinemaFilterParams implements Serializable {

    public MovieSubItem sortItem;
    public MovieSubItem brand;
    public MovieSubItem district;
    public MovieSubItem area;
    public MovieSubItem line;
    public MovieSubItem station;
    public MovieSubItem service;
    public MovieSubItem hallType;
    public MovieSubItem showType;
    public List<MovieSubItem> timeRanges;

    public void clearDistrictAndArea() {
        this.district = null;
        this.area = null;
    }

    public void clearLineAndStation() {
        this.line = null;
        this.station = null;
    }

    public Map<String, String> toQueryMap() {
        Map<String, String> queryMap = new HashMap<>();
        if (brand != null) {
            // Ids are sent as decimal strings, for example id 12 becomes "12".
            queryMap.put("brandId", "" + brand.id);
        }
        if (district != null) {
            queryMap.put("districtId", "" + district.id);
        }
        if (area != null) {
            queryMap.put("areaId", "" + area.id);
        }
        if (line != null) {
            queryMap.put("lineId", "" + line.id);
        }
        if (station != null) {
            queryMap.put("stationId", "" + station.id);
        }
        if (service != null) {
            queryMap.put("serviceId", "" + service.id);
        }
        if (hallType != null) {
            queryMap.put("hallType", "" + hallType.id);
        }
        if (showType != null) {
            queryMap.put("showType", "" + showType.id);
        }
        // Sort item id 1 sorts by distance, id 2 by price.
        if (sortItem != null) {
            // Any other sort id adds no sort key.
            if (sortItem.id == 1) {
                queryMap.put("sort", "distance");
            } else if (sortItem.id == 2) {
                queryMap.put("sort", "price");
            }
        }
        if (!CollectionUtils.isEmpty(timeRanges)) {
            // All time range ids go into one JSON array string, for example ids 1 and 3 give
            // "[1,3]".
            JsonArray timeParams = new JsonArray();
            for (MovieSubItem item : timeRanges) {
                timeParams.add(item.id);
            }
            queryMap.put("timeRanges", timeParams.toString());
        }
        return queryMap;
    }

    // An item with id -1 counts as unselected.
    public boolean isAllUnselected() {
        // Only the fields listed here count. sortItem, line and timeRanges do not affect the
        // result.
        for(MovieSubItem item: Arrays.asList(area, brand, district, hallType, service, service, station, showType)) {
            if(item != null && item.id != -1) {
                return false;
            }
        }
        return true;
    }

}
