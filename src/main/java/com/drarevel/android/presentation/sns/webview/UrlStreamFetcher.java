/*
 * Opens an HTTP GET for a url through one OkHttp client. The client is created on first use, and
 * the traffic hook is attached only at that moment.
 */
package com.drarevel.android.presentation.sns.webview;

import com.meituan.metrics.traffic.reflection.OkHttpTrafficHook;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;

public class UrlStreamFetcher {
    private static OkHttpClient client;

    /**
     * On a successful response the caller gets the open body stream and must close it. Any other
     * status closes the body and throws an IOException carrying the code.
     */
    public static final InputStream fetchStream(String url) throws IOException {
        if (null == client) {
            client = new OkHttpClient();
            OkHttpTrafficHook.attach(client);
        }
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("Unexpected response code " + response.code());
        }
        return response.body().byteStream();
    }
}
