/*
 * Returns true to tell the caller not to show the message, either because the screen is gone or
 * because sign-in was started instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.calrevex.util.user.UserManager;

/**
 * Handles an order call's error that needs more than its message: when the user is signed out
 * (the order calls need a member), sign-in is asked for. Returns whether it handled the error;
 * otherwise the caller shows the message.
 */
public final class OrderErrorHandler {
    private OrderErrorHandler() {
    }

    public static boolean handle(Context context, String code, String error) {
        // Neither code nor error is read; a null context or a finishing activity swallows the
        // error with nothing shown.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return true;
        }
        if (!UserManager.isLogin()) {
            LoginUtils.login(context);
            return true;
        }
        return false;
    }
}
