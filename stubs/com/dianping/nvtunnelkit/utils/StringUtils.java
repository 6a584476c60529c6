// Stand-in for the Dianping tunnel kit (com.dianping.nvtunnelkit), which no registry serves: the transport layer of the maker's tunnels (QUIC is a native engine), so a plain stand-in with its helpers.
// StringUtils: null-or-empty checks.
package com.dianping.nvtunnelkit.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }
}
