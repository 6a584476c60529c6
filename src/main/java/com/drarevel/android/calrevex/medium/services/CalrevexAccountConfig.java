/*
 * Answers the account module's configuration queries with fixed values or live reads from
 * AppEnvironment. The stored context is the application context, so holding this config does not
 * keep an activity alive. Device id, uuid and fingerprint are read from static fields on each
 * call; city and coordinates come from the AppEnvironment instance.
 */
package com.drarevel.android.calrevex.medium.services;

import android.content.Context;
import android.util.Log;

import com.calrevex.base.util.AppEnvironment;
import com.drarevel.account.AccountConfig;
import com.drarevel.account.auth.AuthType;

/**
 * The app's settings for the account module, handed to UserCenter.setup at start: device, city
 * and location values come from AppEnvironment, as the other bridges here read them.
 */
public class CalrevexAccountConfig implements AccountConfig {

    public final Context context;

    public CalrevexAccountConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public int getLoginChannel() {
        // the app's channel id, as EnvironmentProvider.getChannelId reports it
        return 80001;
    }

    @Override
    public String getRiskPlatform() {
        return "4";
    }

    @Override
    public String getFingerprint() {
        // Read on every call, so a value set in AppEnvironment later is picked up.
        return AppEnvironment.fingerprintData;
    }

    @Override
    public long cityId() {
        return AppEnvironment.getInstance().getSelectedCityId();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public double getLatitude() {
        return AppEnvironment.getInstance().getLatitude();
    }

    @Override
    public double getLongitude() {
        return AppEnvironment.getInstance().getLongitude();
    }

    @Override
    public String getDeviceId() {
        return AppEnvironment.deviceId;
    }

    @Override
    public String uuid() {
        return AppEnvironment.uuid;
    }

    @Override
    public AuthType[] getAuthConfigs() {
        // Only these three third-party login types are configured.
        return new AuthType[]{AuthType.WEIXIN, AuthType.QQ, AuthType.WEIBO};
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public void reportError(Class cls, String tag, String msg) {
        // Errors are only written to the log, tagged with the reporting class's simple name and
        // formatted as "tag: msg".
        Log.e(cls.getSimpleName(), tag + ": " + msg);
    }

    @Override
    public String clientType() {
        return "android";
    }
}
