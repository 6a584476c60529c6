/*
 * Routes events by integer type from any thread to listeners on the main thread. register and
 * unregister edit the type-to-listeners map under the object's lock. fireEvent copies the list for
 * the type under that lock and then calls each listener outside it, either immediately when
 * already on the main thread or through a main-looper Handler otherwise.
 */
package com.calrevex;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * App-wide event bus held by CalrevexApp: listeners register for an event type and receive every
 * event fired with that type, on the main thread.
 */
public class EventManager {

    public interface EventListener {
        void onEvent(int type, int code, Object event);
    }

    /**
     * Type to listeners; a type's list is created on its first registration and is kept even when
     * it becomes empty.
     */
    private final HashMap<Integer, List<EventListener>> listeners = new HashMap<Integer, List<EventListener>>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A listener already in a type's list is not added again, so it is called once per event of
     * that type.
     */
    public synchronized void register(EventListener listener, int type) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<EventListener>();
            listeners.put(type, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /**
     * Unregistering from a type nobody registered for is a no-op.
     */
    public synchronized void unregister(EventListener listener, int type) {
        List<EventListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void fireEvent(final int type, final int code, final Object event) {
        final List<EventListener> targets;
        // The copy lets listeners register or unregister while being called, and the lock is not
        // held while they run.
        synchronized (this) {
            List<EventListener> list = listeners.get(type);
            targets = list == null ? new ArrayList<EventListener>() : new ArrayList<EventListener>(list);
        }
        Runnable dispatch = new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : targets) {
                    listener.onEvent(type, code, event);
                }
            }
        };
        // On the main thread delivery is synchronous and finishes before fireEvent returns; from
        // other threads fireEvent returns at once and delivery happens later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch.run();
        } else {
            mainHandler.post(dispatch);
        }
    }
}
