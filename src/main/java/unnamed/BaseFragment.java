package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments.
 */
public class BaseFragment extends Fragment {

    public final String TAG = getClass().getSimpleName();

    /** Records a usage event of this screen. */
    public void doUmengCustomEvent(String eventId, String label) {
        AnalyticsTracker.onEvent(getActivity(), eventId, label);
    }
}
