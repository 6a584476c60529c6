/*
 * Hands out one shared instance whose getFingerprint reads the fingerprint module's value again on
 * every call and turns a null into an empty string, so callers never receive null.
 */
package com.calrevex.base.network;

/**
 * The device fingerprint risk checks send, built by the fingerprint module (see
 * {@link FingerprintHolder}).
 */
public final class FingerprintManager {
    private static final FingerprintManager INSTANCE = new FingerprintManager();

    private FingerprintManager() {
    }

    public static FingerprintManager getInstance() {
        return INSTANCE;
    }

    /** The fingerprint text; "" when it cannot be built. */
    public String getFingerprint() {
        String value = FingerprintHolder.getFingerprint().a();
        return value == null ? "" : value;
    }
}
