// Stand-in for the Dianping push service (com.dianping.base.push.pushservice), which no registry serves: a push service, so a plain stand-in: there is no push token and nothing is received.
// pushservice.f: the push service's state: d(context) is the push token ("" while there is none).
package com.dianping.base.push.pushservice;

import android.content.Context;

public final class f {
    private f() {
    }

    public static String d(Context context) {
        return "";
    }
}
