/*
 * Thin front over DialogUtil for a screen's loading indicator, its dismissal and short error
 * toasts, mapping the local LoadingType onto DialogUtil's own styles.
 */
package unnamed;

import android.content.Context;

import com.calrevex.util.DialogUtil;

/** The loading indicator of a screen (see DialogUtil) and error messages. */
public final class LoadingUtils {

    /** Where the indicator shows. */
    public enum LoadingType {
        ACTION_BAR, DIALOG
    }

    private LoadingUtils() {
    }

    public static void showLoading(Context context, LoadingType type, String message) {
        // DIALOG maps to the dialog style; every other value, ACTION_BAR included, maps to the
        // action-bar style.
        DialogUtil.showLoading(context, type == LoadingType.DIALOG ? DialogUtil.LoadingStyle.DIALOG
                : DialogUtil.LoadingStyle.ACTION_BAR, message);
    }

    public static void dismiss(Context context) {
        DialogUtil.dismissLoading(context);
    }

    public static void showError(Context context, String message) {
        DialogUtil.showToast(context, message);
    }
}
