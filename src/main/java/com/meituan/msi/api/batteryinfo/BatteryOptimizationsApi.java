package com.meituan.msi.api.batteryinfo;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.meituan.msi.MsiGlobals;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiResponse2;

/**
 * 告诉应用是否在忽略电池优化[开vs关 true/false]
 * 仅支持获取当前宿主应用的省电策略
 */
public class BatteryOptimizationsApi implements IMsiApi {

    @MsiApiMethod(name = "isIgnoringBatteryOptimizations", response = BatteryOptimizationsResponse.class)
    public BatteryOptimizationsResponse isIgnoringBatteryOptimizations(final ApiResponse2 apiResponse) {
        PowerManager powerManager = (PowerManager) MsiGlobals.getAppContext().getSystemService(Context.POWER_SERVICE);
        // Below API 23 there is no battery optimization check, so the app counts as ignoring it; a
        // missing PowerManager reports false instead.
        boolean ignore = true;
        if (powerManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Uses the calling activity's package, so getActivity() must be non-null on API 23
                // and above.
                ignore = powerManager.isIgnoringBatteryOptimizations(apiResponse.getActivity().getPackageName());
            }
        } else {
            ignore = false;
        }
        BatteryOptimizationsResponse response = new BatteryOptimizationsResponse();
        response.isIgnoring = ignore;
        apiResponse.onSuccess(response);
        return response;
    }
}
