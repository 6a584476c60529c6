/*
 * All fields are final and set once in the constructor, so a request does not change after it is
 * built.
 */
package com.meituan.met.mercury.load.repository;

import com.meituan.met.mercury.load.core.DDLoadParams;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.met.mercury.load.core.LoadCallback;

/**
 * A request to the resource repository: its id, strategy, parameters and where the outcome goes.
 */
public class BaseLoadRequest {
    public final String requestId;
    public final DDLoadStrategy strategy;
    public final DDLoadParams params;
    public final LoadCallback callback;

    public BaseLoadRequest(String requestId, DDLoadStrategy strategy, DDLoadParams params, LoadCallback callback) {
        this.requestId = requestId;
        // A null strategy becomes LOCAL_FIRST, so getStrategy never returns null. Params and
        // callback are kept as given, null included.
        this.strategy = strategy == null ? DDLoadStrategy.LOCAL_FIRST : strategy;
        this.params = params;
        this.callback = callback;
    }

    public String getRequestId() {
        return requestId;
    }

    public DDLoadStrategy getStrategy() {
        return strategy;
    }

    public DDLoadParams getParams() {
        return params;
    }

    public LoadCallback getCallback() {
        return callback;
    }

    @Override
    public String toString() {
        // Prints only the id and the strategy, e.g. "BaseLoadRequest{abc, NET_ONLY}".
        return "BaseLoadRequest{" + requestId + ", " + strategy + "}";
    }
}
