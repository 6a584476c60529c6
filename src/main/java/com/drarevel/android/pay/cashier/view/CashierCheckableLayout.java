package com.drarevel.android.pay.cashier.view;

import android.content.Context;

public class CashierCheckableLayout extends CashierCompoundLayout {

    public CashierCheckableLayout(Context context) {
        super(context);
    }

    /**
     * Toggle only ever checks, so tapping a checked item leaves it checked, like a radio button.
     */
    @Override
    public void toggle() {
        if (!isChecked()) {
            super.toggle();
        }
    }
}
