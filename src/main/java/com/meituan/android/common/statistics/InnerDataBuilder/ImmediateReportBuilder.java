package com.meituan.android.common.statistics.InnerDataBuilder;

import android.annotation.SuppressLint;

import org.json.JSONException;
import org.json.JSONObject;

public class ImmediateReportBuilder extends BaseBuilder {

    /**
     * Instance is created on first getInstance call; class initialization makes this thread-safe
     * without locking.
     */
    public static class Holder {
        @SuppressLint("StaticFieldLeak")
        public static ImmediateReportBuilder instance = new ImmediateReportBuilder();
    }

    public static ImmediateReportBuilder getInstance() {
        return Holder.instance;
    }

    public static final String IMMEDIATE_REPORT = "immediateReport";

    @Override
    public boolean checkIfNeedReport() {
        return mNeedReport;
    }

    @Override
    public JSONObject onProcessData(JSONObject data, JSONObject innerData, JSONObject statisticsData, long id) {
        if(innerData == null) {
            return null;
        }
        try {
            // Put cannot throw here, since the key is a non-null constant and the value is finite.
            innerData.put(IMMEDIATE_REPORT, 1);
        } catch (JSONException e) {
            // do nothing
        }
        return innerData;
    }

    public void removeImmediateReportFlag(JSONObject message) {
        if(message == null) {
            return;
        }

        // Flag is stripped only while reporting is enabled; otherwise the message is left
        // untouched.
        if(checkIfNeedReport()) {
            JSONObject innerData = message.optJSONObject("lx_inner_data");
            if(innerData != null && innerData.has(IMMEDIATE_REPORT)) {
                innerData.remove(IMMEDIATE_REPORT);
            }
        }
    }


}
