/*
 * run reads the sign-in state on whatever thread executes it, then posts the result to the main
 * looper.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Checks on a worker thread whether the member is signed in and tells the callback on the main
 * thread.
 */
public class LoginChecker implements Runnable {
    private final Context context;
    private final LoginCallback callback;

    /** Told the check's result; implement the one method used. */
    public interface LoginCallback {
        default void onResult(boolean loggedIn) {
        }

        default void onChecked(boolean loggedIn) {
        }

        default void onLoginChecked(boolean loggedIn) {
        }
    }

    public LoginChecker(Context context, LoginCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The state is read even without a callback; with none, nothing is posted.
        final boolean loggedIn = LoginUtils.isLogin(context);
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // All three methods are called in this order with the same value. Overriding one
                // gives exactly one call, and overriding several gives one call each.
                callback.onResult(loggedIn);
                callback.onChecked(loggedIn);
                callback.onLoginChecked(loggedIn);
            }
        });
    }
}
