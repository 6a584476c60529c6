// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// ContentSizeChangeEvent: a view's content size changed (sent as topContentSizeChange).
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public class ContentSizeChangeEvent extends Event<ContentSizeChangeEvent> {
    public static final String EVENT_NAME = "topContentSizeChange";
    private final int width;
    private final int height;

    public ContentSizeChangeEvent(int viewTag, int width, int height) {
        super(viewTag);
        this.width = width;
        this.height = height;
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap data = Arguments.createMap();
        // Sends width and height as given, while React Native converts them from pixels to dp
        // first.
        data.putDouble("width", width);
        data.putDouble("height", height);
        rctEventEmitter.receiveEvent(getViewTag(), EVENT_NAME, data);
    }
}
