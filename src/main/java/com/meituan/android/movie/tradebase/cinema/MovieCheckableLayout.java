package com.meituan.android.movie.tradebase.cinema;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class MovieCheckableLayout extends LinearLayout implements Checkable {

    public boolean checked = false;
    /**
     * Merged into the drawable state while the layout is checked, so state_checked selectors apply
     * to it.
     */
    public static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    public MovieCheckableLayout(Context context) {
        super(context);
    }

    public MovieCheckableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot, because mergeDrawableStates needs room for CHECKED_STATE.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }

        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Rebuilds the drawable state so that the new value shows at once.
        refreshDrawableState();
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
