// Stand-in for the Dianping "Shark" network SDK (com.dianping.nvnetwork), which no registry serves. The Shark tunnel talks to the maker's servers, so tunnels here never connect.
// TunnelEvent: an event of the tunnel layer on the RxBus (type 1: new race results in data).
package com.dianping.nvnetwork.tunnel2;

public class TunnelEvent {
    public final int type;
    public final Object data;

    public TunnelEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
