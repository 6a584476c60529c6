// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// ScrollEvent: a scroll of a scrolling view, with offsets, velocities and sizes.
package com.facebook.react.views.scroll;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class ScrollEvent extends Event<ScrollEvent> {
    private int scrollX;
    private int scrollY;
    private double xVelocity;
    private double yVelocity;
    private int contentWidth;
    private int contentHeight;
    private int scrollViewWidth;
    private int scrollViewHeight;
    private ScrollEventType scrollEventType;

    private ScrollEvent() {
    }

    public static ScrollEvent obtain(int viewTag, ScrollEventType type, int scrollX, int scrollY, float xVelocity,
            float yVelocity, int contentWidth, int contentHeight, int scrollViewWidth, int scrollViewHeight) {
        // Makes a new event every call, where React Native takes one from a shared pool and
        // returns it on dispose.
        ScrollEvent e = new ScrollEvent();
        e.init(viewTag);
        e.scrollEventType = type;
        e.scrollX = scrollX;
        e.scrollY = scrollY;
        e.xVelocity = xVelocity;
        e.yVelocity = yVelocity;
        e.contentWidth = contentWidth;
        e.contentHeight = contentHeight;
        e.scrollViewWidth = scrollViewWidth;
        e.scrollViewHeight = scrollViewHeight;
        return e;
    }

    @Override
    public String getEventName() {
        return ScrollEventType.getJSEventName(scrollEventType);
    }

    @Override
    public boolean canCoalesce() {
        return scrollEventType == ScrollEventType.SCROLL;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        WritableMap contentInset = Arguments.createMap();
        contentInset.putDouble("top", 0);
        contentInset.putDouble("bottom", 0);
        contentInset.putDouble("left", 0);
        contentInset.putDouble("right", 0);
        WritableMap contentOffset = Arguments.createMap();
        // Offsets and sizes go out in raw pixels; React Native converts them to dp with PixelUtil
        // first.
        contentOffset.putDouble("x", scrollX);
        contentOffset.putDouble("y", scrollY);
        WritableMap contentSize = Arguments.createMap();
        contentSize.putDouble("width", contentWidth);
        contentSize.putDouble("height", contentHeight);
        WritableMap layoutMeasurement = Arguments.createMap();
        layoutMeasurement.putDouble("width", scrollViewWidth);
        layoutMeasurement.putDouble("height", scrollViewHeight);
        WritableMap velocity = Arguments.createMap();
        velocity.putDouble("x", xVelocity);
        velocity.putDouble("y", yVelocity);
        WritableMap event = Arguments.createMap();
        event.putMap("contentInset", contentInset);
        event.putMap("contentOffset", contentOffset);
        event.putMap("contentSize", contentSize);
        event.putMap("layoutMeasurement", layoutMeasurement);
        event.putMap("velocity", velocity);
        event.putInt("target", getViewTag());
        event.putBoolean("responderIgnoreScroll", true);
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), event);
    }
}
