package com.meituan.msi.api.fingerprint;

public class FingerprintResponse {
}
