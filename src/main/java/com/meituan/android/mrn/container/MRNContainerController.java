package com.meituan.android.mrn.container;

import com.facebook.react.bridge.ReadableArray;

import java.util.Set;

/**
 * 容器公开方法
 */
public interface MRNContainerController extends MRNContainerView {
    void onHostDestroy();
    MRNPageState getPageState();
    /**
     * The target containers are passed in by the caller rather than held by the controller.
     */
    boolean sendEventToJs(Set<MRNContainerView> containerMap, String eventName, ReadableArray params);
}
