package com.meituan.mars.android.libmain.log.model;

import com.meituan.mars.android.libmain.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LogRequestBody {
    public String code = "YOUR_LOG_CODE";
    public String key = "YOUR_LOG_APP_KEY";
    public String message;

    public LogRequestBody(String msg) {
        this.message = msg;
    }

    /**
     * Returns null only on a JSON error, which buildUploadBody treats as nothing to upload.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("code", code);
            json.putOpt("key", key);
            json.putOpt("message", message);
            return json.toString();
        } catch (JSONException e) {
            LogUtils.log(LogRequestBody.class, e);
        }
        return null;
    }
}
