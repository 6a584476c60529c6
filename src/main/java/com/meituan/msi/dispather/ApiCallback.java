package com.meituan.msi.dispather;

import org.json.JSONObject;

/**
 * Sends events from native components and APIs to the container's JS side.
 */
public interface ApiCallback {

    /**
     * A component event (e.g. "onInput") with its data.
     */
    void dispatch(String event, JSONObject data);

    /**
     * An API event (e.g. "onWifiConnected"); data is converted to JSON.
     */
    void sendEvent(String event, Object data);
}
