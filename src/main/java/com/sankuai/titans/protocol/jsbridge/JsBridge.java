package com.sankuai.titans.protocol.jsbridge;

import android.webkit.ValueCallback;

import com.sankuai.titans.protocol.utils.JsCallback;

/** The bridge between a page's JavaScript and native code. */
public interface JsBridge {
    /** Runs the script in the page; the callback gets its result. */
    void evaluateScript(String script, ValueCallback<String> callback);

    /** Where what the page hands back goes. */
    void setCallback(JsCallback callback);
}
