/*
 * Runs every message on the main thread and passes it to the date line screen while that screen is
 * alive. The weak reference lets a closed screen be freed while messages are still queued;
 * messages arriving after that are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calrevex.usercenter.UserDateLineActivity;

import java.lang.ref.WeakReference;

/** The date line screen's requests (load, select a ticket, next step), handled by the screen on the main thread. */
public class DateLineHandler extends Handler {
    private final WeakReference<UserDateLineActivity> ref;

    public DateLineHandler(UserDateLineActivity activity) {
        super(Looper.getMainLooper());
        ref = new WeakReference<UserDateLineActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        UserDateLineActivity activity = ref.get();
        if (activity != null && !activity.isFinishing()) {
            activity.handleDateLineMessage(msg);
        }
    }
}
