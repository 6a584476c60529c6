/*
 * Runs on the main looper and updates the cinema list's location bar from messages sent by other
 * threads, reaching the fragment through CinemaFragment's static accessors.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.calrevex.main.CinemaFragment;

import java.lang.ref.WeakReference;

/**
 * Main-thread messages of the cinema list's location bar: 100 locating started (the refresh
 * icon turns), 0 locating ended, 1 a new address (obj) to show.
 */
public class LocationHandler extends Handler {
    /**
     * Held weakly so a queued message does not keep a closed fragment alive; messages that arrive
     * after it is collected are dropped.
     */
    private final WeakReference<CinemaFragment> ref;

    public LocationHandler(CinemaFragment fragment) {
        super(Looper.getMainLooper());
        ref = new WeakReference<CinemaFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        CinemaFragment fragment = ref.get();
        if (fragment == null) {
            return;
        }
        switch (msg.what) {
            case 100:
                CinemaFragment.startRefreshAnimation(fragment);
                break;
            case 0:
                CinemaFragment.stopRefreshAnimation(fragment);
                // Locating ending also clears the fragment's locating flag, not only the
                // animation.
                CinemaFragment.setLocating(fragment, false);
                break;
            case 1: {
                TextView address = CinemaFragment.getLocationAddressText(fragment);
                // The address is set only when the view exists and obj is a String; any other
                // payload is ignored.
                if (address != null && msg.obj instanceof String) {
                    address.setText((String) msg.obj);
                }
                break;
            }
            default:
                break;
        }
    }
}
