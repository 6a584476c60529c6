package com.sankuai.titans.protocol.adaptor;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sankuai.titans.protocol.services.ServiceRegistry;
import com.sankuai.titans.protocol.webcompat.WebCompat;
import com.sankuai.titans.protocol.webcompat.elements.DynamicTitleBar;
import com.sankuai.titans.protocol.webcompat.elements.TitleBar;

/**
 * 接口工厂：
 * 工厂接口，用于titans创建依赖adaptor对象
 */
public interface AdaptorFactory {
    /**
     * 判断时候是titans需要处理的url
     */
    boolean isUrlSupported(String url);

    /**
     * 创建WebCompat对象
     */
    WebCompat createWebCompat(Context context, String url);

    /**
     * 创建titlebar
     */
    TitleBar createTitleBar(Context context);

    AppConfig getAppConfig();

    /**
     * Only this getter promises non-null, so callers may use the registry directly; the other
     * getters here may need null checks.
     */
    @NonNull
    ServiceRegistry getServices();

    LifecycleProvider getLifecycle();

    DynamicTitleBar getDynamicTitleBar();
}
