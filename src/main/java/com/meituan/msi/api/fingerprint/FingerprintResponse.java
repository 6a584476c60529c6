/*
 * Answer data that carries one string, deviceFingerprintData, converted to JSON by field name.
 */
package com.meituan.msi.api.fingerprint;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class FingerprintResponse {
    public String deviceFingerprintData;
}
