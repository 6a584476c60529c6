// Stand-in for the Dianping load-balancer client (com.dianping.nvlbservice), which no registry serves: it asks the maker's server for tunnel addresses, so here it knows none.
// NvlbServiceFactory: the one client.
package com.dianping.nvlbservice;

public final class NvlbServiceFactory {
    private static final NvlbClient CLIENT = new NvlbClient();

    private NvlbServiceFactory() {
    }

    public static NvlbClient getClient() {
        return CLIENT;
    }
}
