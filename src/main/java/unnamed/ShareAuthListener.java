package unnamed;

import com.calrevex.activity.usercenter.UserShareActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Authorization result of the share settings screen: every outcome goes to the screen's share
 * handler as a message (1 done, 2 failed, 3 cancelled), which redraws the switches.
 */
public class ShareAuthListener implements PlatformActionListener {
    public static final int MSG_COMPLETE = 1;
    public static final int MSG_ERROR = 2;
    public static final int MSG_CANCEL = 3;

    private final WeakReference<UserShareActivity> ref;

    public ShareAuthListener(UserShareActivity activity) {
        ref = new WeakReference<UserShareActivity>(activity);
    }

    private void send(int what, Object obj) {
        UserShareActivity activity = ref.get();
        if (activity != null) {
            UserShareActivity.getShareHandler(activity).obtainMessage(what, obj).sendToTarget();
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        send(MSG_COMPLETE, platform);
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        send(MSG_ERROR, platform);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        send(MSG_CANCEL, platform);
    }
}
