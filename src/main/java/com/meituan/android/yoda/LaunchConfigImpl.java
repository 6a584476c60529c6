package com.meituan.android.yoda;

import com.meituan.android.yoda.config.launch.LaunchConfig;

/**
 * All behaviour comes from BaseLaunchConfig. create() returns a new instance on each call.
 */
public final class LaunchConfigImpl extends LaunchConfig.BaseLaunchConfig {

    public static LaunchConfigImpl create() {
        return new LaunchConfigImpl();
    }
}
