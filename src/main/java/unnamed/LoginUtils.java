/*
 * Static sign-in helpers that the app's screens use through several subclasses. State reads and
 * profile fields go to the stored profile and ignore any Context passed. Sign-in first finds the
 * Activity behind the given context, which the account service's sign-in is given, and reports to
 * a LoginCallback when one is asked for.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.calrevex.model.Member;
import com.calrevex.util.user.UserManager;
import com.calrevex.wala.LoginActivity;
import com.drarevel.account.model.MYUserInfo;

import rx.functions.Action1;

/**
 * Sign-in state and sign-in flow of the app's member: reads go to the stored member profile
 * (com.calrevex.util.user.UserManager), sign-in goes through the account service
 * (com.calrevex.base.UserManager).
 */
public class LoginUtils {

    /** Told whether a sign-in asked for succeeded. */
    public interface LoginCallback {
        /**
         * Called when already signed in, or once the sign-in succeeded.
         */
        void userLogin();

        /**
         * Called when the sign-in failed or was refused, or could not start because no activity
         * was found.
         */
        void fail();
    }

    public static boolean isLogin() {
        return UserManager.isLogin();
    }

    public static boolean isLogin(Context context) {
        // The context is not used; every isLogin variant gives the same answer.
        return UserManager.isLogin();
    }

    public static boolean isLoggedIn(Context context) {
        return UserManager.isLogin();
    }

    public static String getMemberEncode() {
        return UserManager.getMemberEncode();
    }

    public static String getMemberEncode(Context context) {
        return UserManager.getMemberEncode();
    }

    public static String getUserId(Context context) {
        return UserManager.getUserId(context);
    }

    public static String getToken(Context context) {
        return UserManager.getToken(context);
    }

    /** The signed-in member's profile (never null; empty fields when signed out). */
    public static Member getUserInfo(Context context) {
        return UserManager.getMember(context);
    }

    public static Member getCurrentUser(Context context) {
        return UserManager.getMember(context);
    }

    public static Member getMemberInfo(Context context) {
        return UserManager.getMember(context);
    }

    public static String getPhone(Context context) {
        // A null mobile becomes "", so callers can test its length without a null check.
        return nonNull(UserManager.getMember(context).mobile);
    }

    public static String getMobile(Context context) {
        return getPhone(context);
    }

    public static String getUserMobile(Context context) {
        return getPhone(context);
    }

    /** The mobile number of the signed-in member, else the user name last signed in with. */
    public static String getLastPhone(Context context) {
        String phone = getPhone(context);
        // Example: a signed-in member with mobile "" and a saved name "abc" gives "abc"; with
        // neither present the result is "".
        return phone.length() > 0 ? phone : nonNull(UserManager.getSavedUserName());
    }

    static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** The activity a context belongs to, or null. */
    static Activity activityOf(Context context) {
        // Follows getBaseContext through wrappers until an Activity turns up. An activity inside a
        // theme wrapper is found. An application context, a chain that ends in a non-wrapper, or a
        // null context gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Opens the sign-in screen. */
    public static void login(Context context) {
        Activity activity = activityOf(context);
        if (activity != null) {
            com.calrevex.base.UserManager.getInstance().login(activity);
        } else if (context != null) {
            // Without an activity LoginActivity is started directly; Android needs NEW_TASK to
            // start an activity from a non-activity context. A null context does nothing.
            context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Runs callback.userLogin() when signed in; otherwise asks for a sign-in and then calls
     * userLogin() or fail().
     */
    public static void login(Context context, final LoginCallback callback) {
        // A signed-in member never sees a screen; the callback runs at once on the caller's
        // thread.
        if (isLogin()) {
            if (callback != null) {
                callback.userLogin();
            }
            return;
        }
        Activity activity = activityOf(context);
        if (activity == null) {
            // Without an activity no screen is shown, and fail is reported at once.
            if (callback != null) {
                callback.fail();
            }
            return;
        }
        com.calrevex.base.UserManager.getInstance().loginWithResult(activity, new Action1<MYUserInfo>() {
            @Override
            public void call(MYUserInfo info) {
                // The returned info is not used; success only triggers userLogin.
                if (callback != null) {
                    callback.userLogin();
                }
            }
        }, new Action1<String>() {
            @Override
            public void call(String message) {
                // The failure message is dropped; the callback only hears fail.
                if (callback != null) {
                    callback.fail();
                }
            }
        });
    }
}
