// Stand-in for the Dianping "Shark" network SDK (com.dianping.nvnetwork), which no registry serves. The Shark tunnel talks to the maker's servers, so tunnels here never connect.
// TunnelConfigManager: the server addresses tunnels connect to (normally from the server's config: none here).
package com.dianping.nvnetwork.tunnel;

import android.content.Context;

import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

public final class TunnelConfigManager {
    private static TunnelConfigManager instance;

    /** mode 3 races all addresses; others use the first. */
    public static class TunnelConfig {
        public int mode;
        public final List<SocketAddress> addresses = new ArrayList<>();
        public int racingCount = 1;
    }

    private final TunnelConfig sharkPushConfig = new TunnelConfig();

    private TunnelConfigManager(Context context) {
    }

    public static synchronized TunnelConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new TunnelConfigManager(context);
        }
        return instance;
    }

    public TunnelConfig getSharkPushConfig() {
        return sharkPushConfig;
    }
}
