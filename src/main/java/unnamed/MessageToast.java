/*
 * Shows a toast, doing nothing when the context is null or the message is null or empty; the
 * one-argument overload uses the short duration.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Shows a short message as a toast. */
public final class MessageToast {
    private MessageToast() {
    }

    public static void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String message, int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The application context is used rather than the caller's, so the toast does not depend
        // on the calling screen.
        Toast.makeText(context.getApplicationContext(), message, duration).show();
    }
}
