/*
 * Declares a per-type receiver: messageType names its type, and onMessageReceive gets each such
 * message as JSON.
 */
package com.sankuai.meituan.android.knb.listener;

import org.json.JSONObject;

/** Told of the messages of one type a page posts to the container (KNBTitansX.postMessage). */
public interface OnMessageReceiveListener {
    /** The message type this listener takes. */
    String messageType();

    void onMessageReceive(JSONObject message);
}
