/*
 * Picks the id under which offline data is requested. Type 1 reads the first SIM slot through
 * TelephonyProvider; any other type uses the service's uuid, or the Android id when there is no
 * uuid. A missing context or a thrown lookup gives "".
 */
package com.meituan.mars.android.libmain.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.meituan.mars.android.libmain.MtLocationManager;
import com.meituan.mars.android.libmain.MtLocationService;

/**
 * The id the offline data is requested under: type 0 is the uuid the app gave the service
 * (falling back to the Android id), type 1 the device id of the first SIM slot.
 */
public class DeviceIdProvider {
    public Context context;

    public DeviceIdProvider(Context context) {
        this.context = context;
    }

    @SuppressLint("HardwareIds")
    public String getDeviceId(int type) {
        // Only 1 selects the SIM path; every other value, not just 0, takes the uuid branch below.
        if (type == 1) {
            return context == null ? "" : new TelephonyProvider(context).getDeviceId(0);
        }
        // The service may not be built yet, so a null service skips straight to the Android id.
        MtLocationService service = MtLocationManager.getService();
        String uuid = service == null ? null : service.getUuid();
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        try {
            return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            return "";
        }
    }
}
