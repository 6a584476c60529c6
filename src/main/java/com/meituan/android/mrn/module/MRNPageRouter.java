package com.meituan.android.mrn.module;

import android.app.Activity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.meituan.android.mrn.container.ContainerUtils;
import com.meituan.android.mrn.module.utils.RouteResultCallback;
import com.meituan.android.mrn.router.PageRouterImpl;
import com.meituan.android.mrn.utils.ReactJsonUtils;
import com.meituan.android.mrn.utils.RootViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as "MRNPageRouter" and allowed to replace an existing module of that name; the
 * annotation and canOverrideExistingModule agree. Each routing call goes to the host-set
 * pageRouter if there is one, else to pageRouterImpl. If both are null, nothing happens.
 */
@ReactModule(name = MRNPageRouter.MODULE_NAME, canOverrideExistingModule = true)
@Deprecated
public class MRNPageRouter extends ReactContextBaseJavaModule {

    public PageRouterImpl pageRouterImpl = new PageRouterImpl();

    /**
     * 宿主业务如果有需要用新的路由实现逻辑，可以自己重写PageRouter的实现方法
     */
    public PageRouter pageRouter;

    public static final String MODULE_NAME = "MRNPageRouter";

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    public MRNPageRouter(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Replaces the routing target for all later calls. Passing null sends calls back to
     * pageRouterImpl.
     */
    @Deprecated
    public void setPageRouter(PageRouter pageRouter) {
        this.pageRouter = pageRouter;
    }

    @ReactMethod
    public void backPressed() {
        if (pageRouter != null) {
            pageRouter.backPressed();
        } else if (pageRouterImpl != null) {
            pageRouterImpl.backPressed(getCurrentActivity());
        }
    }

    @ReactMethod
    public void close() {
        closeWithParams(null);
    }

    /**
     * A "rootTag" key closes only that root view and skips the back-press path. Without the key,
     * this acts as a back press. close() passes null, so it always takes the back-press path.
     */
    @ReactMethod
    public void closeWithParams(ReadableMap params) {
        if (params != null && params.hasKey("rootTag")) {
            RootViewUtils.closeRootView(params.getInt("rootTag"));
            return;
        }
        if (pageRouter != null) {
            pageRouter.backPressed();
        } else if (pageRouterImpl != null) {
            pageRouterImpl.backPressed(getCurrentActivity());
        }
    }

    /**
     * Wraps the tag in a map so the call takes the rootTag branch of closeWithParams.
     */
    @ReactMethod
    public void closeWithRootTag(int rootTag) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("rootTag", rootTag);
        closeWithParams(writableMap);
    }

    @ReactMethod
    public void go(String url) {
        if (pageRouter != null) {
            pageRouter.go(url);
        } else if (pageRouterImpl != null) {
            pageRouterImpl.go(getCurrentActivity(), getReactContext(), url);
        }
    }

    @ReactMethod
    public void openUrl(String url, ReadableMap params) {
        if (pageRouter != null) {
            pageRouter.openUrl(url, params, null);
        } else if (pageRouterImpl != null) {
            pageRouterImpl.openUrl(getCurrentActivity(), getReactContext(), url, params, null);
        }
    }

    /**
     * Same as openUrlWithResultCustom with no custom options.
     */
    @ReactMethod
    public void openUrlWithResult(final String url, ReadableMap params, final Promise promise) throws JSONException {
        openUrlWithResultCustom(url, params, null, promise);
    }

    @ReactMethod
    public void openUrlWithResultCustom(final String url, final ReadableMap params, final ReadableMap custom, final Promise promise) throws JSONException {
        // A host pageRouter gets the React maps and the promise unconverted. Only the built-in
        // path converts them to JSONObject.
        if (pageRouter != null) {
            pageRouter.openUrlWithResultCustom(url, params, custom, promise);
        } else if (pageRouterImpl != null) {
            // A null map stays null rather than becoming an empty JSONObject. A failed string
            // round trip throws JSONException out of this method before any routing.
            JSONObject parmJsonObject;
            if (params == null) {
                parmJsonObject = null;
            } else {
                parmJsonObject = new JSONObject(ReactJsonUtils.toJsonString(params));
            }

            JSONObject customJsonObject;
            if (custom == null) {
                customJsonObject = null;
            } else {
                customJsonObject = new JSONObject(ReactJsonUtils.toJsonString(custom));
            }

            // The promise is stored against the current activity before routing starts, so it is
            // already registered when openUrlWithResultCustom runs.
            ContainerUtils.setPromise(getActivty(), promise);
            pageRouterImpl.openUrlWithResultCustom(getCurrentActivity(), getReactContext(), url, parmJsonObject, customJsonObject, new RouteResultCallback() {

                // Success does not settle the promise here.
                @Override
                public void onSuccess(JSONObject resultJsonObject) {
                }

                @Override
                public void onFailure(String code, Throwable throwable, JSONObject resultJsonObject) {
                    // Rejects with the code, cause and result map. If converting the result
                    // throws, the stack trace is printed and the promise is left unsettled.
                    try {
                        promise.reject(code, throwable, ReactJsonUtils.toWritableMap(resultJsonObject));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @ReactMethod
    public void sendMail(String title) {
        if (pageRouter != null) {
            pageRouter.sendMail(title);
        } else if (pageRouterImpl != null) {
            pageRouterImpl.sendMail(getCurrentActivity(), getReactContext(), title);
        }
    }

    @ReactMethod
    public void setResult(String result) {
        if (pageRouter != null) {
            pageRouter.setResult(result);
        } else if (pageRouterImpl != null) {
            pageRouterImpl.setResult(getCurrentActivity(), result);
        }
    }

    @ReactMethod
    public void startActivity(String url, String data) {
        if (pageRouter != null) {
            pageRouter.startActivity(url, data);
        } else if (pageRouterImpl != null) {
            pageRouterImpl.startActivity(getCurrentActivity(), getReactContext(), url, data);
        }
    }

    @ReactMethod
    public void startActivityForResult(String url, String data, int requestCode) {
        if (pageRouter != null) {
            pageRouter.startActivityForResult(url, data, requestCode);
        } else if (pageRouterImpl != null) {
            pageRouterImpl.startActivityForResult(getCurrentActivity(), getReactContext(), url, data, requestCode);
        }
    }

    /**
     * May return null when no activity is attached to the React context.
     */
    public Activity getActivty() {
        return getCurrentActivity();
    }

    public ReactApplicationContext getReactContext() {
        return getReactApplicationContext();
    }

}
