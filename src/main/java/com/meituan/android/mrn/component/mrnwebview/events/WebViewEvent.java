/*
 * Base for the web view's events. Subclasses supply only the event name, while this class holds
 * the data and sends it under the view tag. The self-typed parameter keeps Event<T> typed to each
 * subclass.
 */
package com.meituan.android.mrn.component.mrnwebview.events;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * An MRN web view event to JS: its name and data, sent as they are, never coalesced.
 */
public abstract class WebViewEvent<T extends WebViewEvent<T>> extends Event<T> {
    public final WritableMap eventData;

    protected WebViewEvent(int viewId, WritableMap eventData) {
        super(viewId);
        this.eventData = eventData;
    }

    @Override
    public boolean canCoalesce() {
        // Events are never merged, so every one reaches JS.
        return false;
    }

    @Override
    public short getCoalescingKey() {
        // This key goes unused while coalescing is off.
        return 0;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), eventData);
    }
}
