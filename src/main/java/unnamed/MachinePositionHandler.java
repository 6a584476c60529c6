/*
 * Runs on the main looper and, on message 1, reads the help content through
 * MachinePositionActivity's static accessors and shows it in the activity's WebView.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.calrevex.more.MachinePositionActivity;

import java.lang.ref.WeakReference;

/** Main-thread messages of the ticket machine help screen: 1 shows the loaded help text (html). */
public class MachinePositionHandler extends Handler {
    /**
     * Held weakly so a queued message does not keep a finished activity alive; messages after that
     * are dropped.
     */
    private final WeakReference<MachinePositionActivity> ref;

    public MachinePositionHandler(MachinePositionActivity activity) {
        super(Looper.getMainLooper());
        ref = new WeakReference<MachinePositionActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        MachinePositionActivity activity = ref.get();
        if (activity == null || msg.what != 1) {
            return;
        }
        String content = MachinePositionActivity.getContent(activity);
        WebView web = MachinePositionActivity.getContentWebView(activity);
        // Empty and null content both get the toast; with content but no WebView, nothing is
        // shown.
        if (content == null || content.length() == 0) {
            MachinePositionActivity.showActivityToast(activity, "暂无取票机位置信息");
        } else if (web != null) {
            // Loaded as UTF-8 HTML text with no base URL and no history URL.
            web.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }
}
