package com.dianping.titans.js;

import android.content.Intent;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.js.jshandler.JsHandler;
import com.dianping.titansadapter.IJSBPerformer;
import com.dianping.titansadapter.PerformerJsHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs bridge calls of one container: finds the handler of the method (a registered one, or the
 * host's performer for the standard methods), runs it, and hands its result to the callback.
 * Activity results started by a call come back through onActivityResult.
 */
public class BridgeManager {

    private static volatile IJSBPerformer performer;

    private final JsHost host;
    private final JsCallback callback;
    private volatile IJSHandlerDelegate.OnActivityResultListener activityResultListener;
    private volatile boolean destroyed;

    public BridgeManager(JsHost host, JsCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    public static void setJSBPerformer(IJSBPerformer jsbPerformer) {
        performer = jsbPerformer;
    }

    public static IJSBPerformer getJSBPerformer() {
        return performer;
    }

    public JsHost getHost() {
        return host;
    }

    public void invoke(String method, String params, String callbackId, JsHandler.Source source) {
        JSONObject args;
        try {
            args = TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params);
        } catch (JSONException e) {
            args = new JSONObject();
        }
        JsBean bean = new JsBean(method, args, callbackId);
        BaseJsHandler handler = JsHandlerFactory.createJsHandler(method);
        if (handler == null && method != null && PerformerJsHandler.serves(method)) {
            handler = new PerformerJsHandler();
        }
        if (handler == null) {
            sendResult(failure("method not supported: " + method));
            return;
        }
        handler.init(this, bean);
        if (!handler.isApiSupported()) {
            sendResult(failure("method not supported: " + method));
            return;
        }
        try {
            handler.exec();
        } catch (RuntimeException e) {
            sendResult(failure(String.valueOf(e.getMessage())));
        }
    }

    public void sendResult(JSONObject result) {
        if (!destroyed && callback != null) {
            callback.jsCallback(result);
        }
    }

    public void setOnActivityResultListener(IJSHandlerDelegate.OnActivityResultListener listener) {
        this.activityResultListener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IJSHandlerDelegate.OnActivityResultListener l = activityResultListener;
        if (l != null) {
            l.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void destory() {
        destroyed = true;
        activityResultListener = null;
    }

    private static JSONObject failure(String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", "fail");
            json.put("errorCode", -404);
            json.put("errorMsg", message);
        } catch (JSONException ignored) {
            // cannot happen for these values
        }
        return json;
    }
}
