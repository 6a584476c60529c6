package com.meituan.android.mrn.debug.websocket;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.mrn.debug.MRNDebugUtils;
import com.meituan.android.mrn.debug.websocket.message.NativeCallMessage;
import com.meituan.android.mrn.debug.websocket.model.JsCallInfoCache;
import com.meituan.android.mrn.utils.ReactJsonUtils;
import com.sankuai.common.utils.NumberUtils;

import java.util.HashMap;

/**
 * React Native module exposed to JS as "MRNDebuggerBridge". Both logging methods return at once in
 * release builds.
 */
public class MRNDebuggerBridgeModule extends ReactContextBaseJavaModule {

    public MRNDebuggerBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void logJSFunctionCallInfos(ReadableArray functionCallInfos) {
        if (MRNDebugUtils.isRelease(getReactApplicationContext())) {
            return;
        }
        // Null or empty arrays are not cached. A non-empty array is added to
        // JsCallInfoCache.jsCallInfos as passed in.
        if (functionCallInfos != null && functionCallInfos.size() > 0) {
            JsCallInfoCache.jsCallInfos.add(functionCallInfos);
        }
    }

    @ReactMethod
    public void logNativeCalls(String batchKey, ReadableArray nativeCalls) {
        if (MRNDebugUtils.isRelease(getReactApplicationContext())) {
            return;
        }
        // Native call logging needs both a non-release build and NativeCallLogSwitch to be on.
        if (!NativeCallLogSwitch.isEnabled()) {
            return;
        }
        if (nativeCalls != null && nativeCalls.size() > 0) {
            for (Object map : ReactJsonUtils.toList(nativeCalls)) {
                if (map == null) {
                    continue;
                }
                Gson gson = new Gson();
                // The Gson round trip turns each entry into a map of strings, so each field is
                // parsed the same way. -1 is the fallback given for each field, and the result is
                // truncated, e.g. "12.0" becomes moduleID 12.
                HashMap<String, String> gsonConvertedMap = gson.fromJson(gson.toJson(map), new TypeToken<HashMap<String, String>>(){}.getType());
                NativeCallMessage.record(
                        (int) NumberUtils.toDouble(gsonConvertedMap.get("moduleID"), -1),
                        (int) NumberUtils.toDouble(gsonConvertedMap.get("methodID"), -1),
                        (long) NumberUtils.toDouble(gsonConvertedMap.get("timestamp"), -1));
            }
        }
    }

    @Override
    public String getName() {
        return "MRNDebuggerBridge";
    }
}
