package unnamed;

import android.os.Handler;
import android.os.Looper;

/** The wala list's main-thread handler: loaded pages are handed to the list through the callback. */
public class WalaHandler extends Handler {
    public WalaHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
