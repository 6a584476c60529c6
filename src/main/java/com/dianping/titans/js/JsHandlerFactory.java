package com.dianping.titans.js;

import com.dianping.titans.js.jshandler.BaseJsHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The bridge methods the web container knows: method name -> handler class. */
public final class JsHandlerFactory {

    private static final Map<String, Class<?>> handlers = new ConcurrentHashMap<>();

    private JsHandlerFactory() {
    }

    public static void registerJsHandler(String method, Class<?> handlerClass) {
        if (method != null && handlerClass != null) {
            handlers.put(method, handlerClass);
        }
    }

    public static boolean isRegistered(String method) {
        return method != null && handlers.containsKey(method);
    }

    /** A new handler for the method, or null when none is registered or it is not a handler. */
    public static BaseJsHandler createJsHandler(String method) {
        Class<?> cls = method != null ? handlers.get(method) : null;
        if (cls == null || !BaseJsHandler.class.isAssignableFrom(cls)) {
            return null;
        }
        try {
            return (BaseJsHandler) cls.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
