// Stand-in for the Dianping load-balancer client (com.dianping.nvlbservice), which no registry serves: it asks the maker's server for tunnel addresses, so here it knows none.
// NvlbClient: the addresses known for a transport (none).
package com.dianping.nvlbservice;

import java.util.ArrayList;
import java.util.List;

public class NvlbClient {
    public List<NvlbAddress> getAddresses(NvlbProtocol protocol) {
        return new ArrayList<>();
    }
}
