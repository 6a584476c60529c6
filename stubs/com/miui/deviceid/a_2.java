// Stand-in for a phone maker's advertising-id (OAID) service, which no registry serves: a device service, so a plain stand-in: the service is not there (no id, not supported).
// com.miui.deviceid.a_2: the MIUI id provider: a(context) the OAID (null), a() whether it is supported (no).
package com.miui.deviceid;

import android.content.Context;

public class a_2 {
    public static String a(Context context) {
        return null;
    }

    public static boolean a() {
        return false;
    }
}
