/*
 * A singleton over ConfirmDialogHelper. Its showDialog and showSingleButton overloads forward to
 * the inherited builders and return the AlertDialog they give. It also owns one waiting dialog,
 * and showLoading and dismiss are synchronized on the instance so the single loading field is
 * changed by one call at a time.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The pay screen's dialogs: confirm dialogs (see {@link ConfirmDialogHelper}; the confirming
 * button calls callback.reDo(), the other cancelDo()) and one waiting dialog at a time.
 */
public class DialogManager extends ConfirmDialogHelper {
    private static final DialogManager INSTANCE = new DialogManager();
    /**
     * The waiting dialog now shown, or null; because the manager is a single instance, at most one
     * exists across all screens.
     */
    private ProgressDialog loading;

    /** Told which button closed the dialog. */
    public interface Callback extends ConfirmDialogHelper.DialogCallback {
    }

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public AlertDialog showDialog(Context context, String message, DialogCallback callback) {
        return show(context, message, callback);
    }

    public AlertDialog showDialog(Context context, String title, String message, DialogCallback callback) {
        return show(context, title, message, callback);
    }

    public AlertDialog showDialog(Context context, String title, String message, int positiveRes, int negativeRes,
                                  DialogCallback callback) {
        return show(context, title, message, positiveRes, negativeRes, callback);
    }

    public AlertDialog showSingleButton(Context context, String title, String message, DialogCallback callback) {
        return showMessageDialog(context, title, message, callback);
    }

    /** Shows the waiting dialog (one at a time). */
    public synchronized void showLoading(Context context) {
        // Closing the previous dialog first keeps a second call from leaving an earlier dialog on
        // screen with no reference left to dismiss it.
        dismiss();
        loading = new ProgressDialog(context);
        loading.setMessage("请稍候...");
        // Not cancelable, so the back button does not close it; only dismiss() does.
        loading.setCancelable(false);
        loading.show();
    }

    public synchronized void dismiss() {
        if (loading != null) {
            try {
                // Dismissing after the activity's window is gone can throw; the field is cleared
                // whether or not the dismiss succeeds.
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            } catch (RuntimeException ignored) {
                // the screen of the dialog is gone
            }
            loading = null;
        }
    }
}
