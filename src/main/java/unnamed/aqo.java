package unnamed;

import android.content.Context;

/**
 * Shrunk-name helper: whether the network is available.
 */
public class aqo {
    public static boolean e(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
