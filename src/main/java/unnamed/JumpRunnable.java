/*
 * Holds the cover activity only weakly, so a delayed post of this runnable does not keep a closed
 * screen alive. When it runs, it moves on only if the activity still exists and is not finishing.
 */
package unnamed;

import com.calrevex.CoverActivity;

import java.lang.ref.WeakReference;

/** Run when the cover has shown long enough: the app goes on to its next screen. */
public class JumpRunnable implements Runnable {
    private final WeakReference<CoverActivity> ref;

    public JumpRunnable(CoverActivity activity) {
        ref = new WeakReference<CoverActivity>(activity);
    }

    @Override
    public void run() {
        CoverActivity activity = ref.get();
        // A collected or finishing activity makes the run do nothing.
        if (activity != null && !activity.isFinishing()) {
            CoverActivity.proceedToNext(activity);
        }
    }
}
