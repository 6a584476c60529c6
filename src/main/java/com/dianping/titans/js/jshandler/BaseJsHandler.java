package com.dianping.titans.js.jshandler;

import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHost;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A native bridge method: exec() reads the call (jsBean) and answers through the jsCallback
 * methods. Results carry "status": "success" or "fail".
 */
public abstract class BaseJsHandler {

    private JsBean bean;
    private BridgeManager manager;

    public void init(BridgeManager manager, JsBean bean) {
        this.manager = manager;
        this.bean = bean;
    }

    public BridgeManager bridgeManager() {
        return manager;
    }

    public JsBean jsBean() {
        return bean;
    }

    public JsHost jsHost() {
        return manager != null ? manager.getHost() : null;
    }

    public abstract void exec();

    public boolean isApiSupported() {
        return true;
    }

    /** 0: a plain handler; 1: served by the host's bridge performer. */
    public int jsHandlerType() {
        return 0;
    }

    public String getApiVersion() {
        return "1.0.0";
    }

    public void jsCallback() {
        jsCallback(new JSONObject());
    }

    public void jsCallback(JSONObject result) {
        JSONObject json = result != null ? result : new JSONObject();
        try {
            if (!json.has("status")) {
                json.put("status", "success");
            }
        } catch (JSONException ignored) {
            // cannot happen for a string value
        }
        send(json);
    }

    public void jsCallbackErrorMsg(String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", "fail");
            json.put("errorMsg", message);
        } catch (JSONException ignored) {
            // cannot happen for string values
        }
        send(json);
    }

    public void jsCallbackError(int code, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", "fail");
            json.put("errorCode", code);
            json.put("errorMsg", message);
        } catch (JSONException ignored) {
            // cannot happen for these values
        }
        send(json);
    }

    private void send(JSONObject json) {
        if (manager != null) {
            manager.sendResult(json);
        }
    }
}
