/*
 * Keeps its own checked flag, adds it to the drawable state as state_checked so state-based
 * drawables follow it, and reports changes to a single listener. A tap only ever checks the layout
 * and toggle never unchecks it, so unchecking has to come from a setChecked(false) call.
 */
package com.drarevel.android.pay.cashier.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A layout that is checked or not, like a radio button made of any content: a tap checks it,
 * and a ChannelListBase it belongs to keeps one of its items checked.
 */
public class CashierCompoundLayout extends LinearLayout implements Checkable {
    /**
     * Merged into the drawable state whenever checked is true.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    /**
     * Told when the layout's checked state changes.
     */
    public interface OnCheckedChangeWidgetListener {
        void onCheckedChanged(CashierCompoundLayout layout, boolean isChecked);
    }

    public boolean checked;
    /**
     * True while the listener runs; a setChecked call made during that time updates the flag and
     * the drawable but notifies no one.
     */
    public boolean broadcasting;
    public OnCheckedChangeWidgetListener onCheckedChangeWidgetListener;

    public CashierCompoundLayout(Context context) {
        super(context);
        init();
    }

    public CashierCompoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Clickable, so a tap reaches performClick and checks the layout.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // toggle runs before super.performClick, so an OnClickListener already sees the new
        // checked state.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the value it already has changes nothing and fires no listener.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // Rebuilds the drawable state through onCreateDrawableState so the new flag shows.
        refreshDrawableState();
        // A listener that checks another layout in turn must not re-enter this one.
        if (broadcasting) {
            return;
        }
        broadcasting = true;
        if (onCheckedChangeWidgetListener != null) {
            onCheckedChangeWidgetListener.onCheckedChanged(this, checked);
        }
        broadcasting = false;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // As with a radio button, a checked layout stays checked when tapped again.
        if (!checked) {
            setChecked(true);
        }
    }

    public void setOnCheckedChangeWidgetListener(OnCheckedChangeWidgetListener listener) {
        this.onCheckedChangeWidgetListener = listener;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot, which mergeDrawableStates fills with state_checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
