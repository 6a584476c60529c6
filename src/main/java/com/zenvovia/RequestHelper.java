package com.zenvovia;

import android.util.Log;

import com.calrevex.base.network.OkHttpClients;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class RequestHelper {
    public static final String TAG = "b";

    // Sends the request asynchronously and ignores the result
    public static void sendRequest(String url) {
        // Exceptions while building or dispatching are only logged at info level. The empty
        // callbacks mean later network failures and responses are dropped too.
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            Request request = requestBuilder.build();
            OkHttpClients.clientFor("okdefault").newCall(request).enqueue(new Callback() {
                @Override public void onFailure(Request request, IOException e) {
                }
                @Override public void onResponse(Response response) throws IOException {
                }
            });
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
    }
}
