/*
 * Hides and shows the soft keyboard through the InputMethodManager and records in one static flag
 * whether this class last opened or closed it. The Activity overload picks a view and passes it to
 * the View overload. hideSoftInput, hideSoftKeyboard and hideSoftInputFrom are the same call under
 * other names.
 */
package com.calrevex.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Showing and hiding the soft keyboard.
 */
public final class KeyboardUtils {
    /**
     * The flag is not read from the system, so a keyboard opened or closed by the user or by other
     * code leaves it stale.
     */
    private static boolean shown;

    private KeyboardUtils() {
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Hides the keyboard the view's window has. */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Hiding goes by the view's window token, so any view of the window will do, not only the
        // focused one.
        imm(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
        shown = false;
    }

    /** Hides the keyboard of the activity's focused view (or its window). */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // When nothing has focus, the decor view still supplies the window's token.
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        hideKeyboard(target);
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideSoftKeyboard(View view) {
        hideKeyboard(view);
    }

    public static void hideSoftInputFrom(View view) {
        hideKeyboard(view);
    }

    /** Focuses the view and opens the keyboard for it. */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Focus is requested first because the input method shows only for the view that has
        // focus.
        view.requestFocus();
        imm(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        shown = true;
    }

    /** Whether the keyboard was last opened (and not hidden) through this class. */
    public static boolean isSoftInputShown() {
        return shown;
    }
}
