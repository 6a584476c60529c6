/*
 * Tells JS that a web view page started loading, as "topLoadingStart" for a view tag. WebViewEvent
 * sends its data unchanged and never coalesces it.
 */
package com.meituan.android.mrn.component.mrnwebview.events;

import com.facebook.react.bridge.WritableMap;

/**
 * The MRN web view's "topLoadingStart" event to JS, with its data.
 */
public class PageStartedEvent extends WebViewEvent<PageStartedEvent> {
    public static final String EVENT_NAME = "topLoadingStart";

    public PageStartedEvent(int viewId, WritableMap eventData) {
        super(viewId, eventData);
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }
}
