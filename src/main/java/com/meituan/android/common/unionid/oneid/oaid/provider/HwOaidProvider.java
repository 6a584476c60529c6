package com.meituan.android.common.unionid.oneid.oaid.provider;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.ads.identifier.a_2;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.meituan.android.common.unionid.oneid.cache.OneIdSharePref;
import com.meituan.android.common.unionid.oneid.util.CoreUtils;

import java.lang.reflect.Method;

public class HwOaidProvider extends AbstractProvider {
    public static final String TAG = "HwOaidProvider";

    public String honorBuildVersion;

    public static volatile HwOaidProvider singleton = null;

    /**
     * Double-checked locking: the field is volatile so another thread never sees a half-built
     * instance, and the lock is taken only while it is still null.
     */
    public static HwOaidProvider getSingleton() {
        if (singleton == null) {
            synchronized (HwOaidProvider.class) {
                if (singleton == null) {
                    singleton = new HwOaidProvider();
                }
            }
        }
        return singleton;
    }

    private boolean isHonorDevice() {
        return Build.MANUFACTURER.equalsIgnoreCase("HONOR");
    }

    // Reads a system property through the hidden SystemProperties class and caches the result
    public String getBuildVersion(String key) {
        // Only a non-empty value is cached. Once one is stored it is returned for any key, while a
        // null or empty read is retried on every call.
        if (!TextUtils.isEmpty(honorBuildVersion)) {
            return honorBuildVersion;
        }
        try {
            Class<?> mClass = Class.forName("android.os.SystemProperties");
            Method method = mClass.getDeclaredMethod("get", String.class);
            honorBuildVersion = (String) method.invoke(mClass, key);
        } catch (Throwable e) {
        }
        return honorBuildVersion;
    }

    public BaseResponse getHonorOaid(Context context) {
        BaseResponse response;
        try {
            a_2.a_3 info = a_2.a(context);
            if (info != null) {
                // An empty id still reports success, with an explanatory message; only a null info
                // object counts as failure.
                if (!TextUtils.isEmpty(info.a)) {
                    response = new BaseResponse(true, info.a, info.b, "");
                } else {
                    response = new BaseResponse(true, "", info.b, "oaid is null");
                }
            } else {
                response = new BaseResponse(false, "", false, "oaid is null");
            }
        } catch (Throwable e) {
            response = new BaseResponse(false, "", false, "getAdvertisingIdInfo IOException");
        }
        return response;
    }

    @Override
    public BaseResponse getOaid(Context context) {
        if (context == null) {
            return null;
        }
        // On Honor devices without the EMUI property, the Huawei client is never tried. Null is
        // returned when the Honor switch is off.
        if (isHonorNewDevice()) {
            if (OneIdSharePref.getInstance(context).isNewHonorOaidEnable()) {
                return getHonorOaid(context);
            }
            return null;
        }
        BaseResponse response;
        try {

            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (info != null) {
                if (!TextUtils.isEmpty(info.getId())) {
                    response = new BaseResponse(true, info.getId(), info.isLimitAdTrackingEnabled(), "");
                } else {
                    response = new BaseResponse(true, "", info.isLimitAdTrackingEnabled(), "oaid is null");
                }
            } else {
                response = new BaseResponse(false, "", false, "oaid is null");
            }
            // Kept in its own try so a failed property read does not discard the OAID already
            // obtained.
            try {
                response.harmonyOSVersion = CoreUtils.getProp("hwouc.hwpatch.version");
            } catch (Throwable e) {
            }
            // isHonorOldDevice runs first and fills honorBuildVersion, which is copied below.
            if (isHonorDevice() && isHonorOldDevice() && OneIdSharePref.getInstance(context).isOldHonorOaidEnable()) {
                if (a_2.b(context)) {
                    BaseResponse baseResponse = getHonorOaid(context);
                    if (baseResponse != null && !TextUtils.isEmpty(baseResponse.oaid)) {
                        response.honorOaid = baseResponse.oaid;
                        response.honorBuildVersion = honorBuildVersion;
                    }
                }
            }
        } catch (Throwable e) {
            response = new BaseResponse(false, "", false, "getAdvertisingIdInfo IOException");
        }
        return response;
    }

    @Override
    public boolean isOaidSupported(Context context) {
        try {
            if (OneIdSharePref.getInstance(context).isNewHonorOaidEnable() && isHonorNewDevice()) {
                return a_2.b(context);
            }
            return AdvertisingIdClient.isAdvertisingIdAvailable(context);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Honor manufacturer with no EMUI build property.
     */
    public boolean isHonorNewDevice() {
        return isHonorDevice() && !isHonorOldDevice();
    }

    public boolean isHonorOldDevice() {
        return !TextUtils.isEmpty(getBuildVersion("ro.build.version.emui"));
    }
}
