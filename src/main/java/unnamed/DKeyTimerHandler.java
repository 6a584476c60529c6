/*
 * Turns each tick message into a redraw of the sign-up screen's password button, passing the
 * milliseconds since the last password request. It does not post the next tick itself.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calrevex.BaseActivity;
import com.calrevex.wala.SignActivity;

import java.lang.ref.WeakReference;

/**
 * The sign-up screen's once-a-second tick (message 0): redraws the "get dynamic password" button
 * with the time since the last password was asked for (SignActivity.showCountdown).
 */
public class DKeyTimerHandler extends Handler {
    /**
     * Weak, so a queued message cannot keep a closed screen in memory.
     */
    private final WeakReference<SignActivity> ref;

    public DKeyTimerHandler(SignActivity activity) {
        super(Looper.getMainLooper());
        ref = new WeakReference<SignActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SignActivity activity = ref.get();
        if (activity == null || activity.isFinishing() || msg.what != 0 || BaseActivity.app == null) {
            return;
        }
        // A request made 12,000 ms ago passes 12000; the screen turns that into its countdown
        // text.
        activity.showCountdown(System.currentTimeMillis() - BaseActivity.app.lastDKeyTime);
    }
}
