/*
 * Wraps InputMethodManager for showing and hiding, and keeps one static flag, sShowing, shared by
 * all callers. The flag records only the last request made through this class, not whether the
 * keyboard is on screen. The Context overload finds a view to hide from, and the alias methods
 * forward to the main ones.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard, and remembers whether it was last shown or hidden here.
 */
public class KeyboardUtils {
    private static boolean sShowing;

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Focus comes first, since the input method shows for the focused view.
        view.requestFocus();
        InputMethodManager imm = imm(view.getContext());
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            // Set only when a manager was found.
            sShowing = true;
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = imm(view.getContext());
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Cleared even without a manager, unlike showKeyboard, which then leaves the flag alone.
        sShowing = false;
    }

    /** Hides the keyboard of the activity's focused view (if the context is an activity). */
    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            // With no focused view, the decor view still carries the window token needed to hide.
            if (focus == null) {
                focus = ((Activity) context).getWindow().getDecorView();
            }
            hideKeyboard(focus);
        } else {
            // A non-activity context has no window to search, so only the flag is cleared.
            sShowing = false;
        }
    }

    public static void hideSoftInput(Context context) {
        hideKeyboard(context);
    }

    public static boolean isKeyboardShowing() {
        return sShowing;
    }

    public static boolean isSoftInputShown() {
        return sShowing;
    }
}
