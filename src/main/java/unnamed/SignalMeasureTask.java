/*
 * When run, takes the app's shared signal helper, stores the network type read through it on the
 * activity, and then has the activity read the signal strength. Without an app or helper it does
 * nothing.
 */
package unnamed;

import com.calrevex.BaseActivity;

/** Measures the signal strength for a screen (posted by BaseActivity.checkSignalStrength). */
public class SignalMeasureTask implements Runnable {
    private final BaseActivity activity;

    public SignalMeasureTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (BaseActivity.app == null || BaseActivity.app.signalHelper == null) {
            return;
        }
        TelephonyHelper helper = BaseActivity.app.signalHelper;
        activity.networkType = activity.getNetworkType(helper);
        activity.getSignalStrength(helper);
    }
}
