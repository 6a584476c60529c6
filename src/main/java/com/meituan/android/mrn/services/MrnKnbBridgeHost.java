package com.meituan.android.mrn.services;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.js.CommonJsHost;
import com.dianping.titans.js.JsCallback;
import com.dianping.titans.js.jshandler.CaptureJsHandler;
import com.dianping.titans.js.jshandler.JsHandler;
import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.meituan.android.mrn.engine.MrnEventEmitter;
import com.meituan.android.mrn.utils.ReactJsonUtils;
import com.meituan.android.mrn.utils.CaptureUtils;
import com.meituan.android.mrn.utils.MRNLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class MrnKnbBridgeHost {
    /**
     * Copy-on-write lets dispatchActivityResult and destroy iterate over a snapshot while
     * invokeBridge adds managers. Those adds do not disturb the loop.
     */
    public List<BridgeManager> bridgeManagers = new CopyOnWriteArrayList<>();

    public CommonJsHost host;

    public MrnKnbBridgeHost(final Activity activity) {
        host = new CommonJsHost(activity) {
            @Override
            public void getCapture(String captureType, CaptureJsHandler.BitmapCallbackListener captureJsHandler) {
                try {
                    // Running out of memory while capturing is reported through onOOM instead of
                    // propagating.
                    captureJsHandler.onGetBitmap(CaptureUtils.capture(activity), Bitmap.CompressFormat.JPEG);
                } catch (OutOfMemoryError outOfMemoryError) {
                    captureJsHandler.onOOM();
                    FLog.c("[KNBBridgeHost@getCapture]", String.format("method:getCapture captureType:%s", captureType));
                }
            }
        };
    }

    /**
     * Every call adds a BridgeManager that stays in the list until destroy. useEvent chooses
     * delivery: an MRNKNBEvent device event, or callback(callbackId, result string).
     */
    public void invokeBridge(final ReactContext reactContext, final String method, final String invokeParams, final String callbackId,
                             final Callback callback, final boolean useEvent) {
        BridgeManager bridgeManager = new BridgeManager(host, new JsCallback() {
            @Override
            public void jsCallback(JSONObject result) {
                String msg = String.format("method:%s invokeParams:%s callbackId:%s jsCallbackResult:%s", method, invokeParams, callbackId, result == null ? "" : result.toString());
                if (useEvent) {
                    if (reactContext != null) {
                        WritableNativeMap params = new WritableNativeMap();
                        params.putString("callbackId", callbackId);
                        // A failed conversion is logged and the event is still emitted, carrying
                        // only callbackId.
                        try {
                            params.putMap("result", ReactJsonUtils.toWritableMap(result));
                        } catch (Throwable e) {
                            FLog.b("[KNBBridgeHost@jsCallback]", "KNBBridgeHost", e);
                        }
                        MRNLogger.log("[KNBBridgeStrategy@jsCallback]", "emitDeviceEventMessage :" + MrnEventEmitter.emitDeviceEvent(reactContext, "MRNKNBEvent", params)
                                + " & method : " + method);
                    } else {
                        MRNLogger.log("[KNBBridgeStrategy@jsCallback]", "reactContext is null& method is " + method);
                    }
                } else {
                    // Callback mode delivers only when both the callback and the result are
                    // present. Otherwise the result is only logged and the caller is never
                    // invoked.
                    if (callback != null && result != null) {
                        MRNLogger.log("[KNBBridgeStrategy@jsCallback]", "callback success, " + msg);
                        callback.invoke(callbackId, result.toString());
                    } else {
                        if (callback == null) {
                            MRNLogger.log("[KNBBridgeStrategy@jsCallback]", "callback is null, " + msg);
                        }
                        if (result == null) {
                            MRNLogger.log("[KNBBridgeStrategy@jsCallback]", "result is null, " + msg);
                        }
                    }
                }
            }
        });
        // The manager is registered before invoking, so activity results and destroy reach it from
        // the first call.
        bridgeManagers.add(bridgeManager);
        bridgeManager.invoke(method, invokeParams, callbackId, JsHandler.Source.MRN);
    }

    /**
     * Publishing is skipped when host has been set to null.
     */
    public void publish(String types) {
        if (host != null) {
            host.publish(types);
        }
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        for (BridgeManager bridgeManager : bridgeManagers) {
            bridgeManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void destroy() {
        for (BridgeManager bridgeManager : bridgeManagers) {
            bridgeManager.destory();
        }
        // After destroy the list is empty, so later activity results reach no manager.
        bridgeManagers.clear();
    }
}
