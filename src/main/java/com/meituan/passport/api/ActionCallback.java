/*
 * Declares a no-argument callback run through execute, the type PluginManager holds.
 */
package com.meituan.passport.api;

public interface ActionCallback {
    void execute();
}
