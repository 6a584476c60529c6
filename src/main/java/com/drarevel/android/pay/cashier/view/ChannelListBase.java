/*
 * Keeps a single selection among CashierCompoundLayout items. checkedId holds the view id of the
 * checked layout. Every layout reports its changes through the shared checkedChangeWidgetListener,
 * and setCheckedId unchecks the previous layout, which it finds by id. Subclasses only supply the
 * channel data and read the selected channel.
 */
package com.drarevel.android.pay.cashier.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drarevel.android.pay.cashier.model.PayInfoWrapper;

/**
 * A vertical list of pay channels where exactly one CashierCompoundLayout is checked, as in a
 * radio group: checking one unchecks the one checked before. Layouts added as direct children
 * join the group by themselves (with a generated id when they have none); layouts placed deeper
 * join it with setOnCheckedChangeWidgetListener(checkedChangeWidgetListener).
 */
public abstract class ChannelListBase extends LinearLayout {

    /**
     * View id of the checked layout, or View.NO_ID. The field is public, so writing it directly
     * skips unchecking the previous layout.
     */
    public int checkedId = View.NO_ID;

    public final CashierCompoundLayout.OnCheckedChangeWidgetListener checkedChangeWidgetListener =
            new CashierCompoundLayout.OnCheckedChangeWidgetListener() {
                @Override
                public void onCheckedChanged(CashierCompoundLayout layout, boolean isChecked) {
                    if (isChecked) {
                        setCheckedId(layout.getId());
                    } else if (layout.getId() == checkedId) {
                        // the checked item is never unchecked by a tap (see CashierCheckableLayout)
                        checkedId = View.NO_ID;
                    }
                }
            };

    public ChannelListBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ChannelListBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The pay channel id of the checked item (-1 when none). */
    public abstract int getSelectedChannelId();

    /** The name of the checked item's pay channel ("" when none). */
    public abstract String getSelectedChannelName();

    /** Fills the list with the pay info's channels. */
    public abstract void setData(PayInfoWrapper.PayInfo payInfo);

    /** The view id of the checked layout, View.NO_ID when none is checked. */
    public int getCheckedRadioLayoutId() {
        return checkedId;
    }

    /**
     * Moves the selection to id. For example, going from 5 to 7: checkedId becomes 7, then the
     * view with id 5 is looked up among all descendants and unchecked. checkedId changes before
     * that uncheck, so if the uncheck reports back through the listener, the id no longer matches
     * and the new selection stays.
     */
    public final void setCheckedId(int id) {
        // Checking the item that is already checked does nothing. Without this return, the item
        // would look itself up as the previous one and uncheck itself.
        if (id == checkedId) {
            return;
        }
        int previous = checkedId;
        checkedId = id;
        if (previous != View.NO_ID) {
            View old = findViewById(previous);
            // If no descendant has that id, or the view found is not a CashierCompoundLayout,
            // nothing is unchecked.
            if (old instanceof CashierCompoundLayout) {
                ((CashierCompoundLayout) old).setChecked(false);
            }
        }
    }

    /**
     * ViewGroup's other addView overloads and XML inflation all end in this one, so every direct
     * child passes through here.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof CashierCompoundLayout) {
            CashierCompoundLayout layout = (CashierCompoundLayout) child;
            if (layout.getId() == View.NO_ID) {
                // A generated id lets findViewById find this layout again when it has to be
                // unchecked.
                layout.setId(ViewHelper.generateId());
            }
            layout.setOnCheckedChangeWidgetListener(checkedChangeWidgetListener);
            if (layout.isChecked()) {
                // A child that is already checked when added becomes the selection. If several
                // checked children are added, the last one wins.
                setCheckedId(layout.getId());
            }
        }
        super.addView(child, index, params);
    }

    /**
     * Layout params of the items of the list.
     */
    public static class ChannelLayoutParams extends LinearLayout.LayoutParams {
        public ChannelLayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
