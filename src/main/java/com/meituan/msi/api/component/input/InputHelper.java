/*
 * Static helpers that hide or show the soft keyboard through InputMethodManager, moving focus off
 * or onto the given view.
 */
package com.meituan.msi.api.component.input;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard handling of MSI input components.
 */
public class InputHelper {

    public static void hideKeyboard(View view, Activity activity) {
        // The activity is preferred as the context, with the view's context as the fallback. A
        // null view returns early, because the window token comes from the view.
        Context context = activity != null ? activity : view == null ? null : view.getContext();
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Focus is cleared even when no InputMethodManager was found.
        view.clearFocus();
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Focus is requested first because showSoftInput works on the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
