/*
 * Copies each map entry into a fresh JSONObject, then adds city_id from the location holder, which
 * replaces any city_id key the caller supplied. One try block covers both steps. An exception
 * during the copy therefore stops it at that entry and returns the object with whatever had been
 * put so far.
 */
package com.calrevex.base.statistic;

import org.json.JSONObject;

import java.util.Map;

/**
 * The "custom" part of a statistics record: the caller's values as a JSON object, with the
 * selected city added like the page views do.
 */
final class StatisticsCustomFormatter {

    private StatisticsCustomFormatter() {
    }

    static Object format(Map<String, ?> map) {
        JSONObject json = new JSONObject();
        try {
            if (map != null) {
                for (Map.Entry<String, ?> e : map.entrySet()) {
                    json.put(e.getKey(), e.getValue());
                }
            }
            json.put("city_id", com.calrevex.base.LocationHolder.getLocation().getSelectedCityId());
        } catch (Exception e) {
            // a record without the city is still sent
        }
        return json;
    }
}
