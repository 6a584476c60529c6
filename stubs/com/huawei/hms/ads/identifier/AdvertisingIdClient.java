// Stand-in for a phone maker's advertising-id (OAID) service, which no registry serves: a device service, so a plain stand-in: the service is not there (no id, not supported).
// AdvertisingIdClient: the Huawei id client.
package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        // Always throws here, whereas HMS returns the id and tracking flag where its service is
        // present.
        throw new IOException("HMS advertising id service not available");
    }

    public static boolean isAdvertisingIdAvailable(Context context) {
        return false;
    }
}
