package com.dianping.titans.js.jshandler;

import com.dianping.titans.utils.SharedConfig;

public class StoreJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        String key = jsBean().argsJson.optString("key");
        String value = jsBean().argsJson.optString("value");
        // optString reads an absent "key" or "value" as "", and that is still stored.
        SharedConfig.putSharedValue(jsHost().getContext(), key, value);
        jsCallback();
    }
}
