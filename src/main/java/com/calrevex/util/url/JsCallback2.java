package com.calrevex.util.url;

/**
 * js 回调
 */
public interface JsCallback2 {
}
