/*
 * Tells JS that a web view page finished loading, as "topLoadingFinish" for a view tag.
 * WebViewEvent sends its data unchanged and never coalesces it.
 */
package com.meituan.android.mrn.component.mrnwebview.events;

import com.facebook.react.bridge.WritableMap;

/**
 * The MRN web view's "topLoadingFinish" event to JS, with its data.
 */
public class PageFinishedEvent extends WebViewEvent<PageFinishedEvent> {
    public static final String EVENT_NAME = "topLoadingFinish";

    public PageFinishedEvent(int viewId, WritableMap eventData) {
        super(viewId, eventData);
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }
}
