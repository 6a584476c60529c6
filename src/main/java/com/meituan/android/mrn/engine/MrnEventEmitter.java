/*
 * Checks for a missing or torn-down React context before calling the JS emitter module, and turns
 * any failure into a false return so callers never see an exception.
 */
package com.meituan.android.mrn.engine;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactContext;

/**
 * Sends device events ("RCTDeviceEventEmitter.emit") to the JS side of an MRN page.
 */
public class MrnEventEmitter {

    /**
     * The JS event emitter module, looked up by this interface's name.
     */
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }

    /**
     * False when there is no running JS side to send to.
     */
    public static boolean emitDeviceEvent(ReactContext reactContext, String eventName, Object params) {
        // Without an active catalyst instance there is no JS bridge to deliver the event over.
        if (reactContext == null || !reactContext.hasActiveCatalystInstance()) {
            return false;
        }
        try {
            reactContext.getJSModule(RCTDeviceEventEmitter.class).emit(eventName, params);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
