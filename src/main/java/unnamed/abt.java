package unnamed;

import android.content.Context;

/**
 * Shrunk-name sign-in helper: b = signed in, a = ask for a sign-in and tell d.
 */
public class abt {

    /** Told whether a sign-in asked for succeeded. */
    public interface d extends LoginUtils.LoginCallback {
    }

    public static boolean b(Context context) {
        return LoginUtils.isLogin(context);
    }

    public static void a(Context context, d callback) {
        LoginUtils.login(context, callback);
    }
}
