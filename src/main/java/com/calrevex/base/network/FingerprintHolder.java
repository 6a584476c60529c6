package com.calrevex.base.network;

import android.annotation.SuppressLint;

import com.calrevex.base.DeviceUuid;
import com.calrevex.base.init.ContextHolder;
import com.calrevex.base.util.AppEnvironment;
import com.meituan.android.common.fingerprint.info.LocationInfo;
import com.meituan.android.common.fingerprint.j1;
import com.meituan.android.common.fingerprint.provider.a_2;
import com.meituan.android.time.SntpClock;

/**
 * Lazy singleton with double-checked locking. volatile makes other threads see a fully constructed
 * instance. It is built from the ContextHolder context.
 */
public final class FingerprintHolder {
    @SuppressLint("StaticFieldLeak")
    public static volatile j1 instance;

    /** The manager whose getFingerprint() gives the fingerprint text. */
    public static FingerprintManager getInstance() {
        return FingerprintManager.getInstance();
    }

    public static j1 getFingerprint() {
        if (instance == null) {
            synchronized (FingerprintHolder.class) {
                if (instance == null) {
                    instance = new j1(ContextHolder.getContext(), new FingerprintProviderImpl());
                }
            }
        }
        return instance;
    }

    /**
     * Supplies fixed identifiers plus live values that are read on every call: time, location,
     * push token and uuid.
     */
    public static class FingerprintProviderImpl implements a_2 {

        // 校准后的当前时间
        @Override
        public long a() {
            return SntpClock.currentTimeMillis();
        }


        @Override
        public String business() {
            return "DP";
        }

        // 当前定位
        @Override
        public LocationInfo b() {
            // Reads the current coordinates on each call; no location is cached here.
            return new LocationInfo(AppEnvironment.getInstance().getLatitude(), AppEnvironment.getInstance().getLongitude());
        }

        @Override
        public String source() {
            return "DP";
        }

        @Override
        public String getChannel() {
            return "ticketapp";
        }

        @Override
        public String key() {
            return "<fingerprint-key>";
        }

        @Override
        public String getMagicNumber() {
            return "<magic-number>";
        }

        @Override
        public String getPushToken() {
            return AppEnvironment.pushToken;
        }

        @Override
        public String getUUID() {
            return DeviceUuid.getUuid();
        }

        @Override
        public String dpid() {
            return "DP";
        }
    }


}
