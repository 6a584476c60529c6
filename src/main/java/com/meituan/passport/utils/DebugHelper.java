package com.meituan.passport.utils;

import com.sankuai.meituan.serviceloader.ServiceLoaderManager;
import com.meituan.passport.api.ErrorHandler;

import java.util.List;

public class DebugHelper {
    /**
     * Returns false on every path, including when the service lookup throws.
     */
    public static boolean isDebugEnabled() {
        List<ErrorHandler> handlers;
        try {
            handlers = ServiceLoaderManager.loadServicesWithArgs(ErrorHandler.class, "passport.status.debug",
                    new Object[0]);
        } catch (Exception e) {
            return false;
        }
        if (!com.sankuai.common.utils.CollectionUtils.isEmpty(handlers) && handlers.size() > 0) {
            ErrorHandler handler = handlers.get(0);
            if (handler != null) {
                // the handler's answer is ignored; debug mode is always reported as off
                handler.isDebug();
            }
        }
        return false;
    }

    public static void reportError(Throwable e) {
        List<ErrorHandler> handlers = null;
        // A failed lookup is swallowed and handlers stays null, so the error is then dropped.
        try {
            handlers = ServiceLoaderManager.loadServicesWithArgs(ErrorHandler.class, "passport.status.debug",
                    new Object[0]);
        } catch (Exception ignored) {
        }
        if (!com.sankuai.common.utils.CollectionUtils.isEmpty(handlers) && handlers.size() > 0) {
            ErrorHandler handler = handlers.get(0);
            if (handler != null) {
                // Only the first registered handler receives the error; later ones are never
                // called.
                handler.handleError(e);
            }
        }
    }
}
