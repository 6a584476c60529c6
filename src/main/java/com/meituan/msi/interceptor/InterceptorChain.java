/*
 * Runs the host's interceptors over each API request in the order they were added. The first
 * non-null message stops the chain and becomes the refusal, so later interceptors never see that
 * call.
 */
package com.meituan.msi.interceptor;

import com.meituan.msi.api.ApiRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Host hooks that see every API call before it runs; one may refuse it.
 */
public class InterceptorChain {

    public interface Interceptor {
        /**
         * Null lets the call go on; a message refuses it with that message.
         */
        String intercept(ApiRequest<?> request);
    }

    /**
     * A CopyOnWriteArrayList lets proceed iterate a snapshot while add or remove run on other
     * threads. An interceptor added during a proceed call is not seen by that call.
     */
    public final List<Interceptor> interceptors = new CopyOnWriteArrayList<>();

    public void add(Interceptor interceptor) {
        // Null is skipped. Adding the same interceptor twice makes it run twice per request.
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
    }

    public void remove(Interceptor interceptor) {
        interceptors.remove(interceptor);
    }

    /**
     * The first refusal, or null when every hook lets the call go on.
     */
    public String proceed(ApiRequest<?> request) {
        for (Interceptor i : interceptors) {
            String refusal = i.intercept(request);
            if (refusal != null) {
                return refusal;
            }
        }
        return null;
    }
}
