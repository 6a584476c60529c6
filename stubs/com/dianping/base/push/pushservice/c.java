// Stand-in for the Dianping push service (com.dianping.base.push.pushservice), which no registry serves: a push service, so a plain stand-in: there is no push token and nothing is received.
// pushservice.c: reports a received push message back to the push server (c(message)); no server, so nothing is sent.
package com.dianping.base.push.pushservice;

import android.content.Context;

public class c {
    private final Context context;

    public c(Context context) {
        this.context = context;
    }

    public void c(String message) {
    }
}
