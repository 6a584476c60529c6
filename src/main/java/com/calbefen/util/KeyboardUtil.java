package com.calbefen.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {
    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity context) {
        // Needs the focused view's window token, so nothing happens when no view has focus.
        if (context.getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(context.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 输入法是否开启
     */
    public static boolean isKeyboardActive(Context context) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // Reports whether any view is active in the input method, not whether the keyboard is
            // visible.
            return inputManager.isActive();
        }

        return false;
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(View view) {
        if (null == view) {
            return;
        }

        // Uses the given view's own window token, so the view need not have focus. A null view is
        // ignored.
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }
}
