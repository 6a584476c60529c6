/*
 * Delivers each message to the given callback on the main thread, whichever thread builds the
 * handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** A main-thread handler whose messages go to the given callback (the launch video's steps). */
public class PlayerHandler extends Handler {
    public PlayerHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
