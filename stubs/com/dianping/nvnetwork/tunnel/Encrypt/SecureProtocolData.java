// Stand-in for the Dianping "Shark" network SDK (com.dianping.nvnetwork), which no registry serves. The Shark tunnel talks to the maker's servers, so tunnels here never connect.
// SecureProtocolData: one frame sent through a tunnel: its flag, whether it is encrypted, and the payload.
package com.dianping.nvnetwork.tunnel.Encrypt;

public class SecureProtocolData {
    public int flag;
    public boolean isSecure;
    public byte[] source;
    public String id;
}
