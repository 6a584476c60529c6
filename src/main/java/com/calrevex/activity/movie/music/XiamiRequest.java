package com.calrevex.activity.movie.music;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import unnamed.JsonConverter;
import unnamed.XiamiSdk;

/**
 * Parameters are built and the response is parsed off the main thread. The listener then runs on
 * the main thread.
 */
public abstract class XiamiRequest<T> {
    private static XiamiSdk SDK;
    private static JsonConverter mGson = new JsonConverter();

    /**
     * Must be called before any start(). If SDK is null, the request fails and the listener
     * receives null.
     */
    public static void setSDK(XiamiSdk sdk) {
        SDK = sdk;
    }

    public static JsonConverter shareGson() {
        return mGson;
    }

    private OnCompleteListener<T> mListener;
    private RequestTask mTask;

    public XiamiRequest(OnCompleteListener<T> listener) {
        this.mListener = listener;
        this.mTask = new RequestTask();
    }

    /**
     * An AsyncTask executes only once, so each instance can be started once.
     */
    public void start() {
        mTask.execute((Void) null);
    }

    /**
     * Only drops the listener. The request keeps running and its result is discarded.
     */
    public void cancel() {
        mListener = null;
    }

    protected abstract String method();

    protected abstract T serialize(JsonConverter converter, String data);

    protected abstract void prepareParams(Map<String, Object> pairs);

    class RequestTask extends AsyncTask<Void, Void, T> {
        @Override
        protected void onPostExecute(T t) {
            if (mListener != null) {
                mListener.onCompleted(t);
            }
            super.onPostExecute(t);
        }

        @Override
        protected T doInBackground(Void... params) {
            HashMap<String, Object> pairs = new HashMap<>();
            prepareParams(pairs);
            T data = null;
            try {
                String json = SDK.request(method(), pairs);
                data = serialize(mGson, json);
            } catch (Exception err) {
                err.printStackTrace();
            }
            return data;
        }
    }
}
