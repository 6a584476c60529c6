/*
 * Static helpers inherited from LoginUtils, plus two of its own. getInstance returns one shared
 * instance made when the class loads, although every method here is static.
 */
package unnamed;

import android.content.Context;

/**
 * Sign-in state and flow; the same helper as {@link LoginUtils}, also reachable as an instance.
 */
public class LoginManager extends LoginUtils {
    private static final LoginManager INSTANCE = new LoginManager();

    /** Told whether a sign-in asked for succeeded. */
    public interface LoginListener extends LoginUtils.LoginCallback {
    }

    /** Told whether a sign-in asked for succeeded. */
    public interface UserLoginListener extends LoginUtils.LoginCallback {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Whether the member is signed in; when not, the sign-in screen is opened. */
    public static boolean checkLogin(Context context) {
        if (isLogin()) {
            return true;
        }
        // Returns false right after opening the sign-in screen, so the caller must act again once
        // signed in; no result comes back here.
        login(context);
        return false;
    }

    /** Signs in with user name and password; listener then gets userLogin() or fail(). */
    public static void login(Context context, String userName, String password, boolean remember,
                             LoginUtils.LoginCallback listener) {
        // No screen callback is passed, so only listener hears the outcome, on the main thread.
        LoginHelper.login(context, userName, password, remember, listener, null);
    }
}
