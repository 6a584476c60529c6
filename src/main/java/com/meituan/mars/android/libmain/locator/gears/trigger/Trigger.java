/*
 * Start and stop contract that TriggerManager drives for every location trigger.
 */
package com.meituan.mars.android.libmain.locator.gears.trigger;

/**
 * 定位触发器接口,负责触发定位获取信号
 */
public interface Trigger {

    void onStart();

    void onStop();
}
