// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// EventDispatcher: hands events to its listeners and then to the JS emitter (which, with no JS, keeps nothing).
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatcher {
    private final CopyOnWriteArrayList<EventDispatcherListener> listeners = new CopyOnWriteArrayList<>();
    private RCTEventEmitter emitter = new RCTEventEmitter() {
        @Override
        public void receiveEvent(int targetTag, String eventName, WritableMap event) {
        }

        @Override
        public void receiveTouches(String eventName, WritableArray touches, WritableArray changedIndices) {
        }
    };

    public void setEmitter(RCTEventEmitter emitter) {
        if (emitter != null) {
            this.emitter = emitter;
        }
    }

    /**
     * Dispatches at once, without the queue, coalescing and frame batching React Native's
     * dispatcher uses.
     */
    public void dispatchEvent(Event event) {
        for (EventDispatcherListener l : listeners) {
            l.onEventDispatch(event);
        }
        event.dispatch(emitter);
        event.onDispose();
    }

    public void addListener(EventDispatcherListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventDispatcherListener listener) {
        listeners.remove(listener);
    }
}
