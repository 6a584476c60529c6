package com.dianping.titans.js;

import com.dianping.titansmodel.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/** A free-form bridge result: named properties plus the error code and message. */
public class JsBridgeResult implements JsonModel {

    public int errorCode;
    public String errorMsg;
    private final JSONObject properties = new JSONObject();

    public JsBridgeResult putProperty(String name, Object value) {
        try {
            properties.put(name, value);
        } catch (JSONException e) {
            // NaN or infinite numbers are left out
        }
        return this;
    }

    @Override
    public JSONObject writeToJSON() {
        JSONObject json = new JSONObject();
        try {
            java.util.Iterator<String> keys = properties.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                json.put(k, properties.get(k));
            }
            json.put("errorCode", errorCode);
            json.put("errorMsg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
