/*
 * Turns the banner on each message with what 5 that it receives on the main looper. It posts
 * nothing itself, so the sender must keep sending messages to keep the banner moving.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ViewFlipper;

import com.calrevex.main.HotMovieFragment;

import java.lang.ref.WeakReference;

/**
 * Main-thread messages of the movie list's advert banner: 5 turns it to the next advert (and
 * its dot), unless the user swiped it within the last period.
 */
public class TimerHandler extends Handler {
    private static final long USER_PAUSE_MS = 5000;
    /**
     * Held weakly so pending messages do not keep a closed fragment in memory; once it is
     * collected, messages are ignored.
     */
    private final WeakReference<HotMovieFragment> ref;

    public TimerHandler(HotMovieFragment fragment) {
        super(Looper.getMainLooper());
        ref = new WeakReference<HotMovieFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        HotMovieFragment fragment = ref.get();
        if (fragment == null || msg.what != 5) {
            return;
        }
        // Example: a fling 3,000 ms before the message is inside the 5,000 ms pause, so this turn
        // is skipped.
        if (System.currentTimeMillis() - HotMovieFragment.getLastFlingTime(fragment) < USER_PAUSE_MS) {
            return;
        }
        ViewFlipper flipper = HotMovieFragment.getAdvertFlipper(fragment);
        // With one advert or none there is nothing to flip, and the dot stays where it is.
        if (flipper != null && flipper.getChildCount() > 1) {
            flipper.showNext();
            HotMovieFragment.advanceIndicator(fragment);
        }
    }
}
