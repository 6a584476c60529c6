/*
 * Three one-line pass-throughs to QQPayUtils, so install checks and payment behave exactly as they
 * do there.
 */
package unnamed;

import android.content.Context;

/** QQ wallet payment under the name the older pay screen uses (see {@link QQPayUtils}). */
public final class QQWalletHelper {
    private QQWalletHelper() {
    }

    public static boolean isInstalled(Context context) {
        return QQPayUtils.isQQInstalled(context);
    }

    public static String getVersion(Context context) {
        return QQPayUtils.getQQVersion(context);
    }

    /**
     * Ends in the same cancel broadcast as QQPayUtils.startQQPay.
     */
    public static void pay(Context context, String tokenId, String bargainorId, String appId, String sig) {
        QQPayUtils.startQQPay(context, tokenId, bargainorId, appId, sig);
    }
}
