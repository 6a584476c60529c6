/*
 * Carries one API call. name, scope, callbackId and args are filled from the incoming JSON. The
 * transient fields are skipped by Gson and by Java serialization, and are set afterwards through
 * the setters.
 */
package com.meituan.msi.api;

import com.meituan.msi.bean.ApiParams;
import com.meituan.msi.container.ContainerContext;

/**
 * One API call as the container sends it: the API name, its scope, the call's id and its
 * arguments; plus the raw JSON, timing and where the answer goes.
 */
public class ApiRequest<T> {
    public String name;
    public String scope;
    public String callbackId;
    public T args;

    public transient String originRequestData;
    public transient ApiParams params;
    public transient long startElapsed;
    public transient long startTime;
    public transient ContainerContext containerContext;
    /**
     * The JSON answer string goes here. ApiResponse2 falls back to this callback when it is given
     * none of its own.
     */
    public transient ApiCallback<String> apiCallback;

    public String getName() {
        return name;
    }

    public String getScope() {
        return scope;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public T getArgs() {
        return args;
    }

    public void setOriginRequestData(String data) {
        this.originRequestData = data;
    }

    public String getOriginRequestData() {
        return originRequestData;
    }

    /**
     * The call's parameters and when it arrived (elapsedRealtime and wall clock).
     */
    public void setExtra(ApiParams params, long startElapsed, long startTime) {
        this.params = params;
        // Take a later elapsedRealtime reading minus startElapsed to get the call's duration. For
        // example, arrival at 5000 and answer at 5120 gives 120 ms, even if the wall clock changed
        // in between.
        this.startElapsed = startElapsed;
        this.startTime = startTime;
    }

    public void setContainerContext(ContainerContext containerContext) {
        this.containerContext = containerContext;
    }

    public ContainerContext getContainerContext() {
        return containerContext;
    }

    public void setApiCallback(ApiCallback<String> apiCallback) {
        this.apiCallback = apiCallback;
    }

    public ApiCallback<String> getApiCallback() {
        return apiCallback;
    }
}
