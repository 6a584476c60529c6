/*
 * Drives the poster gallery's rotation on the main thread: each message 0 fakes a right-arrow
 * press on the gallery and then queues the next tick, so a single message keeps the loop running.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.calrevex.views.PosterAd;

import java.lang.ref.WeakReference;

/**
 * The poster advert gallery's rotation (message 0): moves to the next poster and ticks again in
 * 5 s; touching the gallery removes the pending tick (PosterAd.dispatchTouchEvent).
 */
public class PosterAdHandler extends Handler {
    private static final long DELAY = 5000;

    /**
     * Held weakly so that a pending tick does not keep a closed screen's view alive.
     */
    private final WeakReference<PosterAd> ref;

    public PosterAdHandler(PosterAd view) {
        super(Looper.getMainLooper());
        ref = new WeakReference<PosterAd>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        PosterAd view = ref.get();
        // Returning here queues no new tick, so a hidden or released view stops the loop until
        // message 0 is sent again.
        if (view == null || msg.what != 0 || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // With one poster or none, the key press is skipped, but ticking goes on.
        if (view.mAdapter != null && view.mAdapter.getCount() > 1) {
            view.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        // Dropping any queued tick first keeps at most one pending.
        removeMessages(0);
        sendEmptyMessageDelayed(0, DELAY);
    }
}
