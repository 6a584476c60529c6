// Stand-in for the Dianping "Shark" network SDK (com.dianping.nvnetwork), which no registry serves.
// f: Request as the shrunk builds name it; c() is the url.
package com.dianping.nvnetwork;

public class f extends Request {
    f(Builder b) {
        super(b);
    }

    /** url() */
    public String c() {
        return url();
    }
}
