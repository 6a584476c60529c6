/*
 * The CopyOnWriteArrayList lets the page add entries while the debugger iterates without locking;
 * each write copies the list.
 */
package com.meituan.android.mrn.debug.websocket.model;

import com.facebook.react.bridge.ReadableArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * JS function calls reported by the page for the debugger, until the debugger reads them.
 */
public class JsCallInfoCache {
    public static final List<ReadableArray> jsCallInfos = new CopyOnWriteArrayList<>();
}
