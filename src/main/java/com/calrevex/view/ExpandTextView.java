/*
 * Limits a TextView to COLLAPSED_LINES lines with an end ellipsis until toggled open. The expanded
 * flag is the only state; each change runs fresh so the line limit follows it.
 */
package com.calrevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that shows only its first lines until expandView is called; expandView toggles between
 * the short and the full form.
 */
public class ExpandTextView extends TextView {

    private static final int COLLAPSED_LINES = 4;
    private boolean expanded = false;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fresh();
    }

    /** Sets the text; with collapse true the view goes back to its short form. */
    public void setText(CharSequence text, boolean collapse) {
        // With collapse false, the view keeps whatever state it was in, so new text can appear
        // already expanded.
        if (collapse) {
            expanded = false;
        }
        setText(text);
        fresh();
    }

    public void expandView() {
        expanded = !expanded;
        fresh();
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Applies the current expanded state to the line limit. */
    public void fresh() {
        // Integer.MAX_VALUE removes the limit and the null ellipsize drops the "…"; collapsed text
        // longer than four lines ends in one.
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        setEllipsize(expanded ? null : android.text.TextUtils.TruncateAt.END);
        requestLayout();
    }
}
