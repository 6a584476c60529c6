package com.meituan.android.common.unionid.oneid.oaid.provider;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.miui.deviceid.a_2;

public class MiOaidProvider extends AbstractProvider {
    public static final String TAG = "MiOaidProvider";

    public static volatile MiOaidProvider singleton = null;

    public static MiOaidProvider getSingleton() {
        if (singleton == null) {
            synchronized (MiOaidProvider.class) {
                if (singleton == null) {
                    singleton = new MiOaidProvider();
                }
            }
        }
        return singleton;
    }

    @Override
    public BaseResponse getOaid(Context context) {
        // A null context gives null, not a failure response.
        if (context == null) {
            Log.e(TAG, "invalid input param");
            return null;
        }
        BaseResponse response;
        try {
            String oaid = a_2.a(context);
            // An empty id still counts as success; the limit flag is always false here.
            if (!TextUtils.isEmpty(oaid)) {
                response = new BaseResponse(true, oaid, false, "");
            } else {
                response = new BaseResponse(true, "", false, "oaid is null");
            }

        } catch (Throwable e) {
            Log.e(TAG, "getAdvertisingIdInfo IOException");
            response = new BaseResponse(false, "", false, "getAdvertisingIdInfo IOException");
        }
        return response;
    }

    @Override
    public boolean isOaidSupported(Context context) {
        // Any throwable from the check means unsupported.
        try {
            return a_2.a();
        } catch (Throwable e) {
            return false;
        }
    }
}
