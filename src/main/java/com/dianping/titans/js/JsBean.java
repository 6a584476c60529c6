package com.dianping.titans.js;

import org.json.JSONObject;

/** One bridge call from a page: the method, its arguments and the callback id. */
public class JsBean {
    public final String method;
    public final JSONObject argsJson;
    public final String callbackId;

    public JsBean(String method, JSONObject argsJson, String callbackId) {
        this.method = method;
        this.argsJson = argsJson != null ? argsJson : new JSONObject();
        this.callbackId = callbackId;
    }
}
