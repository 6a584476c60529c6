/*
 * Static dialog helpers keyed by screen. showLoading keeps at most one ProgressDialog per Context
 * in LOADING, and dismissLoading removes and closes it. The message and confirm methods forward to
 * ToastUtils and the shared ConfirmDialogHelper. showDialog(context, type, message) and
 * dismissDialog are other names for the loading pair, as are the paired enums and callback
 * interfaces.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loading indicators (one per screen), messages and confirm dialogs.
 */
public class DialogUtils {
    private static final DialogUtils INSTANCE = new DialogUtils();
    /**
     * Keys are the screens' contexts, held weakly by the map; a later showLoading for the same
     * context closes the old dialog and then replaces the entry.
     */
    private static final Map<Context, ProgressDialog> LOADING = new WeakHashMap<Context, ProgressDialog>();

    /** Where a loading indicator is shown. */
    public enum DialogType {
        ACTION_BAR, DIALOG, FULL_SCREEN
    }

    /** Where a loading indicator is shown (other name). */
    public enum ProgressType {
        ACTION_BAR, DIALOG, FULL_SCREEN
    }

    /** Told which button closed a dialog: reDo() for the confirming one, cancelDo() otherwise. */
    public interface Callback extends ConfirmDialogHelper.DialogCallback {
    }

    /** Told which button closed a dialog (other name). */
    public interface ConfirmListener extends ConfirmDialogHelper.DialogCallback {
    }

    public static DialogUtils getInstance() {
        return INSTANCE;
    }

    /** Shows a loading indicator with message over the screen (replacing one already shown). */
    public static void showLoading(Context context, Object type, String message) {
        // A null context or a finishing activity gets no dialog, since adding a window to a screen
        // that is going away can fail.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // Closes any earlier dialog of the same context, so it is not left on screen and
        // unreachable once its map entry is overwritten.
        dismissLoading(context);
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Back cancels the dialog, but its entry stays in LOADING until dismissLoading, which then
        // skips the dismiss because isShowing() is false.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        LOADING.put(context, dialog);
    }

    public static void showLoading(Context context, Object type, int resId) {
        // A null context is dropped here as well, before getString would need it.
        if (context != null) {
            showLoading(context, type, context.getString(resId));
        }
    }

    public static void showDialog(Context context, Object type, String message) {
        showLoading(context, type, message);
    }

    public static void dismissLoading(Context context) {
        // Removing before dismissing clears the entry even when the dialog is no longer showing or
        // when dismiss throws.
        ProgressDialog dialog = LOADING.remove(context);
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window is already gone
            }
        }
    }

    public static void dismissDialog(Context context) {
        dismissLoading(context);
    }

    public static void showMessage(Context context, String message) {
        ToastUtils.show(context, message);
    }

    public static void showMessage(Context context, int resId) {
        ToastUtils.show(context, resId);
    }

    public static void showToast(Context context, String message) {
        ToastUtils.show(context, message);
    }

    public static void showToast(Context context, int resId) {
        ToastUtils.show(context, resId);
    }

    /** A confirm dialog; a null callback just closes it. */
    public static void showDialog(Context context, String title, String message, ConfirmDialogHelper.DialogCallback callback) {
        // Both confirm methods use the shared ConfirmDialogHelper instance, not this class's
        // INSTANCE.
        ConfirmDialogHelper.getInstance().show(context, title, message, callback);
    }

    public static void showConfirmDialog(Context context, String title, String message,
                                         ConfirmDialogHelper.DialogCallback callback) {
        ConfirmDialogHelper.getInstance().show(context, title, message, callback);
    }
}
