/*
 * Handles main-thread messages for the share settings screen. It drops them if the screen is gone
 * or finishing, shows an authorization-failed toast for MSG_ERROR, and then refreshes the screen's
 * switches for every message, errors included.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.calrevex.activity.usercenter.UserShareActivity;

import java.lang.ref.WeakReference;

/** Main-thread messages of the share settings screen (see {@link ShareAuthListener}). */
public class ShareMessageHandler extends Handler {
    /**
     * Weak so that a queued message does not keep a closed screen alive; handleMessage checks for
     * the collected case.
     */
    private final WeakReference<UserShareActivity> ref;

    public ShareMessageHandler(UserShareActivity activity) {
        super(Looper.getMainLooper());
        ref = new WeakReference<UserShareActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        UserShareActivity activity = ref.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (msg.what == ShareAuthListener.MSG_ERROR) {
            Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
        }
        UserShareActivity.refreshSwitches(activity);
    }
}
