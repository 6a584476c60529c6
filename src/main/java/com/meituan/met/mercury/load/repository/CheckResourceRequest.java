package com.meituan.met.mercury.load.repository;

import androidx.annotation.Keep;

import com.meituan.met.mercury.load.core.DDLoadParams;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.met.mercury.load.core.LoadCallback;

import java.util.Collections;
import java.util.Set;

/**
 * 检查资源请求类
 */
@Keep
public class CheckResourceRequest extends BaseLoadRequest {
    public final Set<String> requestResources;

    public CheckResourceRequest(String requestId, DDLoadStrategy ddLoadStrategy, DDLoadParams params, LoadCallback callback, Set<String> requestResources) {
        super(requestId, ddLoadStrategy, params, callback);
        // A null set becomes an empty set so readers can iterate without a null check. A non-null
        // set is kept by reference, not copied.
        this.requestResources = requestResources == null ? Collections.emptySet() : requestResources;
    }

    public Set<String> getRequestResources() {
        return requestResources;
    }

    @Override
    public String toString() {
        return "CheckResourceRequest{" +
                "requestResources=" + requestResources +
                '}';
    }
}
