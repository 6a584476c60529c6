/*
 * Gives subclasses access to the current bridge call that tolerates missing parts: the JSON
 * arguments from jsBean and the activity of the hosting jsHost. Subclasses must supply
 * getSignature.
 */
package com.meituan.android.mrn.module.jshandler;

import android.app.Activity;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.BaseJsHandler;

import org.json.JSONObject;

/**
 * Base of the bridge methods MRN adds to the KNB bridge ("MRN.xxx"): the call's parameters and
 * the page's activity.
 */
public abstract class MRNBaseJsHandler extends BaseJsHandler {

    /**
     * Signature the bridge checks the handler against.
     */
    public abstract String getSignature();

    /**
     * Null when the handler has no current call bean.
     */
    public JSONObject getParamJSONObject() {
        JsBean bean = jsBean();
        return bean == null ? null : bean.argsJson;
    }

    public Activity getCurrentActivity() {
        JsHost host = jsHost();
        // Null when there is no host.
        return host == null ? null : host.getActivity();
    }
}
