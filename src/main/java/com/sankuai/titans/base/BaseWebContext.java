package com.sankuai.titans.base;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.ValueCallback;

import com.sankuai.titans.protocol.context.PageEnvironment;
import com.sankuai.titans.protocol.context.WebPageContext;
import com.sankuai.titans.protocol.utils.JsCallback;
import com.sankuai.titans.protocol.webcompat.jshost.JsHost;

/**
 * Page context that hands out its environment, services and activity, and routes script evaluation
 * and JS callback registration through the bridge of the given JsHost.
 */
public final class BaseWebContext implements WebPageContext {

    public final PageEnvironment context;

    public final com.sankuai.titans.protocol.services.PageService services;

    public final Activity activity;


    public final Bundle bundle;

    public final JsHost jsHost;

    public BaseWebContext(PageEnvironment context,
                   Activity activity,
                   Bundle bundle,
                   com.sankuai.titans.protocol.services.PageService services,
                   JsHost jsHost) {

        // Arguments are stored without null checks, so a null jsHost only fails once
        // evaluateScript or setCallback runs.
        this.context = context;
        this.activity = activity;
        this.bundle = bundle;
        this.jsHost = jsHost;
        this.services = services;
    }

    @Override
    public PageEnvironment getContextInfo() {

        return context;
    }

    @Override
    public com.sankuai.titans.protocol.services.PageService getServices() {

        return services;
    }

    @Override
    public Activity getActivity() {

        return activity;
    }

    @Override
    public void evaluateScript(String script, ValueCallback resultCallback) {

        // The bridge is fetched from jsHost on every call rather than cached here.
        jsHost.getBridge().evaluateScript(script, resultCallback);
    }

    @Override
    public void setCallback(JsCallback jsCallback) {

        jsHost.getBridge().setCallback(jsCallback);
    }


}
