// Stand-in for the Dianping "Shark" network SDK (com.dianping.nvnetwork), which no registry serves. The Shark tunnel talks to the maker's servers, so tunnels here never connect.
// NetworkConfig: the SDK's switches (normally set by the server; here their defaults) and their listeners.
package com.dianping.nvnetwork;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkConfig {
    private static final NetworkConfig INSTANCE = new NetworkConfig();
    private final List<StateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean useNio = true;
    private volatile boolean pushDisabled;
    private volatile boolean forceCloseSharkPush;
    private volatile boolean closeSharkPushInBackground = true;
    private volatile int racingSwitchThreshold = 30;
    private volatile int sharkPushSoftCloseDelay = 60000;

    public interface StateListener {
        void onStateChanged(boolean useNio);
    }

    public static NetworkConfig getInstance() {
        return INSTANCE;
    }

    public void registerListener(StateListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(StateListener listener) {
        listeners.remove(listener);
    }

    public boolean isUseNio() {
        return useNio;
    }

    public void setUseNio(boolean useNio) {
        this.useNio = useNio;
        for (StateListener l : listeners) {
            l.onStateChanged(useNio);
        }
    }

    public boolean isPushDisabled() {
        return pushDisabled;
    }

    public boolean isForceCloseSharkPush() {
        return forceCloseSharkPush;
    }

    public boolean isCloseSharkPushInBackground() {
        return closeSharkPushInBackground;
    }

    public int getRacingSwitchThreshold() {
        return racingSwitchThreshold;
    }

    public int getSharkPushSoftCloseDelay() {
        return sharkPushSoftCloseDelay;
    }
}
