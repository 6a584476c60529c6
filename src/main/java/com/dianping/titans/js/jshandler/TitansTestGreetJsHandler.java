package com.dianping.titans.js.jshandler;

import org.json.JSONException;
import org.json.JSONObject;

public class TitansTestGreetJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        // With no arguments, only the error callback is sent.
        if (jsBean().argsJson == null) {
            jsCallbackErrorMsg("nothing returned");
            return;
        }
        String name = jsBean().argsJson.optString("name");
        // A missing or non-numeric age becomes 0, and a missing name becomes "".
        int age = jsBean().argsJson.optInt("age");

        JSONObject json = new JSONObject();
        try {
            json.putOpt("name", name);
            json.put("age", age);
        } catch (JSONException e) {}
        jsCallback(json);
    }
}
