/*
 * Helpers shared by the pay page tests for finding a view by its exact text and clicking it the
 * way a user touching that text would.
 */
package com.calrevex.pay;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Steps the pay page tests share. */
final class PayScreens {
    private PayScreens() {
    }

    /** Taps the row that shows the text, as a finger on the text would (its nearest clickable parent). */
    static void tap(View root, String text) {
        // Fails the test when no TextView shows the text, rather than returning quietly.
        View row = find(root, text);
        assertNotNull("no view shows " + text, row);
        // Climbs from the matching TextView through its parents to the first view with a click
        // listener. The walk ends with null at the root, where the parent is not a View.
        while (row != null && !row.hasOnClickListeners()) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        assertNotNull("nothing to tap around " + text, row);
        row.performClick();
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose text equals the
     * string exactly. Unlike the tests' collect walks, it also searches hidden views.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
