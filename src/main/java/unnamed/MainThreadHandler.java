/*
 * The no-argument constructor binds to the main looper; the other uses whatever looper is given,
 * main or not.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on the main thread.
 */
public class MainThreadHandler extends Handler {
    public MainThreadHandler() {
        super(Looper.getMainLooper());
    }

    public MainThreadHandler(Looper looper) {
        super(looper);
    }
}
