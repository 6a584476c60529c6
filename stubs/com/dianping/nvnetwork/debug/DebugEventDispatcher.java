// Stand-in for the Dianping "Shark" network SDK (com.dianping.nvnetwork), which no registry serves. The Shark tunnel talks to the maker's servers, so tunnels here never connect.
// DebugEventDispatcher: hands debug events to the registered debug listeners.
package com.dianping.nvnetwork.debug;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DebugEventDispatcher {
    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onEvent(int code, Object data);
    }

    private DebugEventDispatcher() {
    }

    public static void register(Listener l) {
        LISTENERS.add(l);
    }

    public static void unregister(Listener l) {
        LISTENERS.remove(l);
    }

    public static void dispatch(int code) {
        dispatch(code, null);
    }

    public static void dispatch(int code, Object data) {
        for (Listener l : LISTENERS) {
            l.onEvent(code, data);
        }
    }
}
