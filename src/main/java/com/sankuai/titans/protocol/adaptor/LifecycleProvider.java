package com.sankuai.titans.protocol.adaptor;

import androidx.annotation.NonNull;

import com.sankuai.titans.protocol.lifecycle.LifecycleListener;

import java.util.List;
import java.util.Map;

public interface LifecycleProvider {
    /**
     * 返回LifecycleListener列表
     */
    @NonNull
    List<LifecycleListener> getLifecycleListeners();

    @NonNull
    List<LifecycleListener> getGlobalListeners();

    Map<String, LifecycleListener> getNamedListeners();
}
