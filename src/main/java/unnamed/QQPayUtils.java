/*
 * A package lookup decides whether QQ counts as installed. The three pay entry points all end in
 * startQQPay's single cancel broadcast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.calrevex.pay.QQWalletPayResultActivity;

/**
 * QQ wallet payment. The QQ wallet pay SDK is not part of the app, so a payment started here
 * cannot be handed to QQ: the pay screens get the wallet's "cancelled" result at once (the
 * QQ_RESPONSE broadcast that QQWalletPayResultActivity sends for a real answer).
 */
public final class QQPayUtils {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private QQPayUtils() {
    }

    public static boolean isQQInstalled(Context context) {
        return getQQVersion(context) != null;
    }

    /** QQ's version name, or null when QQ is not installed. */
    public static String getQQVersion(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for a missing package; that becomes null
            // here and false in isQQInstalled.
            PackageInfo info = context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Pays the order (token, merchant id, app id and signature from the server). */
    public static void startQQPay(Context context, String tokenId, String bargainorId, String appId, String sig) {
        // The intent names no package or component, so any receiver registered for this action
        // gets it.
        Intent result = new Intent(QQWalletPayResultActivity.QQ_WALLET_RESPONSE);
        result.putExtra(QQWalletPayResultActivity.QQ_WALLET_RESULT, QQWalletPayResultActivity.QQ_PAY_CANCEL);
        // sendBroadcast returns at once, and receivers get the cancel result only after this
        // method has returned.
        context.sendBroadcast(result);
    }

    public static void startPay(Context context, String tokenId, String bargainorId, String appId, String sig) {
        startQQPay(context, tokenId, bargainorId, appId, sig);
    }

    public static void pay(Context context, String tokenId, String bargainorId, String appId, String sig) {
        startQQPay(context, tokenId, bargainorId, appId, sig);
    }
}
