package com.meituan.android.movie.tradebase.view;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class MovieCopiedTextView extends TextView {
    public boolean hadSelection = false;

    public MovieCopiedTextView(Context context) {
        super(context);
    }

    public MovieCopiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieCopiedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        boolean hasSelection = selStart != selEnd;
        // Only on the change from no selection to some selection is the whole text selected; later
        // drags can still narrow it.
        if (!hadSelection && hasSelection) {
            Selection.selectAll((Spannable) getText());
        }
        hadSelection = hasSelection;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Takes focus on every touch before the default handling, so selection starts from the
        // first touch.
        requestFocus();
        return super.onTouchEvent(event);
    }
}
