/*
 * Asks JS about a web view load request as "topShouldStartLoadWithRequest" for a view tag.
 * WebViewEvent sends its data unchanged and never coalesces it.
 */
package com.meituan.android.mrn.component.mrnwebview.events;

import com.facebook.react.bridge.WritableMap;

/**
 * The MRN web view's "topShouldStartLoadWithRequest" event to JS, with its data.
 */
public class ShouldStartLoadEvent extends WebViewEvent<ShouldStartLoadEvent> {
    public static final String EVENT_NAME = "topShouldStartLoadWithRequest";

    public ShouldStartLoadEvent(int viewId, WritableMap eventData) {
        super(viewId, eventData);
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }
}
