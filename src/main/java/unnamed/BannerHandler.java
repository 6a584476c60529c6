/*
 * Moves the cinema list's advert banner on by one each time a 500 message is handled on the main
 * thread. The fragment is held weakly, so messages that arrive after it has gone are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ViewFlipper;

import com.calrevex.main.CinemaFragment;

import java.lang.ref.WeakReference;

/** Main-thread messages of the cinema list's advert banner: 500 turns it to the next advert (and its dot). */
public class BannerHandler extends Handler {
    private final WeakReference<CinemaFragment> ref;

    public BannerHandler(CinemaFragment fragment) {
        super(Looper.getMainLooper());
        ref = new WeakReference<CinemaFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        CinemaFragment fragment = ref.get();
        if (fragment == null || msg.what != 500) {
            return;
        }
        ViewFlipper flipper = CinemaFragment.getAdvertFlipper(fragment);
        // With one advert or none there is nothing to turn to, so the flipper and its dot are left
        // alone.
        if (flipper != null && flipper.getChildCount() > 1) {
            flipper.showNext();
            CinemaFragment.showNextIndicator(fragment);
        }
    }
}
