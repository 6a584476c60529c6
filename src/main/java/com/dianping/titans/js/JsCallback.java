package com.dianping.titans.js;

import org.json.JSONObject;

/** Where the result of a bridge call goes. */
public interface JsCallback {
    void jsCallback(JSONObject result);
}
