// Stand-in for the app's fork of Volley (com.android.volley); its listeners carry onResponse, onErrorResponse and onStart, unlike the published Volley.
// SuperImageRequest: downloads a (large) image to the file BasicNetwork.newFile(url) names, reporting progress.
package com.android.volley.toolbox;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.n;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SuperImageRequest extends Request<SuperImageObject> {
    private final n.b progressListener;
    private String previewImg;
    private Handler mainHandler;
    private float lastReported = -1f;

    public SuperImageRequest(String url, n.a<SuperImageObject> listener, n.b progressListener) {
        super(Method.GET, url, listener);
        this.progressListener = progressListener;
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
    }

    public SuperImageRequest(String url, n.a<SuperImageObject> listener) {
        this(url, listener, null);
    }

    /** The address of a smaller image shown while this one loads. */
    public void setPreviewImg(String previewImg) {
        this.previewImg = previewImg;
    }

    public String getPreviewImg() {
        return previewImg;
    }

    @Override
    public void onDownloadProgress(long read, long total) {
        if (progressListener == null || total <= 0) {
            return;
        }
        final float fraction = Math.min(1f, (float) read / total);
        if (fraction - lastReported < 0.01f && fraction < 1f) {
            return;
        }
        lastReported = fraction;
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isCanceled()) {
                    progressListener.onProgress(fraction);
                }
            }
        });
    }

    @Override
    protected Response<SuperImageObject> parseNetworkResponse(NetworkResponse response) {
        File file = BasicNetwork.newFile(getUrl());
        if (file != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(response.data);
                return Response.success(new SuperImageObject(getUrl(), file.getAbsolutePath(), null), null);
            } catch (IOException e) {
                file.delete();
            }
        }
        try {
            android.graphics.Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
            if (bitmap == null) {
                return Response.error(new ParseError(response));
            }
            return Response.success(new SuperImageObject(getUrl(), null, bitmap), null);
        } catch (OutOfMemoryError e) {
            return Response.error(new ParseError(e));
        }
    }
}
