/*
 * Assembles the fingerprint from DeviceInfoCollector's device JSON, adds the provider's values
 * under fixed keys, and Base64-encodes the result. getFingerprint and a() return the same thing,
 * and a new fingerprint is built on every call with nothing cached. Any exception along the way,
 * from JSON or from the provider, is logged and gives an empty string.
 */
package com.meituan.android.common.fingerprint;

import android.content.Context;
import android.util.Log;

import com.meituan.android.common.fingerprint.info.LocationInfo;
import com.meituan.android.common.fingerprint.provider.a_2;

import org.json.JSONObject;

/**
 * Fingerprint manager: builds the device fingerprint sent with requests from the device's
 * properties and the host's values (provider a_2).
 */
public class j1 {

    private final Context context;
    private final a_2 provider;

    public j1(Context context, a_2 provider) {
        // Keeps the application context when there is one, so this object does not hold an
        // Activity.
        this.context = context != null && context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        this.provider = provider;
    }

    /** The fingerprint (same as a()). */
    public String getFingerprint() {
        return a();
    }

    /** The fingerprint: Base64 of a JSON object; "" if it cannot be built. */
    public String a() {
        try {
            JSONObject json = DeviceInfoCollector.collect(context);
            // With no provider the fingerprint holds only the device fields.
            if (provider != null) {
                // JSONObject.put with a null value removes the key, so null provider values are
                // simply left out.
                json.put("key", provider.key());
                json.put("uuid", provider.getUUID());
                json.put("pushToken", provider.getPushToken());
                json.put("channel", provider.getChannel());
                json.put("magic", provider.getMagicNumber());
                json.put("source", provider.source());
                json.put("dpid", provider.dpid());
                json.put("business", provider.business());
                json.put("ts", provider.a());
                LocationInfo location = provider.b();
                // A NaN or infinite coordinate makes put throw, so the whole fingerprint becomes
                // "".
                if (location != null) {
                    json.put("lat", location.latitude);
                    json.put("lng", location.longitude);
                }
            }
            return DeviceInfoCollector.encode(json);
        } catch (Exception e) {
            // Logged at warn level with the exception, then swallowed so callers only see the
            // empty result.
            Log.w("fingerprint", "fingerprint failed", e);
            return "";
        }
    }
}
