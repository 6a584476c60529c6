package com.meituan.msi.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.msi.R;
import com.meituan.msi.log.MsiLogger;
import com.meituan.msi.util.ExceptionFormatter;

public class BaseBottomDialog extends Dialog {

    public Context context;

    public BaseBottomDialog(Context context) {
        super(context, R.style.MSIBackgroundDialog);
        this.context = context;
    }

    /**
     * Any non-Activity context counts as not alive, so show() never displays in that case.
     */
    public boolean isActivityAlive() {
        if (context != null && context instanceof Activity) {
            return !((Activity) context).isFinishing();
        }
        return false;
    }

    public final void adjustWidthToScreen() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            ViewGroup view = (ViewGroup) getWindow().getDecorView();
            Rect rect = new Rect();
            view.getWindowVisibleDisplayFrame(rect);
            // Width comes from the visible display frame, so it excludes areas the system
            // reserves.
            layoutParams.width = rect.right - rect.left;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            MsiLogger.log(ExceptionFormatter.format("dialog", e));
        }
    }

    @Override
    public void show() {
        // Sizing happens before the liveness check, so it runs even when the dialog is not shown.
        adjustWidthToScreen();
        try {
            if (isActivityAlive()) {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MsiLogger.log(ExceptionFormatter.format("dialog", e));
        }
    }

}
