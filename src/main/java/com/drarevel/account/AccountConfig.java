package com.drarevel.account;

import android.content.Context;

import androidx.annotation.Nullable;

import com.drarevel.account.auth.AuthType;

/**
 * Host-supplied settings that UserCenter reads; it must be passed to setup before use.
 */
public interface AccountConfig {

    int getLoginChannel();

    // riskPlatform 用户登录的平台
    String getRiskPlatform();

    String getFingerprint();

    long cityId();

    Context getContext();

    double getLatitude();

    double getLongitude();

    String getDeviceId();

    String uuid();

    /**
     * May return null; setup then uses an empty array.
     */
    @Nullable
    AuthType[] getAuthConfigs();
    boolean isDebug();

    void reportError(Class cls, String tag, String msg);

    String clientType();
}
