package com.drarevel.android.presentation.sns.webview.bridge;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.drarevel.android.image.service.ImageLoader;
import com.drarevel.android.image.service.quality.ImageUrlUtils;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.utils.DisplayUtils;

import java.io.File;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SnsWebViewBridge {
    public WebView webView;
    public Activity activity;
    public AudioManager audioManager;

    public Gson gson = new Gson();

    public IAnalyseClient analyseClient;

    public ImageLoader imageLoader;

    /**
     * Read once at construction. Later size changes are not seen by buildImageUrl.
     */
    public int screenWidth;
    public int screenHeight;

    public SnsWebViewBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        this.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        this.analyseClient = ProviderLoader.load(activity, IAnalyseClient.class);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        this.imageLoader = ProviderLoader.load(activity, ImageLoader.class);
    }

    /**
     * Loads the image off the main thread and answers through renderImage(id, uri), with an empty
     * uri when loading fails. An empty request gets no answer at all.
     */
    @JavascriptInterface
    public void loadImage(final String req) {
        if (TextUtils.isEmpty(req)) {
            return;
        }

        final BridgeLoadImage request = gson.fromJson(req, BridgeLoadImage.class);
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                File file = imageLoader.loadSync(webView, buildImageUrl(request.url));
                // A missing file yields an empty uri, which the page receives the same way as a
                // failure.
                if (file == null) return "";

                try {
                    return Uri.fromFile(file).toString();
                } catch (Throwable e) {
                    Exceptions.propagate(e);
                }
                return "";
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        webView.loadUrl("javascript:renderImage(" + request.id + ",\"" + s + "\")");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        try {
                            // Still answers the page, so it is not left waiting for this id.
                            webView.loadUrl("javascript:renderImage(" + request.id + ",\"" + "" + "\")");
                        } catch (Throwable ignored) {
                        }
                    }
                });

    }

    /**
     * Asks for 1.5 times the screen size in dp. For example, 360 dp gives 540 and 361 dp gives
     * 541, because integer division rounds down.
     */
    public String buildImageUrl(String url) {
        int[] sizes = new int[]{
                DisplayUtils.pxToDp(screenWidth) * 3 / 2,
                DisplayUtils.pxToDp(screenHeight) * 3 / 2,
                2
        };
        return ImageUrlUtils.resizeWithSizes(url, sizes);
    }

    @JavascriptInterface
    public void openImagePreview(final String req) {
    }

    @JavascriptInterface
    public void onHtmlRenderFinish(final String height) {
        // Posted to the main looper because view calls cannot run on the bridge thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Wrap the content when the rendered page is shorter than the parent
                    int parentHeight = ((View) webView.getParent()).getMeasuredHeight();
                    // The page height is in CSS pixels, and getScale turns it into view pixels.
                    // The view is only shrunk here, never grown back. A non-numeric height throws
                    // and is ignored.
                    if ((int)(Integer.valueOf(height) * webView.getScale()) < parentHeight) {
                        webView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        webView.requestLayout();
                    }
                } catch (Exception ignored) {

                }
            }
        });
    }


    /**
     * Not exposed to script. Abandoning with a null listener pairs with the null-listener request
     * in playVideo.
     */
    public void releaseAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }

    @JavascriptInterface
    public void playVideo() {
        if (audioManager != null) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    @JavascriptInterface
    public void stopVideo() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * Empty or malformed JSON logs nothing.
     */
    @JavascriptInterface
    public void sendMge(String req) {
        BridgeLogMge request = null;
        try {
            request = gson.fromJson(req, BridgeLogMge.class);
        } catch (Exception ignored) {

        }

        if (request == null) {
            return;
        }

        analyseClient.logMge(request.bid, request.lab);
    }

}
