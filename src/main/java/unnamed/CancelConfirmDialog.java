/*
 * Keeps the context, callback and message resource given to create; each show reads the message
 * and passes it, with a fixed title, to the shared ConfirmDialogHelper, which shows the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/** Asks whether to leave a pay (the message a string resource): reDo on yes, cancelDo on no. */
public final class CancelConfirmDialog {

    /** Told which button closed the dialog. */
    public interface Callback extends ConfirmDialogHelper.DialogCallback {
    }

    private final Context context;
    private final Callback callback;
    private final int messageRes;

    private CancelConfirmDialog(Context context, Callback callback, int messageRes) {
        this.context = context;
        this.callback = callback;
        this.messageRes = messageRes;
    }

    public static CancelConfirmDialog create(Context context, Callback callback, int messageRes) {
        return new CancelConfirmDialog(context, callback, messageRes);
    }

    public AlertDialog show() {
        // The message resource is only looked up here, so an invalid id fails at show rather than
        // at create.
        return ConfirmDialogHelper.getInstance().show(context, "提示", context.getString(messageRes), callback);
    }
}
