/*
 * Callback surface that mirrors the router's JS calls: going back, opening URLs with or without a
 * promise for the result, sending mail, setting the page result and starting activities by URL.
 */
package com.meituan.android.mrn.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;

/**
 * A page's own router, set on MRNPageRouter in place of the default one (deprecated hook).
 */
@Deprecated
public interface PageRouter {

    void backPressed();

    void go(String url);

    void openUrl(String url, ReadableMap params, ReadableMap custom);

    void openUrlWithResultCustom(String url, ReadableMap params, ReadableMap custom, Promise promise);

    void sendMail(String title);

    void setResult(String result);

    void startActivity(String url, String data);

    void startActivityForResult(String url, String data, int requestCode);
}
