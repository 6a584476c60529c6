/*
 * doInteractor only writes a warning to the log. onLoginSuccess only keeps the given user name and
 * token in protected fields that subclasses can read.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

/**
 * Signs the member in to the online customer-service chat, then calls onLoginSuccess. The chat
 * service is an outside service that this build does not include, so the sign-in cannot
 * succeed: doInteractor logs that and onLoginSuccess is not called.
 */
public class LoginInteractor {
    private static final String TAG = "LoginInteractor";
    protected final Activity activity;
    protected String userName;
    protected String token;

    public LoginInteractor(Activity activity) {
        this.activity = activity;
    }

    public void doInteractor() {
        Log.w(TAG, "customer-service chat is not available; not signed in");
    }

    /** Called once signed in to the chat with its user name and token. */
    protected void onLoginSuccess(String userName, String token) {
        // A later call overwrites the kept name and token.
        this.userName = userName;
        this.token = token;
    }
}
