/*
 * Host-implemented source of the strings that go into a fingerprint; optional may return null.
 */
package com.meituan.android.common.dfingerprint;

/** The host values that go into a device fingerprint. */
public interface DFPInfoProvider {
    String business();

    String dpid();

    String source();

    String getUUID();

    String getChannel();

    String getPushToken();

    /** Extra text added to the fingerprint, or null. */
    String optional();

    String getMagicNumber();
}
