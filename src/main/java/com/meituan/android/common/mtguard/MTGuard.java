/*
 * Builds device fingerprint data and answers fingerprint-id requests. init must run first to store
 * the context; without it deviceFingerprintData returns "". The data is the JSON from
 * DeviceInfoCollector plus a timestamp and the provider's fields, passed through
 * DeviceInfoCollector.encode. deviceFingerprintID always reports failure through its callback and
 * never supplies an id.
 */
package com.meituan.android.common.mtguard;

import android.content.Context;
import android.util.Log;

import com.meituan.android.common.dfingerprint.DFPIdCallBack;
import com.meituan.android.common.dfingerprint.DFPInfoProvider;
import com.meituan.android.common.fingerprint.DeviceInfoCollector;

import org.json.JSONObject;

/**
 * Device guard: the device fingerprint data sent with risk-checked requests, and the device
 * fingerprint id. The id is given out by the guard's server; this host has none, so an id
 * request is answered with onFailed.
 */
public final class MTGuard {

    public static final int ERROR_NO_SERVER = -1;
    private static volatile Context context;

    private MTGuard() {
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            // Keeps the application context when there is one, so a passed activity is not
            // retained.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /** The fingerprint data (Base64 of JSON); "" before init or if it cannot be built. */
    public static String deviceFingerprintData(DFPInfoProvider provider) {
        if (context == null) {
            return "";
        }
        try {
            JSONObject json = DeviceInfoCollector.collect(context);
            json.put("ts", System.currentTimeMillis());
            // With a null provider, only the collected device info and ts are encoded.
            if (provider != null) {
                json.put("business", provider.business());
                json.put("dpid", provider.dpid());
                json.put("source", provider.source());
                json.put("uuid", provider.getUUID());
                json.put("channel", provider.getChannel());
                json.put("pushToken", provider.getPushToken());
                json.put("optional", provider.optional());
                json.put("magic", provider.getMagicNumber());
            }
            return DeviceInfoCollector.encode(json);
        } catch (Exception e) {
            Log.w("MTGuard", "fingerprint data failed", e);
            return "";
        }
    }

    public static void deviceFingerprintID(DFPInfoProvider provider, DFPIdCallBack callBack) {
        if (callBack != null) {
            // A null callback makes the call a no-op.
            callBack.onFailed(ERROR_NO_SERVER, "no fingerprint id server configured");
        }
    }
}
