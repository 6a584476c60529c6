/*
 * Starts the Robolectric application as a freshly launched process would after the privacy
 * agreement, and gives tests helpers to call in order: agreed() first, signIn() for a logged-in
 * user, idleUntil() to wait for work that reaches the main looper, and dump() to print the view
 * tree when an assertion fails. All the state it touches is process-wide: the provider registry,
 * the user center singleton and the main looper. That is why agreed() resets the first two before
 * anything else runs.
 */
package com.drarevel.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calbefen.util.PrefsStore;
import com.calrevex.CalrevexApp;
import com.drarevel.account.UserCenter;
import com.drarevel.account.model.MYUserInfo;
import com.drarevel.android.calrevex.medium.services.CalrevexAccountConfig;
import com.drarevel.android.serviceloader.ProviderRegistry;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Brings the app up as a user who accepted the privacy agreement sees it (a new process each test). */
public final class AppStart {
    private AppStart() {
    }

    public static CalrevexApp agreed() {
        // a new process: no provider made for an earlier test's application is kept
        synchronized (ProviderRegistry.LOCK) {
            ProviderRegistry.providerTypes.clear();
            ProviderRegistry.providerInstances.clear();
        }
        // the user center is one per process, and the app's UserManager keeps it: a new process
        // reads the user from its own (fresh) settings, through this test's application
        UserCenter.getInstance().initialized = false;
        CalrevexApp app = (CalrevexApp) RuntimeEnvironment.getApplication();
        // The agreement flag is stored before initAfterPrivacy runs, so anything that reads it
        // during that init already finds it true.
        PrefsStore.getInstance(app).putBoolean("APP_PRIVACY_AGREE", true);
        app.initAfterPrivacy(true);
        // The user center is set up only after the privacy-gated init, with a config built on this
        // test's application.
        UserCenter.getInstance().setup(new CalrevexAccountConfig(app));
        // Runs the work the setup posted to the main thread before the test looks at the app.
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    /** A signed-in user, stored as the login screen stores it. */
    public static MYUserInfo signIn() {
        MYUserInfo user = new MYUserInfo();
        user.userId = 4242;
        user.token = "test-token";
        user.nickName = "tester";
        user.mobile = "13800000000";
        // Idling afterwards runs the listeners' main-thread work, so the signed-in state is in
        // place when this returns.
        UserCenter.getInstance().saveUserInfoAndNotify(user);
        shadowOf(Looper.getMainLooper()).idle();
        return user;
    }

    /** Runs the main looper until the condition holds (worker threads deliver through it), at most ms. */
    public static boolean idleUntil(long ms, Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time. Each round sleeps at least 20 ms, so ms = 1000 allows
        // at most about 50 checks.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // the main looper's clock moves on with real time, so view frames (layout) run too
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        // After the deadline there is one last idle and check, so a result that arrived during the
        // final sleep still counts.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.call();
    }

    /** The view tree as text (for failure messages). */
    public static String dump(android.view.View v) {
        StringBuilder sb = new StringBuilder();
        dump(v, "", sb);
        return sb.toString();
    }

    private static void dump(android.view.View v, String indent, StringBuilder sb) {
        sb.append(indent).append(v.getClass().getSimpleName());
        // Views with no id (-1) or an id of 0 print no name.
        if (v.getId() > 0) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                sb.append(" #").append(v.getId());
            }
        }
        // A visible view adds nothing; GONE is printed as such, and any other value prints as
        // INVISIBLE.
        sb.append(v.getVisibility() == android.view.View.VISIBLE ? "" : v.getVisibility() == android.view.View.GONE ? " GONE" : " INVISIBLE");
        if (v instanceof android.widget.TextView) {
            sb.append(" '").append(((android.widget.TextView) v).getText()).append("'");
        }
        sb.append('\n');
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Each level adds two spaces, so a grandchild's line starts with four spaces.
                dump(g.getChildAt(i), indent + "  ", sb);
            }
        }
    }
}
