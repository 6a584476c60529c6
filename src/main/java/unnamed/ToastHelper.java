/*
 * Shows toasts through the application context, so the toast holds no activity. A null context or
 * null text shows nothing.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Shows a short message (a string resource) as a toast. */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(Context context, int messageRes) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), messageRes, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, String message) {
        if (context != null && message != null) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
