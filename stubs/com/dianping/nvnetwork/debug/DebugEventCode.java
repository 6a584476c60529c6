// Stand-in for the Dianping "Shark" network SDK (com.dianping.nvnetwork), which no registry serves. The Shark tunnel talks to the maker's servers, so tunnels here never connect.
// DebugEventCode: codes of the SDK's debug events.
package com.dianping.nvnetwork.debug;

public final class DebugEventCode {
    public static final int NV_SHARK_PUSH_DEBUG_EVENT_CODE_TUNNEL_STATUS_CHANGE = 30001;
    public static final int NV_SHARK_PUSH_DEBUG_EVENT_CODE_LOGIN_STATUS_CHANGE = 30002;
    public static final int NV_SHARK_PUSH_DEBUG_EVENT_CODE_RECEIVE_MSG = 30003;

    private DebugEventCode() {
    }
}
