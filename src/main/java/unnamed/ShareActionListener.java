package unnamed;

import com.calrevex.R;
import com.calrevex.activity.wala.WalaSendActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Authorization result of the wala send screen's Weibo switches: a platform authorized turns its
 * switch on; a failure is told with a toast.
 */
public class ShareActionListener implements PlatformActionListener {
    private final WeakReference<WalaSendActivity> ref;

    public ShareActionListener(WalaSendActivity activity) {
        ref = new WeakReference<WalaSendActivity>(activity);
    }

    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> result) {
        final WalaSendActivity activity = ref.get();
        if (activity == null || platform == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ThirdPartyPlatform.SINA.equals(platform.getName())) {
                    WalaSendActivity.getSinaStateView(activity).setImageResource(R.drawable.switch_on);
                } else if (ThirdPartyPlatform.TENCENT.equals(platform.getName())) {
                    WalaSendActivity.getQzoneStateView(activity).setImageResource(R.drawable.switch_on);
                }
            }
        });
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        final WalaSendActivity activity = ref.get();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                android.widget.Toast.makeText(activity, "授权失败", android.widget.Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }
}
