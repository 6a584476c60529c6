package com.meituan.android.mrn.component.boxview.module;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;

/**
 * 基础能力模块
 */
@ReactModule(name = MRNBoxModule.MODULE_NAME)
public class MRNBoxModule extends ReactContextBaseJavaModule {

    public static final String MODULE_NAME = "MRNBoxModule";

    public ReactApplicationContext mContext;

    public MRNBoxModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Returning true lets this module replace another module already registered under the same
     * name.
     */
    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    @ReactMethod
    public void getTime(Promise promise) {
        FLog.c("[MRNBoxModule@getTime]", "time of getTime() called: " + System.currentTimeMillis());

        WritableMap map = Arguments.createMap();
        // The bridge map has no long setter, so milliseconds are stored as a double. This is exact
        // for current epoch values. This time is read separately from the logged one and can
        // differ slightly.
        map.putDouble("deviceTime", System.currentTimeMillis());
        promise.resolve(map);
    }

    @ReactMethod
    public void toast(String message) {
        FLog.c("[MRNBoxModule@toast]", "time of toast() called: " + System.currentTimeMillis() + ", content: " + message);
    }

}
