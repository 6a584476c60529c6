/*
 * Supplies the LifecyclePlugin; the TitansPlugin annotation is read from the provider's class.
 */
package com.sankuai.titans.protocol.lifecycle;

/** Makes a lifecycle plugin; its class carries the plugin's @TitansPlugin name and version. */
public interface LifecycleProvider {
    LifecyclePlugin getPlugin();
}
