// Stand-in for the Dianping "Shark" network SDK (com.dianping.nvnetwork), which no registry serves. The Shark tunnel talks to the maker's servers, so tunnels here never connect.
// AddressRacer: ranks server addresses by connect speed; RaceResult is one address and its score.
package com.dianping.nvnetwork.tunnel2;

import java.net.SocketAddress;

public class AddressRacer {
    public static class RaceResult {
        public final SocketAddress address;
        private final int score;

        public RaceResult(SocketAddress address, int score) {
            this.address = address;
            this.score = score;
        }

        public int getScore() {
            return score;
        }
    }
}
