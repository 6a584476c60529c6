package com.drarevel.android.presentation.sns.webview;

import com.meituan.metrics.traffic.reflection.OkHttpTrafficHook;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.io.InputStream;

public class UrlStreamFetcher {
    private static OkHttpClient client;

    public static final InputStream fetchStream(String url) throws IOException {
        if (null == client) {
            client = new OkHttpClient();
            OkHttpTrafficHook.attach(client);
        }
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        return client.newCall(request).execute().body().byteStream();
    }
}
