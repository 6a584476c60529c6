/*
 * Single-method callback taking the page's JSON result as a String.
 */
package com.sankuai.titans.protocol.utils;

/** Given what the page's JavaScript hands back to native code (JSON text). */
public interface JsCallback {
    void onJsResult(String result);
}
