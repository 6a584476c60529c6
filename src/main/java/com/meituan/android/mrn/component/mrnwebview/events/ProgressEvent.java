/*
 * Reports a web view's loading progress to JS as "topLoadingProgress" for a view tag. WebViewEvent
 * sends its data unchanged and never coalesces it.
 */
package com.meituan.android.mrn.component.mrnwebview.events;

import com.facebook.react.bridge.WritableMap;

/**
 * The MRN web view's "topLoadingProgress" event to JS, with its data.
 */
public class ProgressEvent extends WebViewEvent<ProgressEvent> {
    public static final String EVENT_NAME = "topLoadingProgress";

    public ProgressEvent(int viewId, WritableMap eventData) {
        super(viewId, eventData);
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }
}
