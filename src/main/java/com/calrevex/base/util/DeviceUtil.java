/*
 * A stateless pass-through that forwards the context to DeviceIdUtil and returns its result
 * unchanged.
 */
package com.calrevex.base.util;

import android.content.Context;

import com.calrevex.base.init.DeviceIdUtil;

/**
 * The device id the mock and debug requests send.
 */
public class DeviceUtil {

    /** See {@link DeviceIdUtil#getDeviceId(Context)}. */
    public static String getDeviceId(Context context) {
        return DeviceIdUtil.getDeviceId(context);
    }
}
