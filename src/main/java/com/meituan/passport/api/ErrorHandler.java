/*
 * Declares a handler that receives Throwables and reports whether debug mode is on.
 */
package com.meituan.passport.api;

public interface ErrorHandler {

    boolean isDebug();

    void handleError(Throwable e);
}
