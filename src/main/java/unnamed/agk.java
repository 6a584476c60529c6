package unnamed;

import android.content.Context;

/**
 * Shrunk-name helper: whether the network is available (images are loaded only then).
 */
public class agk {
    public static boolean a(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
