/*
 * Prepares an activity's window so the layout resizes when the soft keyboard opens and, from
 * Lollipop on, the content can draw behind a transparent status bar.
 */
package com.meituan.android.mrn.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window set-up of MRN container pages: the content may draw behind a transparent status bar.
 */
public class MRNWindowUtils {

    public static void setupWindow(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Drawing the system bar background and setting the status bar colour exist only from API
        // 21, so older devices keep only the resize mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
