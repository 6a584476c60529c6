/*
 * Exposes the JsBridge used to run scripts in a page and to receive what it hands back.
 */
package com.sankuai.titans.protocol.webcompat.jshost;

import com.sankuai.titans.protocol.jsbridge.JsBridge;

/** The host of a page's JavaScript: its bridge to native code. */
public interface JsHost {
    JsBridge getBridge();
}
