package com.dianping.titans.js;

import android.content.Context;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titansmodel.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A bridge method served by the host's performer: args() is the call's arguments as model A
 * (built with A's JSONObject constructor; a JSONObject is passed as is), and the performer
 * answers with a result model R through successCallback / failCallback.
 */
public abstract class DelegatedJsHandler<A, R> extends BaseJsHandler implements IJSHandlerDelegate<R> {

    private A args;

    @SuppressWarnings("unchecked")
    public A args() {
        if (args == null) {
            JSONObject json = jsBean() != null ? jsBean().argsJson : new JSONObject();
            Type t = getClass().getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                Type a = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (a == JSONObject.class) {
                    args = (A) json;
                } else if (a instanceof Class) {
                    try {
                        args = (A) ((Class<?>) a).getConstructor(JSONObject.class).newInstance(json);
                    } catch (Exception e) {
                        try {
                            args = (A) ((Class<?>) a).newInstance();
                        } catch (Exception ignored) {
                            // left null
                        }
                    }
                }
            }
        }
        return args;
    }

    @Override
    public Context getContext() {
        return jsHost() != null ? jsHost().getContext() : null;
    }

    @Override
    public void successCallback(R result) {
        JSONObject json = toJson(result);
        try {
            json.put("status", "success");
        } catch (JSONException ignored) {
            // cannot happen for a string value
        }
        jsCallback(json);
    }

    @Override
    public void failCallback(R result) {
        JSONObject json = toJson(result);
        try {
            json.put("status", "fail");
        } catch (JSONException ignored) {
            // cannot happen for a string value
        }
        jsCallback(json);
    }

    @Override
    public void setOnActivityResultListener(OnActivityResultListener listener) {
        if (bridgeManager() != null) {
            bridgeManager().setOnActivityResultListener(listener);
        }
    }

    private static JSONObject toJson(Object result) {
        if (result instanceof JsonModel) {
            JSONObject json = ((JsonModel) result).writeToJSON();
            return json != null ? json : new JSONObject();
        }
        if (result instanceof JSONObject) {
            return (JSONObject) result;
        }
        return new JSONObject();
    }

    @Override
    public int jsHandlerType() {
        return 1;
    }
}
