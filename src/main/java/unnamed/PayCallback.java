/*
 * Bridges the wallet service's requests to the login activity it holds, turning a request to open
 * an activity into an explicit intent started from that activity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.alipay.android.app.IRemoteServiceCallback;
import com.calrevex.activity.usercenter.UserLoginActivity;

/**
 * What the Alipay wallet service calls back into the login screen while it signs the user in:
 * it may ask the screen to open one of its own activities; the result comes back as the return
 * value of the Pay call, so payEnd needs nothing.
 */
public class PayCallback implements IRemoteServiceCallback {
    private final UserLoginActivity activity;

    public PayCallback(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void startActivity(String packageName, String className, int callingPid, Bundle bundle) {
        // ACTION_MAIN with an explicit class starts the named activity of the given package
        // directly; callingPid is not used.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.setClassName(packageName, className);
        // A null bundle leaves the intent without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    @Override
    public boolean isHideLoadingScreen() {
        // false: the wallet's loading screen is not hidden.
        return false;
    }

    @Override
    public void payEnd(boolean isPaySuccess, String result) {
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
