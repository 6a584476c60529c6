// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// RCTEventEmitter: where events for JS are handed (no JS runs here, so they stop at the emitter).
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

public interface RCTEventEmitter {
    void receiveEvent(int targetTag, String eventName, WritableMap event);

    void receiveTouches(String eventName, WritableArray touches, WritableArray changedIndices);
}
