package com.sankuai.titans.protocol.context;

import android.content.Context;

import com.sankuai.titans.protocol.adaptor.AppConfig;
import com.sankuai.titans.protocol.jsbridge.JsBridge;
import com.sankuai.titans.protocol.services.ServiceRegistry;

/**
 * context environment 描述由host上下文提供的运行环境相关变量
 *
 */
public interface PageEnvironment {
    /**
     * 返回host所处的context
     */
    Context getContext();

    /**
     * Same ServiceRegistry type that AdaptorFactory.getServices returns; getJsBridge gives this
     * host's bridge.
     */
    ServiceRegistry getServices();

    JsBridge getJsBridge();

    /**
     * 获取host自身的适配属性
     */
    AppConfig getAdaptorConfig();
}
