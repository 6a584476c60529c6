package com.meituan.msi.api.fingerprint;

import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiResponse2;

/**
 * Reads the device fingerprint and hands it back unchanged.
 */
public class DeviceFingerprintDataApi implements IMsiApi {

    @MsiApiMethod(name = "getDeviceFingerprintData", response = FingerprintResponse.class)
    public FingerprintResponse getDeviceFingerprintData(final ApiResponse2 apiResponse) {
        // Called with a null argument; the returned string goes straight into the response.
        String data = MTGuard.deviceFingerprintData(null);
        FingerprintResponse response = new FingerprintResponse();
        response.deviceFingerprintData = data;

        // 通过回调返回结果，同时也作为返回值返回
        apiResponse.onSuccess(response);

        return response;
    }
}
