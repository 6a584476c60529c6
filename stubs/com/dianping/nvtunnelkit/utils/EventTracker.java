// Stand-in for the Dianping tunnel kit (com.dianping.nvtunnelkit), which no registry serves: the transport layer of the maker's tunnels (QUIC is a native engine), so a plain stand-in with its helpers.
// EventTracker: the kit's event helper; isEmpty is its null-or-empty check.
package com.dianping.nvtunnelkit.utils;

public final class EventTracker {
    private EventTracker() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
