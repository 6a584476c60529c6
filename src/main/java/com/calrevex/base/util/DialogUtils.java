package com.calrevex.base.util;

import android.content.Context;

import com.calrevex.base.R;
import com.calrevex.views.popup.CommonDialog;
import com.calrevex.base.view.popup.ConfirmDialog;
import com.calrevex.base.view.popup.LoadingDialog2;

public class DialogUtils {

    /**
     * Only one loading popup is tracked; showing a new one first dismisses the previous one if it
     * is still visible.
     */
    public static LoadingDialog2 currentPopup;

    /**
     * 展示加载中
     */
    public static synchronized void showPopup(Context context, String message) {
        if (context != null) {
            showPopup(context, message, true, true);
        }
    }

    /**
     * 展示加载中
     */
    public static synchronized void showPopup(Context context, String message, boolean canceledOnTouchOutside, boolean cancelable) {
        // Does nothing without a context.
        if (context == null) {
            return;
        }
        if (currentPopup != null && currentPopup.isShowing()) {
            currentPopup.dismiss();
            currentPopup = null;
        }
        currentPopup = new LoadingDialog2(context);
        currentPopup.setCanceledOnTouchOutside(canceledOnTouchOutside);
        currentPopup.setCancelable(cancelable);
        currentPopup.setMessage(message);
        currentPopup.show();
    }

    /**
     * 关闭加载中
     */
    public static void dismissPopup() {
        if (currentPopup != null && currentPopup.isShowing()) {
            currentPopup.dismiss();
            currentPopup = null;
        }
    }

    /**
     * 展示确认框
     */
    public static void showConfirmDialog(Context context, CharSequence message, int ok, CommonDialog.OnButtonClickListener listener, boolean canceledOnTouchOutside, boolean cancelable) {
        // Does nothing when the context or message is null.
        if (context == null || message == null) {
            return;
        }
        // ok is a string resource ID for the confirm button's label.
        ok = context.getString(ok) == null ? R.string.ok : ok;
        ConfirmDialog dialog = new ConfirmDialog(context, ok, listener);
        // Only the confirm button is shown.
        dialog.setCancelVisible(false);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * 展示确认框
     */
    public static void showConfirmDialog(Context context, CharSequence message, int ok, CommonDialog.OnButtonClickListener listener) {
        // Defaults to closing on outside touch and on back.
        showConfirmDialog(context, message, ok, listener, true, true);
    }
}
