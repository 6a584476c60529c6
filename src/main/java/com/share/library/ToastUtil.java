package com.share.library;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static Toast toast;

    public static void showToast(Context context, String msg) {
        getToast(context, msg).show();
    }

    /**
     * One Toast is reused, so a new message replaces the text of the shown one instead of
     * queueing. It is built from the application context.
     */
    public static Toast getToast(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        return toast;
    }

    public static void setEnabled(boolean enabled) {

    }

    public static void logString(String baseDomain) {

    }
}
