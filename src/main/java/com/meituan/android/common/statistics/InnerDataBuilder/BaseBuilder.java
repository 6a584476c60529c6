/*
 * The base for feature builders that add fields to an event's inner data; subclasses implement
 * checkIfNeedReport and onProcessData.
 */
package com.meituan.android.common.statistics.InnerDataBuilder;

import org.json.JSONObject;

/**
 * Adds a feature's fields to the inner data of an event before it is stored.
 */
public abstract class BaseBuilder {
    /**
     * Whether the feature is on (set from the config).
     */
    public volatile boolean mNeedReport;

    /**
     * Stores the flag in the volatile field, so other threads see the change.
     */
    public void setNeedReport(boolean needReport) {
        mNeedReport = needReport;
    }

    public abstract boolean checkIfNeedReport();

    /**
     * Returns the inner data to keep (innerData with this feature's fields), or null to add none.
     */
    public abstract JSONObject onProcessData(JSONObject data, JSONObject innerData, JSONObject statisticsData, long id);
}
