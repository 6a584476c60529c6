/*
 * One shared instance builds AlertDialogs, and every public variant funnels into build with a
 * title, a message and button texts. The default button texts are fixed OK and Cancel strings.
 * build skips the dialog and returns null for a null context or a finishing activity, so callers
 * must expect a null result. Button texts given as resource ids are resolved through text(), where
 * 0 means use the default. The overloads differ only in which buttons appear and where their texts
 * come from.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Alert and confirm dialogs. The confirming button calls callback.reDo(), the other one
 * callback.cancelDo(); a dialog without callback just closes.
 */
public class ConfirmDialogHelper {
    /**
     * Created eagerly; the helper keeps no per-dialog fields, so one instance serves every screen.
     */
    private static final ConfirmDialogHelper INSTANCE = new ConfirmDialogHelper();

    /** Told which button closed the dialog. */
    public interface DialogCallback {
        void reDo();

        void cancelDo();
    }

    public static ConfirmDialogHelper getInstance() {
        return INSTANCE;
    }

    /** Shows a dialog; a null button text leaves that button out. */
    AlertDialog build(Context context, String title, CharSequence message, String positive, String negative,
                      final DialogCallback callback) {
        // Returns null instead of showing anything on an activity that is already finishing.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null or empty title leaves the title out entirely, while the message is always set.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (positive != null) {
            builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // With no callback, the button only closes the dialog, since AlertDialog
                    // buttons dismiss on click.
                    if (callback != null) {
                        callback.reDo();
                    }
                }
            });
        }
        if (negative != null) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.cancelDo();
                    }
                }
            });
        }
        // show() creates and displays the dialog at once; the returned dialog lets the caller
        // dismiss it later.
        return builder.show();
    }

    /**
     * A resId of 0 gives the default, so text(ctx, 0, "确定") returns "确定". Any other id is looked
     * up as a string resource, and an id that does not exist throws Resources.NotFoundException.
     */
    private static String text(Context context, int resId, String def) {
        return resId == 0 ? def : context.getString(resId);
    }

    /** A message with one OK button. */
    public AlertDialog show(Context context, String message, DialogCallback callback) {
        // No title, one button.
        return build(context, null, message, "确定", null, callback);
    }

    /** Confirm / cancel. */
    public AlertDialog show(Context context, String title, String message, DialogCallback callback) {
        return build(context, title, message, "确定", "取消", callback);
    }

    /** Confirm / cancel with the buttons' texts as resources. */
    public AlertDialog show(Context context, String title, String message, int positiveRes, int negativeRes,
                            DialogCallback callback) {
        // Passing 0 for either resource keeps that button's default text.
        return build(context, title, message, text(context, positiveRes, "确定"), text(context, negativeRes, "取消"), callback);
    }

    public AlertDialog showAlert(Context context, String title, String message, DialogCallback callback) {
        return build(context, title, message, "确定", null, callback);
    }

    /**
     * Same dialog as showAlert: a title and a single confirming button.
     */
    public AlertDialog showMessageDialog(Context context, String title, String message, DialogCallback callback) {
        return build(context, title, message, "确定", null, callback);
    }

    /**
     * Goes through show(context, title, message, callback), so it has both default buttons.
     */
    public AlertDialog showConfirm(Context context, String title, String message, DialogCallback callback) {
        return show(context, title, message, callback);
    }

    /** Two buttons with the given texts (string resources). */
    public AlertDialog showConfirm(Context context, String title, String message, int positiveRes,
                                   int negativeRes, DialogCallback callback) {
        // Resolves through showTwoButtonDialog, then the resource-id show, then build; each
        // resource of 0 falls back to its default text.
        return showTwoButtonDialog(context, title, message, positiveRes, negativeRes, callback);
    }

    public AlertDialog showConfirmDialog(Context context, String title, String message, DialogCallback callback) {
        return show(context, title, message, callback);
    }

    /** One button with the given text. */
    public AlertDialog showConfirmDialog(Context context, String title, String message, String button,
                                         DialogCallback callback) {
        // If the button text is null, the dialog has no buttons at all, because the negative
        // button is also null.
        return build(context, title, message, button, null, callback);
    }

    public AlertDialog showOneButtonDialog(Context context, String title, String message, String button,
                                           DialogCallback callback) {
        // Same as the one-button showConfirmDialog: a null button text leaves a dialog with no
        // buttons.
        return build(context, title, message, button, null, callback);
    }

    public AlertDialog showTwoButtonDialog(Context context, String title, String message, int positiveRes,
                                           int negativeRes, DialogCallback callback) {
        return show(context, title, message, positiveRes, negativeRes, callback);
    }

    public AlertDialog showTwoButtonDialog(Context context, String title, String message, String positive,
                                           String negative, DialogCallback callback) {
        // A null text for either button drops that button, leaving a one-button or button-less
        // dialog.
        return build(context, title, message, positive, negative, callback);
    }
}
