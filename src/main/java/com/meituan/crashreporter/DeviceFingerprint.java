/*
 * A singleton holding one id in a volatile field, which CrashReporter.base puts into every report
 * under "dfpid".
 */
package com.meituan.crashreporter;

/** The device fingerprint id the crash reports carry ("" until one is known). */
public final class DeviceFingerprint {

    private static final DeviceFingerprint INSTANCE = new DeviceFingerprint();
    private volatile String dfpId = "";

    private DeviceFingerprint() {
    }

    public static DeviceFingerprint getInstance() {
        return INSTANCE;
    }

    public String getDfpId() {
        return dfpId;
    }

    public void setDfpId(String id) {
        // null is stored as "", so getDfpId never returns null and the "dfpid" key always holds a
        // string; JSONObject.put with a null value would remove the key instead.
        this.dfpId = id != null ? id : "";
    }
}
