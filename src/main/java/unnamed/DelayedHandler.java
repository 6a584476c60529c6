/*
 * A Handler bound to the main looper, so messages sent from any thread are handled on the UI
 * thread, first by the given callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** A main-thread handler whose messages go to the given callback. */
public class DelayedHandler extends Handler {
    public DelayedHandler(Handler.Callback callback) {
        // The main looper is passed explicitly, so the handler can be built on a background thread
        // that has no looper of its own.
        super(Looper.getMainLooper(), callback);
    }
}
