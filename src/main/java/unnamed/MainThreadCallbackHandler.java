/*
 * Messages run on the main thread; the given callback sees each one first, and handleMessage runs
 * only when it returns false.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A main-thread handler that hands its messages to a callback.
 */
public class MainThreadCallbackHandler extends Handler {
    public MainThreadCallbackHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
