/*
 * Gives every app fragment a tag from its runtime class name and no-op hooks for tab re-taps and
 * key presses, which subclasses override.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments.
 */
public class BaseFragment extends Fragment {

    /**
     * Read from the runtime class, so in a subclass TAG is the subclass's own simple name.
     */
    public final String TAG = getClass().getSimpleName();

    /** The page's tab was tapped again: list pages scroll back to their top. */
    public void scrollToTop() {
    }

    /** A key offered to the page before its activity handles it; true when the page used it. */
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // By default every key goes on to the activity.
        return false;
    }

    /** Records a usage event of this screen. */
    public void doUmengCustomEvent(String eventId, String label) {
        // Passes the hosting activity, which is null while the fragment is not attached.
        AnalyticsTracker.onEvent(getActivity(), eventId, label);
    }
}
