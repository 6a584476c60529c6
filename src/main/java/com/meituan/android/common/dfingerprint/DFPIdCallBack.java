/*
 * Result listener with separate methods for success and failure.
 */
package com.meituan.android.common.dfingerprint;

/** Answer of a device fingerprint id request. */
public interface DFPIdCallBack {
    void onSuccess(String dfpId, long duration, String error);

    void onFailed(int errorCode, String message);
}
