package com.meituan.android.yoda.config.launch;

/** How a verification is launched by the host. */
public interface LaunchConfig {

    /** The default launch behaviour; hosts extend it. */
    abstract class BaseLaunchConfig implements LaunchConfig {
    }
}
