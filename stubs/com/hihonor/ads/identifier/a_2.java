// Stand-in for a phone maker's advertising-id (OAID) service, which no registry serves: a device service, so a plain stand-in: the service is not there (no id, not supported).
// com.hihonor.ads.identifier.a_2: the Honor id client: a(context) the id info (none), b(context) whether it is available (no).
package com.hihonor.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class a_2 {
    /** An id and whether tracking is limited. */
    public static class a_3 {
        public String a;
        public boolean b;
    }

    public static a_3 a(Context context) throws IOException {
        throw new IOException("Honor advertising id service not available");
    }

    public static boolean b(Context context) {
        return false;
    }
}
