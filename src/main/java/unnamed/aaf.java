package unnamed;

import android.content.Context;

/**
 * Shrunk-name helper: whether the device is on Wi-Fi (then every picture is loaded).
 */
public class aaf {
    public static boolean i(Context context) {
        return NetworkUtils.isWifi(context);
    }
}
