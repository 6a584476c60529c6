/*
 * handleError forwards an order error to OrderErrorHandler. ensureLogin checks the signed-in state
 * and starts sign-in when the user is signed out.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calrevex.util.user.UserManager;
import com.calrevex.wala.LoginActivity;

/** Order errors that need more than their message (see {@link OrderErrorHandler}), and sign-in checks. */
public final class ErrorHandler {
    private ErrorHandler() {
    }

    public static boolean handleError(Context context, String code, String error) {
        return OrderErrorHandler.handle(context, code, error);
    }

    /**
     * Whether the user is signed in; if not, the sign-in screen is opened (for a result with the
     * request code when started from a screen) and false is returned.
     */
    public static boolean ensureLogin(Context context, int requestCode) {
        if (UserManager.isLogin()) {
            return true;
        }
        // Only an Activity can receive the result under requestCode. Other contexts go through
        // LoginUtils.login, and a null context just gets false.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(new Intent(context, LoginActivity.class), requestCode);
        } else if (context != null) {
            LoginUtils.login(context);
        }
        return false;
    }
}
