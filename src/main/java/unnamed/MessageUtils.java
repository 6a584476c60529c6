/*
 * Shows an alert titled "提示" with the message and a single "确定" button that only closes it.
 * Nothing is shown when the context is null, the message is empty, or the context is an activity
 * that is finishing. show is only another name for showMessage.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

/** Shows a message to the user in a dialog with one confirm button. */
public final class MessageUtils {
    private MessageUtils() {
    }

    public static void showMessage(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // A finishing activity is closing its window, so a dialog is not attached to it.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    public static void show(Context context, String message) {
        showMessage(context, message);
    }
}
