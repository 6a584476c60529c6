// Stand-in for the app's fork of Volley (com.android.volley); its listeners carry onResponse, onErrorResponse and onStart, unlike the published Volley.
// Volley: makes a started RequestQueue with a disk cache and BasicNetwork.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

import java.io.File;

public class Volley {
    private static final String DEFAULT_CACHE_DIR = "volley";

    public static RequestQueue newRequestQueue(Context context) {
        File cacheDir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);
        BasicNetwork.setFilesDir(new File(context.getCacheDir(), "volley-files"));
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork());
        queue.start();
        return queue;
    }
}
