package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A main-thread handler that hands its messages to a callback (shrunk name).
 */
public class asd extends Handler {
    public asd(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
