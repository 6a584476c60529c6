package com.sankuai.titans.protocol.context;

import android.app.Activity;
import android.webkit.ValueCallback;

import com.sankuai.titans.protocol.services.PageService;
import com.sankuai.titans.protocol.utils.JsCallback;

/**
 * WebCompat所对应的Host
 */
public interface WebPageContext {
    /**
     * 返回运行环境相关变量
     */
    PageEnvironment getContextInfo();

    /**
     * 返回所有service集合
     */
    PageService getServices();

    /**
     * 核心生命周期事件回调
     */
    void setCallback(JsCallback callback);

    /**
     * 执行脚本
     */
    void evaluateScript(String script, ValueCallback<String> callback);

    /**
     * The Activity hosting this page; PageEnvironment.getContext gives the general Context.
     */
    Activity getActivity();
}
