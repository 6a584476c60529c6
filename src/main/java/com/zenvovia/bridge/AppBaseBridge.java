package com.zenvovia.bridge;

import android.content.Context;

import com.calrevex.base.DeviceUuid;
import com.calrevex.base.init.ContextHolder;
import com.calrevex.base.init.DeviceIdUtil;
import com.calrevex.base.util.AppEnvironment;
import com.calbefen.bridge.IBaseBridge;

/**
 * Gives the bridge layer device and build identity. Each getter reads shared state at call time,
 * and none of it is cached here.
 */
public class AppBaseBridge implements IBaseBridge {
    @Override
    public void init(Context context) {

    }

    @Override
    public String getUUID() {
        return DeviceUuid.getUuid();
    }

    @Override
    public String getVersionName() {
        return AppEnvironment.versionName;
    }

    @Override
    public String getPushToken() {
        return AppEnvironment.pushToken;
    }

    @Override
    public String getDeviceId() {
        // Uses the global context holder rather than an init argument, so nothing needs to be
        // initialised first.
        return DeviceIdUtil.getDeviceId(ContextHolder.getContext());
    }
}
