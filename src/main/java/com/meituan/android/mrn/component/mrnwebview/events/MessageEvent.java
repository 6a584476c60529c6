/*
 * Carries a message from a web view to JS as "topMessage" for a view tag. WebViewEvent sends its
 * data unchanged and never coalesces it.
 */
package com.meituan.android.mrn.component.mrnwebview.events;

import com.facebook.react.bridge.WritableMap;

/**
 * The MRN web view's "topMessage" event to JS, with its data.
 */
public class MessageEvent extends WebViewEvent<MessageEvent> {
    public static final String EVENT_NAME = "topMessage";

    public MessageEvent(int viewId, WritableMap eventData) {
        super(viewId, eventData);
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }
}
