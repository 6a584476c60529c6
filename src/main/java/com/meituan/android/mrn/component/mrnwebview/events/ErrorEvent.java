/*
 * Carries a web view loading error to JS as "topLoadingError" for a view tag. WebViewEvent sends
 * its data unchanged and never coalesces it.
 */
package com.meituan.android.mrn.component.mrnwebview.events;

import com.facebook.react.bridge.WritableMap;

/**
 * The MRN web view's "topLoadingError" event to JS, with its data.
 */
public class ErrorEvent extends WebViewEvent<ErrorEvent> {
    public static final String EVENT_NAME = "topLoadingError";

    public ErrorEvent(int viewId, WritableMap eventData) {
        super(viewId, eventData);
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }
}
