package com.calbefen.net;

import android.annotation.SuppressLint;

import com.calbefen.bridge.AppContextHolder;
import com.calbefen.bridge.BridgeFactory;
import com.meituan.android.common.fingerprint.info.LocationInfo;
import com.meituan.android.common.fingerprint.j1;
import com.meituan.android.time.SntpClock;

public final class FingerprintHolder {
    @SuppressLint("StaticFieldLeak")
    public static volatile j1 fingerprintManager;


    public static j1 getFingerprintManager() {

        // Double-checked locking. The first check skips the lock once the manager exists. volatile
        // makes the second check see a fully built instance.
        if (fingerprintManager == null) {
            synchronized (FingerprintHolder.class) {
                if (fingerprintManager == null) {
                    // Built from the application context held by AppContextHolder, not from a
                    // caller's context.
                    fingerprintManager = new j1(AppContextHolder.getContext(), new FingerprintProvider());
                }
            }
        }
        return fingerprintManager;
    }

    public static class FingerprintProvider implements com.meituan.android.common.fingerprint.provider.a_2 {
        @Override
        public String key() {
            return "YOUR_FINGERPRINT_KEY";
        }

        @Override
        public String getPushToken() {
            // Read from the bridge on every call and not cached here.
            return BridgeFactory.getBaseBridge().getPushToken();
        }

        @Override
        public String getUUID() {
            return BridgeFactory.getBaseBridge().getUUID();
        }

        @Override
        public long a() {
            // Time comes from SntpClock rather than System.currentTimeMillis.
            return SntpClock.currentTimeMillis();
        }

        @Override
        public String getChannel() {
            return "showapp";
        }

        @Override
        public LocationInfo b() {
            // Latitude and longitude are read in two separate bridge calls at the moment of the
            // request.
            return new LocationInfo(BridgeFactory.getLocationBridge().getLat(),
                    BridgeFactory.getLocationBridge().getLng());
        }

        @Override
        public String getMagicNumber() {
            return "YOUR_MAGIC_NUMBER";
        }

        @Override
        public String source() {
            return "DP";
        }

        @Override
        public String dpid() {
            return "DP";
        }

        @Override
        public String business() {
            return "DP";
        }
    }
}
