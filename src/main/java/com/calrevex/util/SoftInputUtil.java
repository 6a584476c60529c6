/*
 * Passes an EditText to KeyboardUtils to open or close its soft keyboard.
 */
package com.calrevex.util;

import android.widget.EditText;

/**
 * Opening and closing the soft keyboard for an edit box; see {@link KeyboardUtils}.
 */
public class SoftInputUtil {

    /** Focuses the box and opens the keyboard for it. */
    public static void showSoftInput(EditText editText) {
        KeyboardUtils.showKeyboard(editText);
    }

    /** Closes the keyboard of the box's window. */
    public static void hideShow(EditText editText) {
        // Only hides the keyboard; nothing here shows it.
        KeyboardUtils.hideKeyboard(editText);
    }
}
