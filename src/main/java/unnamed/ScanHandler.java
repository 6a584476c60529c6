package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.calrevex.CaptureActivity;

import java.lang.ref.WeakReference;

/**
 * Main-thread messages of the ticket machine scan screen: 1 asks the print state again (for up
 * to a minute from the start of printing, then the failure is shown), 2 opens the shutter over
 * the camera view.
 */
public class ScanHandler extends Handler {
    private static final long PRINT_WAIT_MS = 60 * 1000;
    private static final long SHUTTER_MS = 500;
    private final WeakReference<CaptureActivity> ref;

    public ScanHandler(CaptureActivity activity) {
        super(Looper.getMainLooper());
        ref = new WeakReference<CaptureActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        final CaptureActivity activity = ref.get();
        if (activity == null || CaptureActivity.isDestroyed(activity)) {
            return;
        }
        if (msg.what == 1) {
            if (System.currentTimeMillis() - CaptureActivity.getPrintStartTime(activity) < PRINT_WAIT_MS) {
                CaptureActivity.runPrintStatusCheck(activity);
            } else {
                CaptureActivity.getPrintingView(activity).setVisibility(View.GONE);
                CaptureActivity.getFailView(activity).setVisibility(View.VISIBLE);
                CaptureActivity.getBackMainLayout(activity).setVisibility(View.VISIBLE);
            }
        } else if (msg.what == 2) {
            ImageView top = CaptureActivity.getBlindTopView(activity);
            ImageView bottom = CaptureActivity.getBlindBottomView(activity);
            slide(top, -1);
            slide(bottom, 1);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    CaptureActivity.getBlindView(activity).setVisibility(View.GONE);
                }
            }, SHUTTER_MS);
        }
    }

    private static void slide(ImageView view, int direction) {
        if (view == null) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, direction * Math.max(1, view.getHeight()));
        animation.setDuration(SHUTTER_MS);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }
}
