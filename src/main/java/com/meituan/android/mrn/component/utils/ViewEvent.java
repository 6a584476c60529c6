/*
 * Wraps a name and payload as a React Native event for a view's tag. send builds one and hands it
 * to the UIManager's event dispatcher, and dispatch later delivers it to JS with the same name and
 * payload.
 */
package com.meituan.android.mrn.component.utils;

import android.content.Context;
import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * A direct event of an MRN component view, sent to JS under its registration name.
 */
public class ViewEvent extends Event<ViewEvent> {
    public final String name;
    public final WritableMap payload;

    public ViewEvent(int viewTag, String name, WritableMap payload) {
        this.name = name;
        this.payload = payload;
        // init records the view tag on the base Event.
        init(viewTag);
    }

    @Override
    public String getEventName() {
        return name;
    }

    @Override
    public void dispatch(RCTEventEmitter emitter) {
        // The payload goes as given, so null sends the event with no data.
        emitter.receiveEvent(getViewTag(), name, payload);
    }

    /**
     * Sends the event for the view, when the view lives in a React context.
     */
    public static void send(View view, String name, WritableMap payload) {
        Context context = view.getContext();
        // A view outside a React context, such as one built by plain Android code, sends nothing.
        if (!(context instanceof ReactContext)) {
            return;
        }
        UIManagerModule uiManager = ((ReactContext) context).getNativeModule(UIManagerModule.class);
        if (uiManager != null) {
            // view.getId() is used as the view's React tag.
            uiManager.getEventDispatcher().dispatchEvent(new ViewEvent(view.getId(), name, payload));
        }
    }
}
