// Stand-in for the Dianping load-balancer client (com.dianping.nvlbservice), which no registry serves: it asks the maker's server for tunnel addresses, so here it knows none.
// NvlbProtocol: the transport an address is for.
package com.dianping.nvlbservice;

public enum NvlbProtocol {
    SHARK, QUIC, HTTP
}
