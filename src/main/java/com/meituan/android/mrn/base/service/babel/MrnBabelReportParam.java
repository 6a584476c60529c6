/*
 * Report request built from a tag and options, then completed through chained setters that each
 * return this. The generic E types the optional extra payload; the request has no behaviour of its
 * own and is only read back through getters.
 */
package com.meituan.android.mrn.base.service.babel;

import com.facebook.react.bridge.ReactContext;

import java.util.HashMap;
import java.util.Map;

/**
 * A Babel report request: tag, channel, options, the Horn switch that must be on (optional) and
 * the React context of the page (adds bundle information when given).
 */
public class MrnBabelReportParam<E> {
    public String tag;
    public String channel;
    public String hornKey;
    /**
     * Starts as an empty HashMap, so a request built with null options still yields a usable map.
     */
    public Map<String, Object> options = new HashMap<>();
    public ReactContext reactContext;
    public E extra;

    public MrnBabelReportParam(String tag, Map<String, Object> options) {
        this.tag = tag;
        // A null options argument keeps the empty map; a non-null one is stored by reference, not
        // copied, so later changes made by the caller show in the request.
        if (options != null) {
            this.options = options;
        }
    }

    public String getTag() {
        return tag;
    }

    public String getChannel() {
        return channel;
    }

    public MrnBabelReportParam<E> setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getHornKey() {
        return hornKey;
    }

    public MrnBabelReportParam<E> setHornKey(String hornKey) {
        this.hornKey = hornKey;
        return this;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public ReactContext getReactContext() {
        return reactContext;
    }

    public MrnBabelReportParam<E> setReactContext(ReactContext reactContext) {
        this.reactContext = reactContext;
        return this;
    }

    public E getExtra() {
        return extra;
    }

    public MrnBabelReportParam<E> setExtra(E extra) {
        this.extra = extra;
        return this;
    }
}
